// Stand-in for OneSignal 3.16.1's com.onesignal.NotificationExtenderService (the served AAR is built against the old Android support library, so the app's AndroidX code does not compile against it).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * A service that decides how a received push is shown: onNotificationProcessing gets each one
 * and returns true when it shows it itself, through displayNotification. No push service reaches
 * this process: pushes come from OneSignal.deliver, which starts this service with one.
 */
public abstract class NotificationExtenderService extends Service {

    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
        public Integer androidNotificationId;
    }

    private OSNotificationReceivedResult received;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    static OSNotificationPayload payload(Intent intent) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.body = intent.getStringExtra("body");
        try {
            payload.additionalData = new JSONObject(intent.getStringExtra("additionalData"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return payload;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        received = new OSNotificationReceivedResult();
        received.payload = payload(intent);
        onNotificationProcessing(received);
        return START_NOT_STICKY;
    }

    /**
     * Posts the push's text titled with the app's name, as changed by the settings' extender. A tap
     * goes to NotificationOpenedReceiver unless the extender sets its own content intent.
     */
    protected final void displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = overrideSettings.androidNotificationId != null ? overrideSettings.androidNotificationId : new Random().nextInt();
        Intent opened = new Intent(this, NotificationOpenedReceiver.class)
                .putExtra("body", received.payload.body)
                .putExtra("additionalData", received.payload.additionalData.toString());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(received.payload.body)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentIntent(PendingIntent.getBroadcast(this, id, opened, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        manager.notify(id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
