/*
 * Receives the reset-password API result. The fragment's addUserDialog and companyListDialog
 * close, and a success toast shows, only when the HTTP call succeeds and its JSON body has a
 * "value" equal to SUCCESS, ignoring case. Every other outcome shows the failure toast.
 */
package com.quarezo.mediumlarge.fragments;

import android.content.Context;
import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$1$4$1$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$GetUserAdapter$1$4$1 resetClick;

    public UserManagementMobile$GetUserAdapter$1$4$1$1(UserManagementMobile$GetUserAdapter$1$4$1 resetClick) {
        this.resetClick = resetClick;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // A null body, unreadable text or a missing "value" key throws here and lands in
                // the catch, which reports failure instead of crashing.
                String resp = response.body().string();
                JSONObject jsonObject = new JSONObject(resp);
                String getValue = jsonObject.getString("value");
                if (getValue.equalsIgnoreCase("SUCCESS")) {
                    this.resetClick.handler.item.adapter.fragment.addUserDialog.dismiss();
                    this.resetClick.handler.item.adapter.fragment.companyListDialog.dismiss();
                    Toast.makeText(this.resetClick.handler.item.adapter.fragment.getActivity(), "Reset Password sent Successfully", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        showResetFailed();
    }

    private void showResetFailed() {
        // getActivity can be null once the fragment is detached, so the toast is skipped rather
        // than built on a null context.
        Context context = this.resetClick.handler.item.adapter.fragment.getActivity();
        if (context != null) {
            Toast.makeText(context, "Reset Password failed", Toast.LENGTH_SHORT).show();
        }
    }
}
