// Stand-in for OneSignal 3.16.1's com.onesignal.NotificationExtenderService (the served AAR is built against the old Android support library, so the app's AndroidX code does not compile against it).
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.Random;

/**
 * A service that decides how a received push is shown: onNotificationProcessing gets each one
 * and returns true when it shows it itself, through displayNotification. No push service reaches
 * this process, so notifications come only from whoever calls onNotificationProcessing.
 */
public abstract class NotificationExtenderService extends Service {

    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
        public Integer androidNotificationId;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    /**
     * Posts a notification titled with the app's name, as changed by the settings' extender.
     */
    protected final void displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        int id = overrideSettings.androidNotificationId != null ? overrideSettings.androidNotificationId : new Random().nextInt();
        manager.notify(id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
