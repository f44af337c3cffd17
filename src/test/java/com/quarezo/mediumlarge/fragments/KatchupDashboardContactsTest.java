/*
 * Robolectric tests for the home screen's CONTACTS tab: the contact and group list with its
 * headers, the online status dot, the relationship subject for a contact, and creating a group
 * with a photo. Each test signs up an organisation, logs in as admin, and reaches the tab through
 * Home.contactsTab. Server state is read back through the getallmygroupsbykpostid post, and local
 * state through Application.db. Group creation runs through KpostContactsFragment, which the tab's
 * create-group icon places in the dashboard frame.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.find;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.Gallery;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.Peer;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The CONTACTS tab of the home screen: the list, a relationship subject, a new group. */
@RunWith(RobolectricTestRunner.class)
public class KatchupDashboardContactsTest {

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /**
     * A header row's txt_contact_type is a ViewGroup whose second child holds the label, such as
     * "Contacts (2)".
     */
    private static String headerText(View row) {
        return ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.txt_contact_type)).getChildAt(1)).getText().toString();
    }

    @Test
    public void contactsAndGroupsUnderTheirHeadersAndATapOpensTheChat() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        String chitra = org.add("Chitra", "M", "Engineer");
        org.group("Planning", org.admin, bala);
        org.logInAsAdmin();

        KatchupDashboardContacts tab = contactsTab();
        RecyclerView list = tab.contactsRecyclerView;

        // Five rows: the contacts header, bala, chitra, the groups header, and the Planning group.
        // Contact rows show the designation.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Contacts (2)", headerText(row(list, 0)));
        assertEquals("Designer", text(row(list, 1), R.id.txt_docview_child));
        assertEquals("Engineer", text(row(list, 2), R.id.txt_docview_child));
        assertEquals("Groups (1)", headerText(row(list, 3)));
        assertEquals("Planning", text(row(list, 4), R.id.txt_docview_child));
        // The Planning group was made with the admin and bala, hence "2 Members".
        assertEquals("2 Members", text(row(list, 4), R.id.txt_second_docview_child));

        row(list, 2).performClick();
        StandInServer.settle();
        assertTrue(KatchUpViewFragment.katchUpViewFragment.isVisible());
        assertEquals(chitra, KatchUpViewFragment.katchUpViewFragment.receiverId);
        // Tapping chitra's row opens the chat with her id as receiverId, titled with her first
        // name only.
        assertEquals("Chitra", text(KatchUpViewFragment.katchUpViewFragment.getView(), R.id.txt_chat_name));
    }

    private static int dot(View row) {
        Drawable dot = ((ImageView) row.findViewById(R.id.img_status_contact)).getDrawable();
        // Returns 0 when the image is not a plain colour, so comparing it with a colour fails
        // instead of throwing.
        return dot instanceof ColorDrawable ? ((ColorDrawable) dot).getColor() : 0;
    }

    @Test
    public void aMemberOnlineHasAGreenDot() throws Exception {
        Organisation org = Organisation.signUp("Company");
        // bala joins before the admin logs in, so bala's row turns green once presence settles.
        // chitra never connects and keeps the mcam_color_dark dot.
        try (Peer bala = Peer.join(org.add("Bala", "K", "Designer"))) {
            org.add("Chitra", "M", "Engineer");
            org.logInAsAdmin();
            KatchupDashboardContacts tab = contactsTab();
            RecyclerView list = tab.contactsRecyclerView;
            int green = tab.getResources().getColor(R.color.green);
            StandInServer.settleUntil(() -> dot(row(list, 1)) == green);

            assertEquals(green, dot(row(list, 1)));
            assertEquals(tab.getResources().getColor(R.color.mcam_color_dark), dot(row(list, 2)));
        }
    }

    @Test
    public void relationshipSubjectIsSavedForTheContact() throws Exception {
        Organisation org = Organisation.signUp("Group of Members");
        // In this setup, with an empty designation, bala's row shows the add-relationship icon.
        String bala = org.add("Bala", "K", "");
        org.logInAsAdmin();
        KatchupDashboardContacts tab = contactsTab();

        View balaRow = row(tab.contactsRecyclerView, 1);
        assertEquals(View.VISIBLE, balaRow.findViewById(R.id.img_add_relationship).getVisibility());
        balaRow.findViewById(R.id.img_add_relationship).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_relationship)).setText("Cousin");
        dialog.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();

        // The subject is saved in two places: on the server as contactDispayName in the "value1"
        // array, and locally as bala's designation.
        JSONArray contacts = StandInServer.post("getallmygroupsbykpostid", new JSONObject().put("kpostID", org.admin)).getJSONArray("value1");
        assertEquals(bala, contacts.getJSONObject(1).getString("contactID"));
        assertEquals("Cousin", contacts.getJSONObject(1).getString("contactDispayName"));
        assertEquals("Cousin", Application.db.getDetailsByKPOSTIDr(bala).getUserDesignation());
        // Once a subject exists, the row swaps the add icon for the edit icon.
        View after = row(tab.contactsRecyclerView, 1);
        assertEquals(View.GONE, after.findViewById(R.id.img_add_relationship).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.img_edt_relationship).getVisibility());
    }

    /** The tab's create-group icon: the new group's screen. */
    private static KpostContactsFragment newGroup(KatchupDashboardContacts tab) throws Exception {
        // The icon puts KpostContactsFragment into frame_dashboard; the cast fails if another
        // fragment is there.
        tab.createGroupIcon.performClick();
        StandInServer.settle();
        return (KpostContactsFragment) tab.getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
    }

    @Test
    public void newGroupWithTheTickedContactsAndAPhotoIsCreatedAndItsPhotoStored() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        org.add("Chitra", "M", "Engineer");
        org.logInAsAdmin();
        KatchupDashboardContacts tab = contactsTab();
        FragmentActivity home = tab.getActivity();

        KpostContactsFragment group = newGroup(tab);
        // mapImage starts hidden.
        assertEquals(View.GONE, group.mapImage.getVisibility());
        group.changeProfileImage.performClick();
        // The photo button starts a picker for a result. Gallery.pick then answers it with a 60 by
        // 60 transparent PNG.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        Gallery.pick(home, picker, Gallery.picture("group_" + bala + ".png", 60, 60, Color.TRANSPARENT));
        StandInServer.settle();
        group.groupNameEdit.setText("Launch");
        group.addContactText.performClick();
        StandInServer.settle();
        // Row 0 of the contact picker is bala, shown by designation. Ticking its checkbox adds
        // bala, and addMemberText creates the group.
        View balaRow = row(group.addContactRecycler, 0);
        assertEquals("Designer", text(balaRow, R.id.txt_name));
        balaRow.findViewById(R.id.adminAccesscheckBox).performClick();
        group.addMemberText.performClick();
        // The confirmation text has two trailing spaces, and find must match it exactly.
        StandInServer.settleUntil(() -> find(home.getWindow().getDecorView(), TextView.class, "Group Profile Picture Updated Successfully  ") != null);

        JSONArray groups = StandInServer.post("getallmygroupsbykpostid", new JSONObject().put("kpostID", bala)).getJSONArray("value");
        assertEquals(1, groups.length());
        assertEquals("Launch", groups.getJSONObject(0).getString("groupKpostName"));
        assertEquals(org.admin, groups.getJSONObject(0).getString("groupAdmin"));
        // The group has two members: the admin as groupAdmin, and bala. The local store holds the
        // same two.
        assertEquals(2, groups.getJSONObject(0).getJSONArray("memberDetails").length());
        String groupId = groups.getJSONObject(0).getString("groupKPOSTID");
        assertEquals(2, Application.db.getMembersKpostIDFromGroup(groupId).size());
        // A real HTTP request to groupBaseUrl for groupId.png must answer 200 once the photo is
        // uploaded.
        HttpURLConnection picture = (HttpURLConnection) new URL(Comman.groupBaseUrl(groupId + ".png")).openConnection();
        assertEquals(200, picture.getResponseCode());
        assertTrue(find(home.getWindow().getDecorView(), TextView.class, "Group Profile Picture Updated Successfully  ") != null);
    }

    @Test
    public void groupWithoutANameIsNotOffered() throws Exception {
        Organisation org = Organisation.signUp("Company");
        org.add("Bala", "K", "Designer");
        org.add("Chitra", "M", "Engineer");
        org.logInAsAdmin();
        KatchupDashboardContacts tab = contactsTab();

        KpostContactsFragment group = newGroup(tab);
        // A name of a single space is treated as empty: a toast asks for a name, and no contact
        // adapter is ever set.
        group.groupNameEdit.setText(" ");
        group.addContactText.performClick();

        assertEquals("Please enter group name", ShadowToast.getTextOfLatestToast());
        assertEquals(null, group.addContactRecycler.getAdapter());
    }
}
