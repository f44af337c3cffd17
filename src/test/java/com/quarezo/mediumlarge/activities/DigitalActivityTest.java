/*
 * Tests DigitalActivity, a member's digital card, opened the way a user reaches it: CONTACTS tab,
 * directory tile, search of all members, then a tap on the single result. Organisation sets up the
 * data; org.id("k") gives a last name that only Bala has, so the search returns exactly one row.
 * Each test checks one thing the card shows or starts: the chat, adding a member of another
 * organisation to the contacts, the dial sheet, the masked private number, and sharing a PNG
 * picture of the card.
 */
package com.quarezo.mediumlarge.activities;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.fragments.KatchupDashboardContacts;
import com.quarezo.mediumlarge.fragments.MyDirectoryViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A member's digital card, found through the directory's search: the chat, the call sheet and sharing. */
@RunWith(RobolectricTestRunner.class)
public class DigitalActivityTest {

    private Organisation org;
    /**
     * Bala's id as returned by org.add, which the chat's receiverId and the shared file name are
     * compared against.
     */
    private String bala;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** Ada's organisation with Bala, whose last name is unique in the stand-in; Ada is logged in. */
    private void balaInAdasOrganisation() throws Exception {
        org = Organisation.signUp("Company");
        bala = org.add("Bala", org.id("k"), "Designer");
        // Ada, the admin, is the one logged in, so the cards are seen from her account.
        org.logInAsAdmin();
    }

    /** Home → CONTACTS tab → directory tile → search all members → Bala's result → his card. */
    private DigitalActivity openBalasCard() throws Exception {
        return openCard(org.id("k"));
    }

    /** The same, for the one member whose last name is this. */
    private DigitalActivity openCard(String lastName) throws Exception {
        KatchupDashboardContacts tab = contactsTab();
        tab.kdirectoryLayout.performClick();
        StandInServer.settle();
        // The directory fragment is read from a static field that the fragment sets itself.
        MyDirectoryViewFragment directory = MyDirectoryViewFragment.fragment;
        directory.messageFolderText.performClick();
        directory.globalSearchContactEdit.setText(lastName);
        StandInServer.settle();
        StandInServer.settle();
        // Exactly one result is required, since row 0 must be the searched member.
        assertEquals(1, directory.globalSearchlistView.getAdapter().getItemCount());
        row(directory.globalSearchlistView, 0).performClick();
        // Robolectric only records the started intent, so the card is built from it by hand, with
        // its extras.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DigitalActivity.class.getName(), card.getComponent().getClassName());
        DigitalActivity activity = Robolectric.buildActivity(DigitalActivity.class, card).setup().get();
        StandInServer.settle();
        return activity;
    }

    private static String text(DigitalActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheMemberAndOpensTheChat() throws Exception {
        balaInAdasOrganisation();
        DigitalActivity card = openBalasCard();
        // The name line is the first name and the last name joined by a space.
        assertEquals("Bala " + org.id("k"), text(card, R.id.txt_user_name_directory_horizontal));
        assertEquals("Designer", text(card, R.id.txt_user_designation_directory_horizontal));
        assertEquals(org.mobile("Bala"), text(card, R.id.txt_mobile_horizontal));

        card.findViewById(R.id.img_katchup_directory_one).performClick();
        StandInServer.settle();

        assertTrue(KatchUpViewFragment.katchUpViewFragment.isVisible());
        // The chat fragment opens addressed to Bala's id.
        assertEquals(bala, KatchUpViewFragment.katchUpViewFragment.receiverId);
    }

    @Test
    public void memberOfAnotherOrganisationIsAddedToTheContactsFromTheCard() throws Exception {
        Organisation other = Organisation.signUp("Company");
        // Zara belongs to a different organisation, and her unique last name is what finds her in
        // the search.
        String zara = other.add("Zara", other.id("m"), "Analyst");
        balaInAdasOrganisation();
        DigitalActivity card = openCard(other.id("m"));

        // For a member of another organisation, the card offers add to contacts.
        assertTrue(card.findViewById(R.id.add_to_contact_digital_card).isShown());
        card.findViewById(R.id.add_to_contact_digital_card).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_lname_dialog)).setText("Auditor");
        add.findViewById(R.id.btn_add_dialog).performClick();
        // The dialog closes once the contact is saved, so the wait ends there.
        StandInServer.settleUntil(() -> !add.isShowing());

        // Ada's contacts as the server lists them; both the contact id and the display name typed
        // in the dialog must be there.
        String contacts = StandInServer.post("getallmygroupsbykpostid", new JSONObject().put("kpostID", org.admin)).getJSONArray("value1").toString();
        assertTrue(contacts, contacts.contains("\"contactID\":\"" + zara + "\"") && contacts.contains("\"contactDispayName\":\"Auditor\""));
    }

    @Test
    public void callSheetShowsTheNumberAndDialsIt() throws Exception {
        balaInAdasOrganisation();
        DigitalActivity card = openBalasCard();

        View sheet = card.findViewById(R.id.view_kall_dialog_global);
        // The call sheet is part of the card's layout but hidden until the call icon is tapped.
        assertFalse(sheet.isShown());
        card.findViewById(R.id.img_kall_directory_one).performClick();
        StandInServer.settle();
        assertTrue(sheet.isShown());
        assertEquals(org.mobile("Bala"), ((TextView) sheet.findViewById(R.id.sim1_phn_number)).getText().toString());
        sheet.findViewById(R.id.sim1_label).performClick();
        // Choosing SIM 1 opens a dialog whose call button starts ACTION_DIAL with a tel: URI of
        // the number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kall).performClick();

        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + org.mobile("Bala"), dial.getDataString());
    }

    @Test
    public void privateMembersNumberIsMaskedOnTheCard() throws Exception {
        balaInAdasOrganisation();
        // Setting privacySettings to 1 in Bala's profile makes the card show a fixed mask instead
        // of his number.
        StandInServer.post("edit_user", new JSONObject().put("kpostID", bala).put("userProfile", new JSONObject().put("privacySettings", 1)));
        DigitalActivity card = openBalasCard();

        assertEquals("***-**-****", text(card, R.id.txt_mobile_horizontal));
    }

    @Test
    public void shareSendsThePictureOfTheCardWithTheNumber() throws Exception {
        balaInAdasOrganisation();
        DigitalActivity card = openBalasCard();

        card.findViewById(R.id.btn_share_directory).performClick();
        StandInServer.settle();

        // The started activity is a chooser, and the actual ACTION_SEND intent travels in its
        // EXTRA_INTENT.
        Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(org.mobile("Bala")));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(bala + ".png", picture.getLastPathSegment());
        // The picture is written to digitalcard/<id>.png under the app's external files directory,
        // and the file must not be empty.
        assertTrue(new File(card.getExternalFilesDir(null), "digitalcard/" + bala + ".png").length() > 0);
    }
}
