/*
 * Drives an incoming call from the server to the callee's device under Robolectric, then checks
 * what the app produced. A call is started through the server's initiate request, and a push
 * carrying only its id is delivered. Each test then acts on one result: the posted notification,
 * one of its two actions, or the call activity the app starts by itself. balaAtHome must run
 * first, because it sets the org and callee fields that every other helper reads. Results are
 * checked from the caller's side through a joined Peer awaiting the accept event, and on the
 * server through the call's status.
 */
package com.quarezo.mediumlarge.receivers;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.Peer;
import com.quarezo.mediumlarge.Push;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.fragments.FragmentVideoKall;
import com.quarezo.mediumlarge.fragments.FragmentVoiceKall;
import com.quarezo.mediumlarge.fragments.ReceivingVideoKallFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/** A call's push to Bala: its notification and actions, and the ringing screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class KallNotificationReceiversTest {

    /**
     * Application context, used for the system services and the app's package name.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private Organisation org;
    private String bala;

    @After
    public void endProcess() throws Exception {
        // Runs after every test, failing ones included, so whatever NewProcess keeps is cleared
        // before the next test starts.
        NewProcess.clear();
    }

    /** Ada and Bala; Bala is logged in, on the home screen. */
    private void balaAtHome() throws Exception {
        // Fills the org and callee fields that adaCallsBala, status and the assertions depend on;
        // every test calls this first.
        org = Organisation.signUp("Company");
        bala = org.add("Bala", "K", "Designer");
        org.logIn(bala, "Bala", false);
        contactsTab();
    }

    /** Ada's video call to Bala, ringing, and its push reaching Bala's device. */
    private int adaCallsBala() throws Exception {
        return adaCallsBala("video");
    }

    /** Ada's call of this type ("video", "voice") to Bala, ringing, and its push reaching Bala's device. */
    private int adaCallsBala(String kallType) throws Exception {
        // The reply's value.kallID is the id that the later status queries and accept assertions
        // compare against; the session name is the admin id and the callee id joined by "_".
        int kallId = StandInServer.post("initiateVideoKall", new JSONObject().put("sender", org.admin).put("receiver", bala)
                .put("kalltype", kallType).put("kallSessionName", org.admin + "_" + bala)).getJSONObject("value").getInt("kallID");
        // The push payload holds nothing but the call id, under the key "ID".
        Push.arrives("Video Kall from Ada", new JSONObject().put("ID", kallId));
        return kallId;
    }

    /** The notification the push left while the app was open. */
    private Notification callNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification can appear only after queued work runs, so this waits until at least
        // one is posted and then takes the first; tests rely on the call notification being first.
        StandInServer.settleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The call screen the app opens, as Android starts it. */
    private ActivityController<KallMainActivity> openedCallScreen() throws Exception {
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda stores each one
        // it polls in the one-element array, which is the only way it can write back a result. The
        // wait ends at the first started activity.
        StandInServer.settleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Guards against some other activity having been started before the call screen.
        assertEquals(KallMainActivity.class.getName(), opened[0].getComponent().getClassName());
        // Builds the activity from the exact intent the app fired, so its extras reach onCreate;
        // only create() runs here, and callers drive the rest of the lifecycle.
        return Robolectric.buildActivity(KallMainActivity.class, opened[0]).create();
    }

    private Fragment callScreen() throws Exception {
        // The activity is taken all the way to visible so the fragment's view exists; the fragment
        // in frame_dashboard tells which stage of the call is shown.
        return openedCallScreen().start().resume().visible().get().getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
    }

    private void appInBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), new String[] {app.getPackageName()});
        // Marks the app's own process as cached importance, so code reading ActivityManager's
        // process list sees the app as not in the foreground. The tests that call this expect the
        // push to start the call screen directly, with no notification tap.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private static String status(int kallId) throws Exception {
        return StandInServer.post("getVideoKallStatus", new JSONObject().put("kallID", kallId)).getJSONObject("value").getString("status");
    }

    @Test
    public void tappingTheCallNotificationOpensTheRingingScreen() throws Exception {
        balaAtHome();
        adaCallsBala();

        // Sending the content intent is the same as the user tapping the notification.
        callNotification().contentIntent.send();

        assertTrue(callScreen() instanceof ReceivingVideoKallFragment);
    }

    @Test
    public void acceptingTheRingingScreenOfATappedNotificationTellsTheCaller() throws Exception {
        balaAtHome();
        try (Peer ada = Peer.join(org.admin, "receiveKallAccept")) {
            int kallId = adaCallsBala();
            callNotification().contentIntent.send();

            callScreen().getView().findViewById(R.id.accept_kall1).performClick();

            // Waits for the caller's receiveKallAccept event and checks that it names this call.
            assertEquals(kallId, ada.await("receiveKallAccept").getJSONObject("kallObj").getInt("kallID"));
        }
    }

    @Test
    public void acceptOpensTheCallAndTellsTheCaller() throws Exception {
        balaAtHome();
        try (Peer ada = Peer.join(org.admin, "receiveKallAccept")) {
            int kallId = adaCallsBala();

            Notification call = callNotification();
            // The action order is fixed: index 0 is Accept and index 1 is Decline.
            assertEquals("Accept", call.actions[0].title.toString());
            call.actions[0].actionIntent.send();

            assertEquals(kallId, ada.await("receiveKallAccept").getJSONObject("kallObj").getInt("kallID"));
            // Accepting from the notification also moves the server's call status to "connected".
            assertEquals("connected", status(kallId));
            Fragment screen = callScreen();
            assertTrue(screen instanceof FragmentVideoKall);
            // The video screen shows the caller's full name, while the voice screen below shows
            // only "Rao".
            assertEquals("Ada Rao", text(screen.getView(), R.id.video_room_name));
        }
    }

    @Test
    public void acceptOfAVoiceCallOpensTheVoiceCall() throws Exception {
        balaAtHome();
        try (Peer ada = Peer.join(org.admin, "receiveKallAccept")) {
            int kallId = adaCallsBala("voice");

            callNotification().actions[0].actionIntent.send();

            assertEquals(kallId, ada.await("receiveKallAccept").getJSONObject("kallObj").getInt("kallID"));
            Fragment screen = callScreen();
            assertTrue(screen instanceof FragmentVoiceKall);
            assertEquals("Rao", text(screen.getView(), R.id.voice_room_name));
        }
    }

    @Test
    public void declineDeclinesTheCall() throws Exception {
        balaAtHome();
        int kallId = adaCallsBala();

        Notification call = callNotification();
        assertEquals("Decline", call.actions[1].title.toString());
        call.actions[1].actionIntent.send();
        // The decline reaches the server asynchronously, so this polls until the status changes.
        StandInServer.settleUntil(() -> status(kallId).equals("declined"));

        assertEquals("declined", status(kallId));
    }

    @Test
    public void acceptingTheRingingScreenOfABackgroundPushTellsTheCaller() throws Exception {
        balaAtHome();
        try (Peer ada = Peer.join(org.admin, "receiveKallAccept")) {
            appInBackground();
            int kallId = adaCallsBala();

            callScreen().getView().findViewById(R.id.accept_kall1).performClick();

            assertEquals(kallId, ada.await("receiveKallAccept").getJSONObject("kallObj").getInt("kallID"));
        }
    }

    @Test
    public void rejectedRingingScreenLeavesNoMissedCallNotice() throws Exception {
        balaAtHome();
        appInBackground();
        int kallId = adaCallsBala();
        callScreen().getView().findViewById(R.id.rejct_kall1).performClick();
        StandInServer.settleUntil(() -> status(kallId).equals("declined"));

        // Advances the main looper 20 seconds, far enough that the unanswered case below reaches
        // "noresponse". The loop then proves that a rejected call posted no Missed Call notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandInServer.settle();

        for (Notification notice : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertNotEquals("Missed Call", String.valueOf(shadowOf(notice).getContentTitle()));
        }
    }

    @Test
    public void unansweredRingingScreenLeavesAMissedCallNotice() throws Exception {
        balaAtHome();
        appInBackground();
        int kallId = adaCallsBala();
        callScreen();

        // With no answer, 20 seconds of looper time is enough for the call to time out to
        // "noresponse".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandInServer.settleUntil(() -> status(kallId).equals("noresponse"));

        assertEquals("noresponse", status(kallId));
        // Looks up the notification posted with id 0, which is the missed-call notice here.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Missed Call", shadowOf(notice).getContentTitle().toString());
        // Tapping the missed-call notice opens UserLoginActivity, not the call screen.
        Intent opens = shadowOf(notice.contentIntent).getSavedIntents()[0];
        assertEquals(UserLoginActivity.class.getName(), opens.getComponent().getClassName());
    }
}
