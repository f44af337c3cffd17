/*
 * Handles the reply to the reset-password request sent from the reset dialog's save button. Only a
 * 2xx reply whose JSON body has "value" equal to SUCCESS, ignoring case, closes the fragment's
 * addUserDialog and companyListDialog and shows a success toast. Every other outcome goes through
 * showResetFailed, which leaves both dialogs open.
 */
package com.quarezo.mediumlarge.fragments;

import android.content.Context;
import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$AdminSubAdminAdapter$1$2$1$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$AdminSubAdminAdapter$1$2$1 clickHolder;

    public UserManagementMobile$AdminSubAdminAdapter$1$2$1$1(UserManagementMobile$AdminSubAdminAdapter$1$2$1 action) {
        clickHolder = action;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx replies, other values and unreadable bodies show a failure message.
        if (response.isSuccessful()) {
            try {
                // string() consumes the body, so it is read once here; a null body makes this
                // throw, and the catch below turns that into a failure message.
                String jsonString = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonString);
                // getString throws when "value" is missing, so such a reply also ends in the
                // catch.
                if (jsonObject.getString("value").equalsIgnoreCase("SUCCESS")) {
                    // Both dialogs are dismissed before the toast is shown.
                    clickHolder.resetHolder.adapterItem.adapter.fragment.addUserDialog.dismiss();
                    clickHolder.resetHolder.adapterItem.adapter.fragment.companyListDialog.dismiss();
                    Toast.makeText(clickHolder.resetHolder.adapterItem.adapter.fragment.getActivity(), "Reset Password sent Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    showResetFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showResetFailed();
            }
        } else {
            showResetFailed();
        }
    }

    /**
     * Transport failures leave the dialogs open and show a failure message.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        showResetFailed();
    }

    /**
     * getActivity() can be null when the reply arrives after the fragment has detached, so the
     * toast is skipped then instead of failing on a null context.
     */
    private void showResetFailed() {
        Context context = clickHolder.resetHolder.adapterItem.adapter.fragment.getActivity();
        if (context != null) {
            Toast.makeText(context, "Reset Password failed", Toast.LENGTH_SHORT).show();
        }
    }
}
