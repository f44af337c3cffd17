// Stand-in for OneSignal 3.16.1's com.onesignal.OSNotificationPayload (the served AAR is built against the old Android support library, so the app's AndroidX code does not compile against it).
package com.onesignal;

import org.json.JSONObject;

/**
 * What a push carries: the text shown and the sender's extra data.
 */
public class OSNotificationPayload {
    public String body;
    public JSONObject additionalData;
}
