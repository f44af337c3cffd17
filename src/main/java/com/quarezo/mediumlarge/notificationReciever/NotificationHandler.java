/*
 * Reacts to push notifications. When one is opened, it parses the alert text for a sender name.
 * For alerts mentioning Kall, it asks the server for that call's status and opens the call screen
 * only when the status is new; other opened alerts restart at the login screen. When a
 * notification arrives, it starts KpostService and, for text containing Katchup, hands the sender
 * and message to Application.onMsg if a listener is set. Activity launches go through
 * Application.applicationContext, so that context must exist before these callbacks run.
 */
package com.quarezo.mediumlarge.notificationReciever;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.service.KpostService;
import com.quarezo.mediumlarge.utils.Comman;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationHandler extends GcmListenerService implements OneSignal.NotificationReceivedHandler, OneSignal.NotificationOpenedHandler {

    /*
    Kall related tasks where there is action from the notification
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        String alertBody = result.notification.payload.body;
        // Skips the first nine characters of the body and keeps the text up to the next colon as
        // the default name. This line sits outside the try block, so a body shorter than nine
        // characters throws out of the method.
        String mSenderDisplayName = alertBody.substring(9, alertBody.length()).split("\\:")[0];
        // The sender name is lower-cased and the logged-in user's id is appended, e.g. "Alice"
        // with id 42 gives "alice42".
        String mMeKPostId = mSenderDisplayName.toLowerCase() + Application.loginInfo.getUserId();

        // A missing additionalData becomes an empty object, so for a Kall alert getInt("ID")
        // throws into the catch below and nothing is launched.
        String data = result.notification.payload.additionalData != null ? result.notification.payload.additionalData.toString() : "{}";
        String[] validString = alertBody.split(":");
        String name = mSenderDisplayName; // set default name

        // A Katchup alert takes its name from the first colon-separated part instead, with the
        // prefix swapped for one space, e.g. "Katchup from Bob: hi" gives " Bob".
        if (validString[0].contains("Katchup")) {
            name = validString[0].replace("Katchup from " , " ");
        }
        try {
            JSONObject mNotificationData = new JSONObject(data);
            if (alertBody.contains("Kall")) {
                getReceiverDetails(mNotificationData.getInt("ID"), mMeKPostId, name);
            } else {
                Intent notiInent = new Intent(Application.applicationContext, UserLoginActivity.class);
                // CLEAR_TASK with NEW_TASK replaces the whole task with the login screen; NEW_TASK
                // is required to start an activity from a non-activity context.
                notiInent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                Application.applicationContext.startActivity(notiInent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Check whether new kall available are not
     */
    private void getReceiverDetails(final int mnotificationKallId, final String mMeKPostId, final String mname) {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("kallID", mnotificationKallId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqData.toString());
            Application.apiClient.getVideoKallStatus(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String mCheckStatusResponse = response.body().string();
                            // Only "new" opens the call screen; other statuses and failed
                            // requests leave the screen unchanged.
                            JSONObject mKallObj = new JSONObject(mCheckStatusResponse).getJSONObject("value");
                            String mCheckKallStatus = mKallObj.getString("status");
                            Log.e("status", mCheckKallStatus);
                            if (mCheckKallStatus.equals("new")) { // This case work for new Kall
                                showReceiverVideoKallScreen(mnotificationKallId,mMeKPostId,mname,mKallObj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads kallSessionName and kalltype from the server object before starting anything. A
     * missing key throws JSONException, which the catch in onResponse absorbs, so no screen opens.
     */
    private void showReceiverVideoKallScreen(int mNotificationKallId, String mMeKPostId, String mname, JSONObject mKallObj) throws JSONException {
        Intent startKallMainActivityIntent = new Intent(Application.applicationContext, KallMainActivity.class);
        startKallMainActivityIntent.putExtra("kallID", mNotificationKallId);
        startKallMainActivityIntent.putExtra("isRecieve", true);
        startKallMainActivityIntent.putExtra("senderDisplayName", mname);
        startKallMainActivityIntent.putExtra("kallSessionName", mKallObj.getString("kallSessionName"));
        startKallMainActivityIntent.putExtra("kallType", mKallObj.getString("kalltype"));
        startKallMainActivityIntent.putExtra("kallObj", mKallObj.toString());
        startKallMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.applicationContext.startActivity(startKallMainActivityIntent);
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        try {
            // A failure to start KpostService is swallowed, so the message handling below still
            // runs.
            startService(new Intent(Application.applicationContext, KpostService.class));
        } catch (Exception e) {

        }

        /*
        Used for message notification
        print message on ui
         */
        String data = notification.payload.body.toString();
        Log.e("data noti", " " + data);
        if (data.contains("Katchup")) {


            // Splits on every colon, so the message is only the text between the first and second
            // colon. A Katchup body with no colon throws on validString[1].
            String[] validString = data.split(":");
            if (validString[0].contains("Katchup")) {
                String name = validString[0].replace("Katchup from ", " ");
                String message = validString[1];

                if (Application.onMsg != null)
                    Application.onMsg.onMessageRecieved(name, message);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
    }
}
