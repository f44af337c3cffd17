/*
 * Handles an accept action on a call notification. The work runs as a chain of enqueued requests:
 * setKallStatus posts the status connected, and on success checkConnectKallStatus fetches the call
 * details. Those details build a CheckNewKallModel, resolve a display name and reach
 * initiateVideoKall, which starts KallMainActivity and emits kallAccept on Application.mSocket.
 * The call id comes from Application.kall_id, not from the broadcast intent. Failures along the
 * chain are logged or dropped, and in that case nothing opens.
 */
package com.quarezo.mediumlarge.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.CheckNewKallModel;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;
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

public class AcceptNotificationReceiver extends BroadcastReceiver {
    /**
     * Holds the caller's display name. It is set either from the local contact database or later,
     * by the getUserDisplayName callback.
     */
    private String mUserDisplayName = "";

    private void setKallStatus(final Context context, final int onekall_id, String kallStatus) {
        // onReceive has already parsed the id before this runs. Clearing it here means a second
        // accept broadcast finds an empty string, and parseInt then throws into onReceive's silent
        // catch.
        Application.kall_id = "";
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
                            // Details are fetched only after the server accepts the status change;
                            // an unsuccessful response or a network failure ends the chain here.
                            checkConnectKallStatus(context, String.valueOf(onekall_id));
                        } catch (IOException e) {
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

    /*
    Get Connect Kall Detail
     */

    private void checkConnectKallStatus(final Context context, String onekall_id) {
        JSONObject reqData = new JSONObject();
        try {
            // The id is sent as a string here, while setKallStatus sends it as a number.
            reqData.put("kallID", onekall_id);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqData.toString());
            Application.apiClient.getKallReceiverDetails(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject resultJson;
                            String resData = response.body().string();
                            resultJson = new JSONObject(resData);
                            if (resultJson.has("value")) {
                                final JSONObject result = resultJson.getJSONObject("value");

                                CheckNewKallModel kallValue = new CheckNewKallModel(result);

                                //Get user display name
                                if (!Application.db.isKPOSTID(kallValue.getmSender())) {
                                    /*
                                    Call get User Display Name if non user
                                     */
                                    getUserDisplayName(kallValue.getmSender());
                                } else {
                                    mUserDisplayName = Application.db.getDetailsByKPOSTIDr(kallValue.getmSender()).getUserContactDisplayName();
                                }

                                initiateVideoKall(context,kallValue,result);

                            } else {
                                Log.i("checkConnectKallstatus", "result List empty");
                            }
                        } catch (JSONException | IOException e) {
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

    /*
    get Usename By the KpostId
     */
    private void getUserDisplayName(String user_kpost_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("kpostID", user_kpost_id);
            RequestBody body = RequestBody.create(MediaType.parse(""), params.toString());

            Application.apiClient.getUserInfo(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String mUserInfoResponse = response.body().string();
                            JSONObject result = new JSONObject(mUserInfoResponse);
                            // The values returned for firstName and lastName are joined with no
                            // separator between them.
                            mUserDisplayName = ResponseDataValidation.reponseStringData(result, "firstName") +
                                    ResponseDataValidation.reponseStringData(result, "lastName");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the call as the caller's side does when told of an accept, and tells the caller.
     */
    private void initiateVideoKall(Context context, CheckNewKallModel kall, JSONObject kallObj) throws JSONException {
            Intent intent = new Intent(context, KallMainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context; unlike the
            // handler's launches, the existing task is not cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("kallID", kall.getmKallId());
            intent.putExtra("isRecieve", true);
            intent.putExtra("kallSessionName", kall.getmKallSessionName());
            // senderDisplayName carries the sender id from the model. AcceptCAll set to Yes is
            // added only on this launch path.
            intent.putExtra("senderDisplayName", kall.getmSender());
            intent.putExtra("kallType", kall.getmKallType());
            intent.putExtra("kallObj", kallObj.toString());
            intent.putExtra("AcceptCAll", "Yes");
            context.startActivity(intent);
            // The socket event is emitted after the activity start. It carries the current user's
            // id, the sender id and the full call object.
            JSONObject kall_accept = new JSONObject();
            kall_accept.put("user", Application.loginInfo.getUserId());
            kall_accept.put("selectedPerson", kall.getmSender());
            kall_accept.put("kallObj", kallObj);
            Application.mSocket.emit("kallAccept", kall_accept);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            Log.e("call", "Received " + intent.getIntExtra("kallid", 0));

            // The intent's kallid extra is only logged. A missing or non-numeric
            // Application.kall_id makes parseInt throw into the empty catch, which also skips
            // clearing the notifications.
            setKallStatus(context, Integer.parseInt(Application.kall_id), "connected");
            OneSignal.clearOneSignalNotifications();
        }catch (Exception e){

        }
    }
}
