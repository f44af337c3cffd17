/*
 * Robolectric tests that drive the Kall screen, reached from the home screen's CONTACTS tab,
 * against StandInServer. Each test signs up an organisation, seeds calls straight on the server
 * through the initiateVideoKall and setVideoKallStatus posts, and logs in as the admin. It then
 * clicks through the screen and calls StandInServer.settle or settleUntil so that pending replies
 * are delivered before any assertion runs. The assertions check both what the server stored, read
 * back through getKallHistory, and what the history list or calling screen shows. Peer objects
 * listen as another member for named events and are closed by try-with-resources.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.Peer;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;

import io.agora.rtc.RtcEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Kall screen: calling a contact from its call panel, and the call history. */
@RunWith(RobolectricTestRunner.class)
public class KallViewNewFragmentTest {

    /**
     * Set by adaWithBalaAndChitra; bala and chitra hold the member ids returned by org.add, which
     * the server posts use as sender and receiver.
     */
    private Organisation org;
    private String bala, chitra;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /**
     * The admin (org.admin) plus two members; bala is added first, and videoCallBala relies on
     * bala being row 0 of the Kall contacts list.
     */
    private void adaWithBalaAndChitra() throws Exception {
        org = Organisation.signUp("Company");
        bala = org.add("Bala", "K", "Designer");
        chitra = org.add("Chitra", "M", "Engineer");
    }

    /** Home → CONTACTS tab → Kall tile. */
    private static View kallScreen() throws Exception {
        // Settling after the click lets the fragment's first server replies arrive before its view
        // is returned through the static KallViewNewFragment.fragment.
        contactsTab().kallDashLayout.performClick();
        StandInServer.settle();
        return KallViewNewFragment.fragment.getView();
    }

    /** On the Kall screen's contacts, Bala's call panel → video call → the calling screen. */
    private KallMainActivity videoCallBala() throws Exception {
        // Under Robolectric, startActivity only records the intent. The call screen is therefore
        // built here from that recorded intent, and setup() runs its lifecycle.
        View kall = kallScreen();
        kall.findViewById(R.id.kall_kpost_contacts).performClick();
        StandInServer.settle();
        row(kall.findViewById(R.id.kall_kpost_contacts_list), 0).performClick();
        kall.findViewById(R.id.kall_dialog_layout).findViewById(R.id.img_videoKall).performClick();
        // Takes the intent fired by the video icon off the dashboard's started-activity queue; the
        // next line checks that it targets KallMainActivity.
        Intent call = shadowOf(DashboardActivity.activity).getNextStartedActivity();
        assertEquals(KallMainActivity.class.getName(), call.getComponent().getClassName());
        KallMainActivity screen = Robolectric.buildActivity(KallMainActivity.class, call).setup().get();
        StandInServer.settle();
        return screen;
    }

    /**
     * Returns the "value" array of getKallHistory for a member; tests read index 0 as the newest
     * call.
     */
    private static JSONArray history(String member) throws Exception {
        return StandInServer.post("getKallHistory", new JSONObject().put("sender", member)).getJSONArray("value");
    }

    /**
     * Places a video call directly on the server and returns its kallID. The session name is
     * sender_receiver, so a call from admin to bala is named admin_bala.
     */
    private static int kall(String from, String to) throws Exception {
        return StandInServer.post("initiateVideoKall", new JSONObject().put("sender", from).put("receiver", to)
                .put("kalltype", "video").put("kallSessionName", from + "_" + to)).getJSONObject("value").getInt("kallID");
    }

    /**
     * Sets a call's status on the server; the tests use "connected", "closed" and "noresponse".
     */
    private static void status(int kallId, String status) throws Exception {
        StandInServer.post("setVideoKallStatus", new JSONObject().put("kallID", kallId).put("status", status));
    }

