// Stand-in for OneSignal 3.16.1's com.onesignal.NotificationOpenedReceiver (the served AAR is built against the old Android support library, so the app's AndroidX code does not compile against it).
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on a notification that an extender showed: the push goes to the app's opened handler.
 */
public class NotificationOpenedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = NotificationExtenderService.payload(intent);
        OneSignal.opened(result);
    }
}
