package com.quarezo.mediumlarge.badgerOnIcon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The unread count on the launcher icon. Android shows it from a notification's number, so the
 * count is posted as a silent notification on a badge-enabled channel; before Android 8 there is no
 * platform badge and nothing is done.
 */
public final class ShortcutBadger {

    private static final String CHANNEL_ID = "unread_badge";
    private static final int NOTIFICATION_ID = 7301;

    private ShortcutBadger() {
    }

    public static void applyCount(Context context, int count) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Unread messages", NotificationManager.IMPORTANCE_MIN);
        channel.setShowBadge(true);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(count + " unread")
                .setNumber(count)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setOnlyAlertOnce(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    public static void removeCount(Context context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