    @Test
    public void videoCallRingsTheCallee() throws Exception {
        adaWithBalaAndChitra();
        org.logInAsAdmin();
        // The listener joins before the call is placed, so the receiveKallInitiate event cannot be
        // missed.
        try (Peer balaPhone = Peer.join(bala, "receiveKallInitiate")) {
            KallMainActivity screen = videoCallBala();

            // While the call is unanswered, the calling screen's frame holds
            // VideoKallViewFragment.
            assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof VideoKallViewFragment);
            // Only one call exists, so index 0 is the call just placed by the admin, still in
            // status "new".
            JSONObject placed = history(bala).getJSONObject(0);
            assertEquals(org.admin, placed.getString("sender"));
            assertEquals("video", placed.getString("kalltype"));
            assertEquals("new", placed.getString("status"));
            // The ring bala receives carries the same kallID as the stored call, and names the
            // caller in "user".
            JSONObject ring = balaPhone.await("receiveKallInitiate");
            assertEquals(placed.getInt("kallID"), ring.getJSONObject("kallObj").getInt("kallID"));
            assertEquals(org.admin, ring.getString("user"));
        }
    }

    @Test
    public void callerHangsUpBeforeAnswerAndTheCallIsCancelled() throws Exception {
        adaWithBalaAndChitra();
        org.logInAsAdmin();
        try (Peer balaPhone = Peer.join(bala, "receiveKallCancelled")) {
            KallMainActivity screen = videoCallBala();

            // Ending before anyone answers: the call never reached "connected", so its duration
            // stays 0.
            screen.findViewById(R.id.endKall).performClick();
            StandInServer.settle();

            // The screen reports "closed", then "cancelled"; the stand-in keeps the first end it hears.
            JSONObject ended = history(bala).getJSONObject(0);
            assertTrue(ended.getString("status").matches("closed|cancelled"));
            assertEquals(0, ended.getInt("callDuration"));
            assertTrue(balaPhone.await("receiveKallCancelled") != null);
            // The calling screen closes itself once the call ends.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void answeredVideoCallJoinsTheCall() throws Exception {
        adaWithBalaAndChitra();
        org.logInAsAdmin();
        // Audio, camera and storage permissions are granted before the call, so the answered call
        // runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KallMainActivity screen = videoCallBala();

        // Marking the call connected on the server plays the part of bala answering; settleUntil
        // keeps settling until the frame switches to FragmentVideoKall.
        status(history(bala).getJSONObject(0).getInt("kallID"), "connected");
        StandInServer.settleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof FragmentVideoKall);

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof FragmentVideoKall);
        // The joined channel name is caller_callee, e.g. admin_bala, the same sender_receiver form
        // used for kallSessionName.
        assertEquals(org.admin + "_" + bala, RtcEngine.joinedChannel());
    }

    @Test
    public void calleeOnAnotherCallIsBusyAndNothingRings() throws Exception {
        adaWithBalaAndChitra();
        // A connected call from chitra to bala exists before the admin logs in, so bala is already
        // on a call when the admin rings.
        status(kall(chitra, bala), "connected");
        org.logInAsAdmin();
        try (Peer balaPhone = Peer.join(bala, "receiveKallInitiate")) {
            KallMainActivity screen = videoCallBala();

            // The admin's attempt is recorded as "noresponse", the screen closes, and bala's
            // listener never gets a ring.
            assertEquals("noresponse", history(org.admin).getJSONObject(0).getString("status"));
            assertTrue(screen.isFinishing());
            assertFalse(balaPhone.got("receiveKallInitiate"));
        }
    }

    /** Ada's history: a missed call from Chitra after an answered call to Bala (over a second long). */
    private void missedAfterDialled() throws Exception {
        // Two calls in the admin's history: the dialled call to bala comes first, so the missed
        // call from chitra is the newer one.
        adaWithBalaAndChitra();
        int dialled = kall(org.admin, bala);
        status(dialled, "connected");
        // The 1.1 s pause between "connected" and "closed" is what gives the dialled call a
        // duration above one second.
        Thread.sleep(1100);
        status(dialled, "closed");
        // Going straight to "noresponse" without "connected" makes this the missed call that the
        // missed-call filters act on.
        status(kall(chitra, org.admin), "noresponse");
    }

    @Test
    public void historyListsCallsNewestFirstAndClearAllEmptiesIt() throws Exception {
        missedAfterDialled();
        org.logInAsAdmin();
        View kall = kallScreen();
        RecyclerView list = kall.findViewById(R.id.kall_history_list);

        // Newest first: row 0 is chitra's missed call and row 1 the call dialled to bala. Each row
        // names the other member, even when the admin was the receiver.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chitra M", text(row(list, 0), R.id.receiverName));
        assertEquals("Bala K", text(row(list, 1), R.id.receiverName));

        // The delete icon opens the delete options, "all" selects every call, and btn_kall on the
        // dialog confirms.
        kall.findViewById(R.id.delete_kall_history).performClick();
        kall.findViewById(R.id.all_kalls_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kall).performClick();
        StandInServer.settle();

        // Clearing empties the server history and the list, and the no_call_log view then shows
        // "No Data".
        assertEquals(0, history(org.admin).length());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No Data", text(kall, R.id.no_call_log));
    }

    @Test
    public void anAnsweredCallShowsNoMissedMarkWhenTheRowsAreRebound() throws Exception {
        adaWithBalaAndChitra();
        // Twelve missed calls from chitra, then one answered call, give 13 entries; the answered
        // call is newest, at row 0.
        for (int i = 0; i < 12; i++) {
            status(kall(chitra, org.admin), "noresponse");
        }
        int answered = kall(chitra, org.admin);
        status(answered, "connected");
        Thread.sleep(1100);
        status(answered, "closed");
        org.logInAsAdmin();
        View kall = kallScreen();
        RecyclerView list = kall.findViewById(R.id.kall_history_list);
        // A call that was answered shows no drawable in the call-type icon.
        assertNull(((ImageView) row(list, 0).findViewById(R.id.ic_tyoe_of_call)).getDrawable());

        // The member picks calls to delete, then cancels: each time every row is bound again.
        kall.findViewById(R.id.delete_kall_history).performClick();
        kall.findViewById(R.id.cancelled_kall_filter).performClick();   // "Delete Selected Kalls"
        row(list, 0);
        StandInServer.settle();
        kall.findViewById(R.id.delete_kall_history).performClick();
        kall.findViewById(R.id.txt_kall_cancle_filter).performClick();
        row(list, 0);
        StandInServer.settle();

        // After both rebinds, row 1, a missed call, still has its mark, and row 0, the answered
        // call, still has none.
        assertNotNull(((ImageView) row(list, 1).findViewById(R.id.ic_tyoe_of_call)).getDrawable());
        assertNull(((ImageView) row(list, 0).findViewById(R.id.ic_tyoe_of_call)).getDrawable());
    }

    @Test
    public void deletingMissedCallsKeepsTheDialledOne() throws Exception {
        missedAfterDialled();
        org.logInAsAdmin();
        View kall = kallScreen();

        kall.findViewById(R.id.delete_kall_history).performClick();
        // The missed option with confirmation removes only "noresponse" calls; the server keeps
        // the one call whose receiver is bala.
        kall.findViewById(R.id.missed_kall_fiter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kall).performClick();
        StandInServer.settle();

        JSONArray left = history(org.admin);
        assertEquals(1, left.length());
        assertEquals(bala, left.getJSONObject(0).getString("receiver"));
        RecyclerView list = kall.findViewById(R.id.kall_history_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bala K", text(row(list, 0), R.id.receiverName));
    }

    @Test
    public void searchIconOpensTheSearch() throws Exception {
        adaWithBalaAndChitra();
        org.logInAsAdmin();
        View kall = kallScreen();

        kall.findViewById(R.id.img_search_kall).performClick();

        // The search icon reveals the view_search_kall_roaster panel.
        assertEquals(View.VISIBLE, kall.findViewById(R.id.view_search_kall_roaster).getVisibility());
    }

    @Test
    public void backClosesTheOpenFilterPanelAndThenLeavesTheScreen() throws Exception {
        adaWithBalaAndChitra();
        org.logInAsAdmin();
        View kall = kallScreen();
        KallViewNewFragment screen = KallViewNewFragment.fragment;

        // With the filter panel open, back only hides the panel and the fragment stays added.
        kall.findViewById(R.id.img_filter_kall).performClick();
        DashboardActivity.activity.onBackPressed();
        StandInServer.settle();
        assertEquals(View.GONE, kall.findViewById(R.id.view_kall_filter_types_new).getVisibility());
        assertTrue(screen.isAdded());

        // Once a filter option has been picked, back no longer stops at a panel and the fragment
        // is removed.
        kall.findViewById(R.id.img_filter_kall).performClick();
        kall.findViewById(R.id.missed_kall_fiter).performClick();
        DashboardActivity.activity.onBackPressed();
        StandInServer.settle();
        assertFalse(screen.isAdded());
    }

    @Test
    public void scrollingToTheEndPagesInOlderCalls() throws Exception {
        // Two calls from missedAfterDialled plus 20 missed calls make 22. The first page shows 20,
        // and the dialled call to bala is the oldest.
        missedAfterDialled();
        for (int i = 0; i < 20; i++) {
            status(kall(chitra, org.admin), "noresponse");
        }
        org.logInAsAdmin();
        RecyclerView list = kallScreen().findViewById(R.id.kall_history_list);

        // Reaching row 19, the last row of the first page, asks for older calls. settleUntil waits
        // until the count passes 20.
        row(list, 19);
        StandInServer.settleUntil(() -> list.getAdapter().getItemCount() > 20);

        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("Bala K", text(row(list, 21), R.id.receiverName));
    }

    @Test
    public void missedCallsFilterPagesInNoOtherCalls() throws Exception {
        missedAfterDialled();
        // One missed call plus 19 more make 20 missed calls, with one dialled call beyond them.
        for (int i = 0; i < 19; i++) {
            status(kall(chitra, org.admin), "noresponse");
        }
        org.logInAsAdmin();
        View kall = kallScreen();
        RecyclerView list = kall.findViewById(R.id.kall_history_list);

        kall.findViewById(R.id.img_filter_kall).performClick();
        kall.findViewById(R.id.missed_kall_fiter).performClick();
        // With the missed filter on, reaching row 19 must not page in the dialled call, so the
        // count stays at 20.
        row(list, 19);
        StandInServer.settle();

        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingMissedCallsAfterFilteringKeepsTheDialledOne() throws Exception {
        missedAfterDialled();
        org.logInAsAdmin();
        View kall = kallScreen();
        RecyclerView list = kall.findViewById(R.id.kall_history_list);

        // Setting the filter to all calls first, then deleting missed calls, must still leave the
        // dialled call in the list.
        kall.findViewById(R.id.img_filter_kall).performClick();
        kall.findViewById(R.id.all_kalls_filter).performClick();
        kall.findViewById(R.id.delete_kall_history).performClick();
        kall.findViewById(R.id.missed_kall_fiter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kall).performClick();
        // The list shrinks only after the delete reply arrives, so settling continues until it
        // drops below two rows.
        StandInServer.settleUntil(() -> list.getAdapter().getItemCount() < 2);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bala K", text(row(list, 0), R.id.receiverName));
    }
}
