/*
 * Handles the confirm button of the terminate or delete dialog by sending a deactivation request
 * for the member at the adapter position. When the logged-in office type matches "Company" in any
 * letter case, it builds the request in the fragment's shared requestJson, adds the admin id and a
 * farewell message, and calls terminateUser. Otherwise it builds a local object holding only
 * kpostID and activeStatus and calls holdorRelease. Each call is queued asynchronously, and each
 * branch has its own callback class that receives this listener.
 */
package com.quarezo.mediumlarge.fragments;

import android.util.Log;
import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$GetUserAdapter$1$3$1 implements View.OnClickListener {
    /**
     * Both fields hold the same dialog click handler; the path through item.adapter reaches the
     * adapter's visible member list and the owning fragment.
     */
    public final UserManagementMobile$GetUserAdapter$1$3 handler, listener;

    public UserManagementMobile$GetUserAdapter$1$3$1(UserManagementMobile$GetUserAdapter$1$3 handler) {
        this.handler = this.listener = handler;
    }

    @Override
    public void onClick(View v) {
        boolean office = Application.loginInfo.getofficeType().equalsIgnoreCase("Company");
        try {
            if (office) {
                // position indexes visibleMembers, so a stale position throws
                // IndexOutOfBoundsException; the outer catch prints it and no request is sent.
                DirectoryDetails directoryDetails = handler.item.adapter.visibleMembers.get(handler.item.position);
                // A fresh object replaces whatever an earlier dialog left in the fragment field,
                // so keys from a reset-password request do not carry over.
                handler.item.adapter.fragment.requestJson = new JSONObject();
                handler.item.adapter.fragment.requestJson.put("kpostID", directoryDetails.getKpostID());
                handler.item.adapter.fragment.requestJson.put("activeStatus", "no");
                handler.item.adapter.fragment.requestJson.put("admin", Application.loginInfo.getUserId());
                String message = directoryDetails.getUserContactName() + " "
                        + directoryDetails.getUserContactDisplayName() + " is no more associated with our company. Please note. From Admin.";
                handler.item.adapter.fragment.requestJson.put("actualMessage", message);
                Log.e("terminate_user", handler.item.adapter.fragment.requestJson.toString());
                RequestBody body = RequestBody.create(MediaType.parse(""), handler.item.adapter.fragment.requestJson.toString().getBytes());
                Application.apiClient.terminateUser(Comman.basic, body)
                        .enqueue(new UserManagementMobile$GetUserAdapter$1$3$1$1(this));
            } else {
                JSONObject jsonObject = new JSONObject();
                DirectoryDetails directoryDetails = handler.item.adapter.visibleMembers.get(handler.item.position);
                jsonObject.put("kpostID", directoryDetails.getKpostID());
                jsonObject.put("activeStatus", "no");
                Log.e("object", jsonObject.toString());
                RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                Application.apiClient.holdorRelease(Comman.basic, body)
                        .enqueue(new UserManagementMobile$GetUserAdapter$1$3$1$2(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
