package com.quarezo.mediumlarge.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call notification's actions: accept, decline, and the missed-call notice. */
@RunWith(RobolectricTestRunner.class)
public class KallNotificationReceiversTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** A video call from Ada to Bala, ringing; Bala is logged in. */
    private int ringingCallToBala() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        Application.loginInfo.setUserIdPassword(bala, "secret", "Bala", "K");
        return StandInServer.post("initiateVideoKall", new JSONObject().put("sender", org.admin).put("receiver", bala)
                .put("kalltype", "video").put("kallSessionName", org.admin + bala)).getJSONObject("value").getInt("kallID");
    }

    private static String status(int kallId) throws Exception {
        return StandInServer.post("getVideoKallStatus", new JSONObject().put("kallID", kallId)).getJSONObject("value").getString("status");
    }

    @Test
    public void acceptConnectsTheCallTheNotificationIsAbout() throws Exception {
        int kallId = ringingCallToBala();
        Application.kall_id = String.valueOf(kallId);

        app.sendBroadcast(new Intent(app, AcceptNotificationReceiver.class));
        StandInServer.settle();

        assertEquals("connected", status(kallId));
    }

    @Test
    public void declineDeclinesTheCall() throws Exception {
        int kallId = ringingCallToBala();

        app.sendBroadcast(new Intent(app, RejectNotificationReceiver.class).putExtra("kallid", kallId));
        StandInServer.settle();

        assertEquals("declined", status(kallId));
    }

    @Test
    public void missedCallNoticeOpensTheLogin() throws Exception {
        app.sendBroadcast(new Intent(app, MIssedKallNotificationReceiver.class));
        StandInServer.settle();

        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Missed Call", shadowOf(notice).getContentTitle().toString());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntents()[0];
        assertEquals(UserLoginActivity.class.getName(), opens.getComponent().getClassName());
    }
}
