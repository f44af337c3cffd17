// Stand-in for OneSignal 3.16.1's com.onesignal.OSNotificationReceivedResult (the served AAR is built against the old Android support library, so the app's AndroidX code does not compile against it).
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
