/*
 * Handles the reply to the reset request sent by ResetPasswordSubmitClickListener, reaching the
 * fragment through outer.outer.outer.adapter. Only a successful HTTP response whose JSON field
 * "value" equals SUCCESS, ignoring case, closes addUserDialog and addDialog and shows a
 * confirmation toast.
 */
package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordCallback implements Callback<ResponseBody> {

        public final ResetPasswordSubmitClickListener outer;

        public ResetPasswordCallback(ResetPasswordSubmitClickListener resetPasswordSubmitClickListener) {
            outer = resetPasswordSubmitClickListener;
        }

        /**
         * Network failures show a message and leave both dialogs open.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            // getActivity() returns null once the fragment is detached, and this check skips the
            // toast in that case.
            if (outer.outer.outer.adapter.fragment.getActivity() != null) {
                Toast.makeText(outer.outer.outer.adapter.fragment.getActivity(), "Reset Password failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Non-2xx responses are ignored without any message.
            if (response.isSuccessful()) {
                String getResponse;
                try {
                    // The body can be read as a string only once, so it is parsed from this single
                    // copy.
                    getResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(getResponse);
                    // Any other value falls through, and a missing key or unparseable body throws
                    // into the catch, so in both cases both dialogs stay open.
                    if (jsonObject.getString("value").equalsIgnoreCase("SUCCESS")) {
                        outer.outer.outer.adapter.fragment.addUserDialog.dismiss();
                        outer.outer.outer.adapter.fragment.addDialog.dismiss();
                        Toast.makeText(outer.outer.outer.adapter.fragment.getActivity(), "Reset Password sent Successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
