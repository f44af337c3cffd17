/*
 * Shows a fixed Missed Call notification whenever this receiver gets a broadcast; tapping it opens
 * the login screen and dismisses the notification.
 */
package com.quarezo.mediumlarge.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.UserLoginActivity;

public class MIssedKallNotificationReceiver extends BroadcastReceiver {

    private void displayMissedKallNotification(Context context) {
        // Display notification

        Intent[] intentStartScreenActivities = new Intent[1];
        intentStartScreenActivities[0] = new Intent(context, UserLoginActivity.class);
        PendingIntent kallIntent = PendingIntent.getActivities(context, 0x71, intentStartScreenActivities, 0);
        // The title and the text "Subject" are literal strings; onReceive never reads the
        // broadcast intent.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("Missed Call")
                .setContentText("Subject")
                .setSmallIcon(R.drawable.smacc_small_close)
                .setContentIntent(kallIntent)
                .setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is fixed at 0, so each new missed-call notice replaces the previous
        // one instead of stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Entered", "MIssedKallNotificationReceiver");
        displayMissedKallNotification(context);
    }
}
