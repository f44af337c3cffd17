/*
 * Handles the server's reply to the allocate request that the save click sends for offices other
 * than "Company". It finds the row again through the click handler's adapter and position, so
 * displayedMembers must still hold that entry when the reply arrives. A success status updates the
 * local directory, refreshes the admin list, shows a toast and dismisses the dialog. A failed call
 * only shows a toast and keeps the dialog open.
 */
package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobileNew$GetUserAdapter$2$9$1 implements Callback<ResponseBody> {
    public final UserManagementMobileNew$GetUserAdapter$2$9 submitClick;

    public UserManagementMobileNew$GetUserAdapter$2$9$1(UserManagementMobileNew$GetUserAdapter$2$9 listener) {
        this.submitClick = listener;
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        Toast.makeText(this.submitClick.parent.adapter.fragment.getActivity(), "Member allocation failed, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a successful HTTP status is handled. Other responses leave the dialog open with no
     * message.
     */
    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body is read once as a string and parsed as a JSON object. Invalid JSON or a
                // missing "status" key throws and lands in the catch below, which leaves the
                // dialog open.
                final String s = response.body().string();
                final JSONObject jsonObject = new JSONObject(s);
                this.submitClick.parent.adapter.fragment.memberName = jsonObject.getString("status");
                if (this.submitClick.parent.adapter.fragment.memberName.equalsIgnoreCase("SUCCESS")) {
                    // Only a "SUCCESS" status, in any case, marks the row's kpostID active in the
                    // local database, reloads the list and closes the dialog.
                    Application.db.updateDirectoryForActiveStatus(this.submitClick.parent.adapter.displayedMembers.get(this.submitClick.parent.position).getKpostID(), "Yes");
                    UserManagementMobileNew.callReloadListAdmin(this.submitClick.parent.adapter.fragment);
                    Toast.makeText(this.submitClick.parent.adapter.fragment.getActivity(), "Member Allocated Sucessfully", Toast.LENGTH_SHORT).show();
                    this.submitClick.parent.adapter.fragment.addUserDialog.dismiss();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
