/*
 * Sends the request that clears the backup-admin flag for the admin at the clicked row, once
 * Remove is pressed in the confirmation dialog. The JSON body carries isBackUpAdmin false, the
 * logged-in user as sender and the admin's kpost ID as receiver. The reply goes to the callback
 * class.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class UserManagementMobile$AdminSubAdminAdapter$1$4$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$4 removeListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$4$1(UserManagementMobile$AdminSubAdminAdapter$1$4 removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(final View view) {
        try {
            final JSONObject obj = new JSONObject();
            obj.put("isBackUpAdmin",false);
            obj.put("sender", Application.loginInfo.getUserId());
            obj.put("receiver",this.removeListener.itemListener.adapter.fragment.subAdmins.get(this.removeListener.itemListener.position).getKpostID());
            final MediaType MEDIA_TYPE_JSON = MediaType.parse("");
            final RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, obj.toString());
            Call<ResponseBody> call = Application.apiClient.checkBackupAdmin(Comman.basic, body);
            // enqueue returns at once, and the dialogs stay open until the response arrives.
            call.enqueue(new UserManagementMobile$AdminSubAdminAdapter$1$4$1$1(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
