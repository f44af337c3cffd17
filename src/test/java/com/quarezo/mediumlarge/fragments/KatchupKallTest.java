/*
 * Drives the Katchup Kall screens through the UI and then checks the results by querying
 * StandInServer directly. The scheduling tests sign up an organisation with an admin and one
 * member and log in as the admin. They walk from Home to the create screen, fill in the form, send
 * it, and read the call history back. The joining tests instead create calls on the server with
 * scheduleKall, log in as the member, and follow the call list to the KallMainActivity that is
 * started. Every test ends with NewProcess.clear().
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.KallMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.agora.rtc.RtcEngine;

import java.util.Calendar;

/** Katchup Kalls: scheduling a group call from the Kall screen, and joining one. */
@RunWith(RobolectricTestRunner.class)
public class KatchupKallTest {

    /**
     * Built by adaWithBala; its admin field holds the id that the tests compare with each call's
     * sender.
     */
    private Organisation org;
    /**
     * Id returned by org.add for the member Bala; it is used as the receiver in requests and as
     * the key for the history lookup.
     */
    private String bala;

    @After
    public void endProcess() throws Exception {
        // JUnit runs @After methods after failed tests too, so the clear happens on every exit
        // path.
        NewProcess.clear();
    }

    /**
     * Must run before any login or request, since org and bala stay null until it does.
     */
    private void adaWithBala() throws Exception {
        org = Organisation.signUp("Company");
        bala = org.add("Bala", "K", "Designer");
    }

