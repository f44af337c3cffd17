package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$2$9$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$GetUserAdapter$2$9 submitClick;

    public UserManagementMobile$GetUserAdapter$2$9$1(UserManagementMobile$GetUserAdapter$2$9 submitClick) {
        this.submitClick = submitClick;
    }

    /**
     * Non-2xx replies do nothing, and onFailure only shows a message; the dialog stays open.
     */
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Toast toast;
            try {
                // body().string() can be consumed only once. Malformed JSON or a missing "status"
                // key ends in the catch, leaving the dialog open.
                JSONObject jsonObject = new JSONObject(response.body().string());
                this.submitClick.addUserListener.adapter.fragment.pendingDesignation = jsonObject.getString("status");
                // Only SUCCESS (any case) marks the member "Yes" locally, reloads the admin list
                // and closes the dialog. The row is looked up by the saved position, so visibleMembers must not
                // have changed since the click.
                if (this.submitClick.addUserListener.adapter.fragment.pendingDesignation.equalsIgnoreCase("SUCCESS")) {
                    Application.db.updateDirectoryForActiveStatus(this.submitClick.addUserListener.adapter.visibleMembers.get(this.submitClick.addUserListener.position).getKpostID(), "Yes");
                    UserManagementMobile.callReloadListAdmin(this.submitClick.addUserListener.adapter.fragment);
                    toast = Toast.makeText(this.submitClick.addUserListener.adapter.fragment.getActivity(), "Member Allocated Sucessfully", 0);
                    toast.show();
                    this.submitClick.addUserListener.adapter.fragment.addUserDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(this.submitClick.addUserListener.adapter.fragment.getActivity(), "Member allocation failed, please try again", Toast.LENGTH_SHORT).show();
    }
}
