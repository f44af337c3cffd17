/*
 * Handles the reply to the add-contact request sent after a successful profile edit for a group
 * account. On a status of Success, in any letter case, it closes both dialogs and saves the
 * sub-relation text as that admin's designation in the local directory. It then refreshes contacts
 * from the server and reloads the admin list. Other statuses, parse errors and network failures
 * are only logged and leave the screen as it is.
 */
package com.quarezo.mediumlarge.fragments;

import android.annotation.TargetApi;

import androidx.annotation.RequiresApi;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$10$2$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$10$2 editCallback;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$10$2$1(UserManagementMobile$AdminSubAdminAdapter$1$1$10$2 editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    @TargetApi(24)
    @RequiresApi(api = 24)
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                if (new JSONObject(response.body().string()).getString("status").equalsIgnoreCase("Success")) {
                    this.editCallback.clickListener.dialog.dismiss();
                    this.editCallback.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
                    // The sub-relation text goes through the designation update, matching the
                    // contactDispayName sent in the add-contact request.
                    Application.db.updateDirectoryForDesignation(this.editCallback.clickListener.row.item.adapter.visibleAdmins.get(this.editCallback.clickListener.row.item.position).getKpostID(), this.editCallback.clickListener.row.item.adapter.fragment.subRelationField.getText().toString());
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobile.callReloadListAdmin(this.editCallback.clickListener.row.item.adapter.fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