    /** Home → CONTACTS tab → Kall tile → the new Katchup Kall icon. */
    private static KatchupKallCreateViewFragment scheduleScreen() throws Exception {
        // Each tap is followed by settle, so the next fragment exists before the test looks it up.
        contactsTab().kallDashLayout.performClick();
        StandInServer.settle();
        // KallViewNewFragment.fragment is a static reference that is read only after the settle;
        // the create icon is inside its view.
        KallViewNewFragment.fragment.getView().findViewById(R.id.txt_create_katchup_kall).performClick();
        StandInServer.settle();
        // The create screen is expected in frame_dashboard, so the cast throws ClassCastException
        // if the tap opened something else.
        return (KatchupKallCreateViewFragment) KallViewNewFragment.fragment.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.frame_dashboard);
    }

    private static JSONArray scheduled(String member) throws Exception {
        // The key is named sender, yet the first test passes the invited member and gets back a
        // call whose sender is the admin, so this history lists the calls that a member is part
        // of.
        return StandInServer.post("getKatchupKallHistory", new JSONObject().put("sender", member)).getJSONArray("value");
    }

    @Test
    public void scheduledCallInvitesTheChosenMember() throws Exception {
        adaWithBala();
        org.logInAsAdmin();
        KatchupKallCreateViewFragment schedule = scheduleScreen();

        schedule.titleEdit.setText("Design review");
        schedule.getView().findViewById(R.id.rd_audio).performClick();
        schedule.addMemberIcon.performClick();
        StandInServer.settle();
        // Opening the participant list loads the contacts; row 0 must be Bala, the only other
        // member, so the next tap selects him.
        assertTrue(text(row(schedule.addParticipantList, 0), R.id.txt_contact_row_name).startsWith("Bala"));
        row(schedule.addParticipantList, 0).performClick();
        schedule.addParticipantDoneText.performClick();
        schedule.timeFromLayout.performClick();   // the From time first, then the day
        TimePickerDialog from = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 15:30, which the end of the test checks as HOUR_OF_DAY 15 and MINUTE 30 of the
        // stored start time.
        from.updateTime(15, 30);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.settle();
        Calendar day = Calendar.getInstance();
        // Picks the date three days ahead, e.g. the 13th when the test runs on the 10th. The
        // assertions compare YEAR and DAY_OF_YEAR with this same Calendar, so a month or year
        // rollover needs no special case.
        day.add(Calendar.DAY_OF_MONTH, 3);
        schedule.dateLayout.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes zero-based months like Calendar.MONTH, so the values pass
        // straight through.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.settle();
        schedule.sendText.performClick();
        StandInServer.settle();

        JSONArray invited = scheduled(bala);
        assertEquals(1, invited.length());
        JSONObject kall = invited.getJSONObject(0);
        assertEquals(org.admin, kall.getString("sender"));
        assertEquals("Design review", kall.getString("subject"));
        assertEquals("scheduled", kall.getString("status"));
        // Audio is expected because rd_audio was tapped before the participant was picked.
        assertEquals("Audio", kall.getString("kalltype"));
        assertEquals(bala, kall.getJSONArray("katchupKallDetails").getJSONObject(0).getString("receiver"));
        // kallStartTime holds epoch milliseconds, and it is read back in the default time zone,
        // the same zone that Calendar.getInstance used for the expected day.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(kall.getLong("kallStartTime"));
        assertEquals(day.get(Calendar.YEAR), start.get(Calendar.YEAR));
        assertEquals(day.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
        assertEquals(15, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
    }

    @Test
    public void callWithNobodyInvitedIsNotScheduled() throws Exception {
        adaWithBala();
        org.logInAsAdmin();
        KatchupKallCreateViewFragment schedule = scheduleScreen();

        schedule.titleEdit.setText("Nobody");
        // Sends with a title set but no participant picked.
        schedule.sendText.performClick();
        StandInServer.settle();

        // Both checks together show that nothing was scheduled: the admin's history is empty and
        // the create screen is still showing.
        assertEquals(0, scheduled(org.admin).length());
        assertTrue(schedule.isVisible());
    }

    /** Ada's video Katchup Kall with Bala at this time; returns its id. */
    private int scheduledByAda(String session, long start) throws Exception {
        // Posts one call with a single katchupKallDetails entry for Bala whose kallAcceptStatus is
        // "N", and returns the kallID from the response value. The two-call test later uses these
        // ids with getVideoKallStatus.
        return StandInServer.post("scheduleKall", new JSONObject().put("sender", org.admin).put("receiver", bala)
                .put("kalltype", "Video").put("kallSessionName", session).put("kallStartTime", start)
                .put("subject", "Design review").put("katchupKallDetails", new JSONArray().put(new JSONObject()
                        .put("sender", org.admin).put("receiver", bala).put("kallAcceptStatus", "N"))))
                .getJSONObject("value").getInt("kallID");
    }

    /** Bala's phone: Home → CONTACTS tab → Kall tile → Katchup Kalls → the first row → Accept. */
    private KallMainActivity balaJoinsTheFirstScheduledCall() throws Exception {
        org.logIn(bala, "Bala", false);
        Application app = RuntimeEnvironment.getApplication();
        // Grants audio, camera and storage up front so that no permission check on the way to the
        // call screen is refused under Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        contactsTab().kallDashLayout.performClick();
        StandInServer.settle();
        KallViewNewFragment.fragment.getView().findViewById(R.id.txt_katchup_kall).performClick();
        StandInServer.settle();
        // Taps row 0 of the Katchup Kall list; which call that is depends on the list's order,
        // which the two-call test relies on.
        row(KatchupKallViewFragment.fragment.getView().findViewById(R.id.getbroadcast), 0).performClick();
        // Per the method's comment, btn_cancel_update in the latest dialog is the Accept button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_update).performClick();
        // Robolectric records the Intent of a started activity but does not launch it, so the test
        // builds KallMainActivity from that Intent itself.
        Intent join = shadowOf(app).getNextStartedActivity();
        KallMainActivity screen = Robolectric.buildActivity(KallMainActivity.class, join).setup().get();
        StandInServer.settle();
        return screen;
    }

    @Test
    public void invitedMemberJoinsTheScheduledCall() throws Exception {
        adaWithBala();
        // The session name is the admin id plus "scheduleKall1"; RtcEngine must end up joined to
        // exactly this channel.
        String session = org.admin + "scheduleKall1";
        scheduledByAda(session, System.currentTimeMillis());
        KallMainActivity screen = balaJoinsTheFirstScheduledCall();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof FragmentVideoKall);
        assertEquals(session, RtcEngine.joinedChannel());
        // The room name shows the caller; upper-casing both sides makes the check ignore case.
        assertEquals("ADA", text(screen.findViewById(R.id.frame_dashboard), R.id.video_room_name).toUpperCase());
    }

    @Test
    public void endingTheLaterOfTwoScheduledCallsClosesThatOne() throws Exception {
        adaWithBala();
        int earlier = scheduledByAda(org.admin + "scheduleKall1", System.currentTimeMillis());
        // 3600000 ms is one hour, so this call starts an hour after the earlier one.
        int later = scheduledByAda(org.admin + "scheduleKall2", System.currentTimeMillis() + 3600000);
        KallMainActivity screen = balaJoinsTheFirstScheduledCall();   // the newest is listed first

        screen.findViewById(R.id.img_end_kall_video).performClick();
        StandInServer.settle();

        // Only the call that was joined, the later one, is closed, so ending a call targets the
        // joined id rather than every scheduled call.
        assertEquals("closed", status(later));
        assertEquals("scheduled", status(earlier));
    }

    private static String status(int kallId) throws Exception {
        // Reads one call's status by its kallID from the response value.
        return StandInServer.post("getVideoKallStatus", new JSONObject().put("kallID", kallId)).getJSONObject("value").getString("status");
    }
}
