/*
 * Handles a decline action on a call notification. It posts the status declined for the call id
 * from the broadcast, then clears all OneSignal notifications without waiting for the reply. The
 * result of the request is only logged.
 */
package com.quarezo.mediumlarge.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.onesignal.OneSignal;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RejectNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extra keys are case-sensitive. The log reads kallId while the request uses kallid, and
        // each gives 0 when its exact key is absent, so a missing id posts declined for call 0.
        Log.e("Notification", "RejectNotification " + intent.getIntExtra("kallId", 0));
        setKallStatus(context, intent.getIntExtra("kallid", 0), "declined");
        OneSignal.clearOneSignalNotifications();
    }

    /**
     * Unlike the accept receiver's version, this neither clears Application.kall_id nor chains a
     * details request. kallStatus is final so onFailure can name it in its log.
     */
    private void setKallStatus(final Context context, int onekall_id, final String kallStatus) {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("kallID", onekall_id);
            reqData.put("status", kallStatus);
            Log.e("setKallStatus before", reqData.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqData.toString());
            Application.apiClient.setVideoKallStatus(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.e("setKallStatus", response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("setKallStatus", "Failed to send call status " + kallStatus, t);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
