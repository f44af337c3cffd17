package com.quarezo.mediumlarge.utils;

import android.util.Log;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call requests shared by the call screens.
 */
public class KallApis {

    /**
     * Tells the server the new status of a call ("closed", "noresponse", "declined",
     * "cancelled"). The request is not waited on and its reply is only logged.
     */
    public static void setKallStatus(String status, int kallId) {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("kallID", kallId);
            reqData.put("status", status);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqData.toString());
            Application.apiClient.setVideoKallStatus(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("setKallStatus", status + " " + kallId + ": " + response.code());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("setKallStatus", status + " " + kallId + " failed", t);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
