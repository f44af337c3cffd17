/*
 * Runs a contact's digital card end to end under Robolectric against StandInServer. balasCard
 * signs up an organisation with one added member, posts one profile setting for that member, logs
 * the admin in and walks the Kall screen's contacts to that member's card. Each click is followed
 * by StandInServer.settle() so that server replies land before the next view lookup. The tests
 * then check the card's numbers and masking, the chat it opens, a voice call moving from ringing
 * to joined, and the share intent with the image it writes. NewProcess.clear() runs after every
 * test.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import io.agora.rtc.RtcEngine;

/** A contact's digital card, opened from the Kall screen's contacts: the chat, a voice call and sharing. */
@RunWith(RobolectricTestRunner.class)
public class DigitalCardFragmentTest {

    /**
     * Set by balasCard; bala holds the id that org.add returned, which later tests compare against
     * the chat receiver, the call channel and the image file name.
     */
    private Organisation org;
    private String bala;

    @After
    public void endProcess() throws Exception {
        // JUnit runs this after every test, including one that fails part way.
        NewProcess.clear();
    }

    /** Ada logged in; Bala's profile has this setting. Home → Kall tile → contacts → Bala's info icon. */
    private View balasCard(String setting, Object value) throws Exception {
        org = Organisation.signUp("Company");
        bala = org.add("Bala", "K", "Designer");
        // Posted before logging in, so the setting is already on the server when the app first
        // loads the member.
        StandInServer.post("edit_user", new JSONObject().put("kpostID", bala).put("userProfile", new JSONObject().put(setting, value)));
        org.logInAsAdmin();
        contactsTab().kallDashLayout.performClick();
        StandInServer.settle();
        View kall = KallViewNewFragment.fragment.getView();
        kall.findViewById(R.id.kall_kpost_contacts).performClick();
        StandInServer.settle();
        // Takes row 0 as the member's row, since the organisation has no other added member.
        row(kall.findViewById(R.id.kall_kpost_contacts_list), 0).findViewById(R.id.img_info_contact).performClick();
        StandInServer.settle();
        // The card replaces whatever DashboardActivity's frame_dashboard held, so it is read from
        // there.
        return DashboardActivity.activity.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard).getView();
    }

    @Test
    public void cardShowsBothNumbersAndOpensTheChat() throws Exception {
        View card = balasCard("alternateMobileno", "9811122233");
        // The name field is expected to hold the second argument given to org.add, "K".
        assertEquals("K", text(card, R.id.txt_user_name_directory_horizontal));
        assertEquals(org.mobile("Bala"), text(card, R.id.txt_mobile_horizontal));
        assertEquals("9811122233", text(card, R.id.txt_alt_mobile_horizontal));

        card.findViewById(R.id.img_katchup_directory_one).performClick();
        StandInServer.settle();

        assertTrue(KatchUpViewFragment.katchUpViewFragment.isVisible());
        // receiverId must equal the member's id, which shows the chat opened with this member and
        // not with the admin.
        assertEquals(bala, KatchUpViewFragment.katchUpViewFragment.receiverId);
    }

    @Test
    public void voiceCallFromTheCardJoinsTheCallOnceAnswered() throws Exception {
        View card = balasCard("alternateMobileno", "9811122233");
        // Granted after the card is open but before the call icon is tapped, so the call sheet's
        // IP call does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.img_kall_directory_one).performClick();
        StandInServer.settle();
        View sheet = card.findViewById(R.id.view_kall_dialog_global);
        assertTrue(sheet.isShown());
        sheet.findViewById(R.id.img_ipKall).performClick();
        // Robolectric records but does not launch a started activity, so the intent is taken here
        // and KallMainActivity is built from it by hand.
        Intent call = shadowOf(DashboardActivity.activity).getNextStartedActivity();
        KallMainActivity screen = Robolectric.buildActivity(KallMainActivity.class, call).setup().get();
        StandInServer.settle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof AudiokallViewFragment);
        // The call is read back from the server's history for the member; entry 0 is expected to
        // be the call just placed.
        JSONObject ringing = StandInServer.post("getKallHistory", new JSONObject().put("sender", bala)).getJSONArray("value").getJSONObject(0);
        assertEquals("voice", ringing.getString("kalltype"));

        // Setting the call's status to "connected" on the server plays the callee answering.
        StandInServer.post("setVideoKallStatus", new JSONObject().put("kallID", ringing.getInt("kallID")).put("status", "connected"));
        // Polls the server until the ringing fragment is swapped for the live call fragment.
        StandInServer.settleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof FragmentVoiceKall);

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof FragmentVoiceKall);
        // The channel name is the admin's id, an underscore and the member's id; ids "a1" and "b2"
        // would give "a1_b2".
        assertEquals(org.admin + "_" + bala, RtcEngine.joinedChannel());
    }

    @Test
    public void privateMembersNumberIsMaskedOnTheCard() throws Exception {
        // A privacySettings value of 1 is expected to hide the mobile number on the card.
        View card = balasCard("privacySettings", 1);

        assertEquals("***-**-****", text(card, R.id.txt_mobile_horizontal));
    }

    @Test
    public void shareSendsThePictureOfTheCardToTheChosenApp() throws Exception {
        View card = balasCard("alternateMobileno", "9811122233");
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(mail);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        apps.addIntentFilterForActivity(mail, images);

        card.findViewById(R.id.btn_share_directory).performClick();

        // The started activity is a chooser; the share intent itself sits in its EXTRA_INTENT.
        Intent share = shadowOf(DashboardActivity.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(mail, share.getComponent());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is named after the member's id, so its last path segment is that id plus
        // ".png".
        assertEquals(bala + ".png", picture.getLastPathSegment());
        // A non-zero length shows the card's picture was actually written under digitalcard/ in
        // the app's external files directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "digitalcard/" + bala + ".png").length() > 0);
    }
}
