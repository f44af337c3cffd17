/*
 * Handles the reply to the add-contact request that the profile-edit callback sends for Group of
 * Members accounts. When the status is Success, compared case-insensitively, it dismisses both
 * edit dialogs, stores the display-name field text as the user's designation in the local
 * directory, refreshes contacts from the server and reloads the admin list.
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

public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2$1 implements Callback<ResponseBody> {
    public final UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2 outerCallback;

    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2$1(UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2 u) {
        outerCallback = u;
    }

    @Override
    @TargetApi(24)
    @RequiresApi(api = 24)
    public void onResponse(Call<ResponseBody> resp,Response<ResponseBody> p2) {
        String result = "";

        // Non-2xx replies and any status other than Success do nothing here.
        if(p2.isSuccessful()) {
            try {
                result = p2.body().string();
                JSONObject data = new JSONObject(result);
                if (data.getString("status").equalsIgnoreCase("Success")) {
                    outerCallback.clickListener.dialog.dismiss();
                    outerCallback.clickListener.itemClick.outerItem.adapter.fragment.addDialog.dismiss();
                    // The stored designation is the subRelationField text, the same value sent as
                    // contactDispayName.
                    Application.db.updateDirectoryForDesignation(outerCallback.clickListener.itemClick.outerItem.adapter.displayList.get(outerCallback.clickListener.itemClick.outerItem.position).getKpostID(),outerCallback.clickListener.itemClick.outerItem.adapter.fragment.subRelationField.getText().toString());
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobileNew.callReloadListAdmin(outerCallback.clickListener.itemClick.outerItem.adapter.fragment);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> resp,Throwable exp) {
        // Failures are only printed; this callback shows the user no message.
        exp.printStackTrace();
    }

}
