/*
 * Confirm button of the reset-password dialog: it builds a request from the member at the adapter
 * position, with a message naming the member's designation and the admin's company. It then queues
 * restPassword with a callback that receives this listener.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$GetUserAdapter$1$4$1 implements View.OnClickListener {
    public final UserManagementMobile$GetUserAdapter$1$4 handler;

    public UserManagementMobile$GetUserAdapter$1$4$1(UserManagementMobile$GetUserAdapter$1$4 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        try {
            String adminMessage = " Admin : " + Application.loginInfo.getCompany();
            // The text ends with a colon and no password; nothing here appends one.
            String message = "Password for your SMACC Role " + handler.item.adapter.visibleMembers.get(handler.item.position).getUserDesignation() + " has been reset by admin. Please login to change the password."
                    + adminMessage + " . The current auto-generated password is : ";
            // The request is written to the fragment's shared requestJson, replacing any earlier
            // request object. A failing put or a bad position is caught below and only printed, so
            // no call is queued.
            handler.item.adapter.fragment.requestJson = new JSONObject();
            handler.item.adapter.fragment.requestJson.put("kpostID", handler.item.adapter.visibleMembers.get(handler.item.position).getKpostID());
            handler.item.adapter.fragment.requestJson.put("mobileNumber", handler.item.adapter.visibleMembers.get(handler.item.position).getUserMobile());
            handler.item.adapter.fragment.requestJson.put("actualMessage", message);
            RequestBody body = RequestBody.create(MediaType.parse(""), handler.item.adapter.fragment.requestJson.toString());
            Application.apiClient.restPassword(Comman.basic, body)
                    .enqueue(new UserManagementMobile$GetUserAdapter$1$4$1$1(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
