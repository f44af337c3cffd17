/*
 * Save handler of the reset-password dialog. It builds a JSON request with the selected admin's
 * KPOST ID, mobile number and a notice text, and sends it through
 * Application.apiClient.restPassword with Comman.basic. The reply is handled asynchronously by
 * UserManagementMobile$AdminSubAdminAdapter$1$2$1$1, which gets this listener to reach the
 * fragment.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$AdminSubAdminAdapter$1$2$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$2 resetHolder;

    public UserManagementMobile$AdminSubAdminAdapter$1$2$1(UserManagementMobile$AdminSubAdminAdapter$1$2 holder) {
        resetHolder = holder;
    }

    @Override
    public void onClick(View clickedSaveView) {
        try {
            String adminSuffix = " Admin : " + Application.loginInfo.getCompany();
            // The text wraps the designation in fixed wording, then adds " Admin : " plus the
            // login company, and ends with "is : " with nothing appended here. A null designation
            // appears as "null".
            String message = "Password for your SMACC Role " + resetHolder.adapterItem.adapter.visibleAdmins.get(resetHolder.adapterItem.position).getUserDesignation() + " has been reset by admin. Please login to change the password." + adminSuffix + " . The current auto-generated password is : ";
            // A fresh JSONObject replaces the fragment's requestJson on every click.
            resetHolder.adapterItem.adapter.fragment.requestJson = new JSONObject();
            resetHolder.adapterItem.adapter.fragment.requestJson.put("kpostID", resetHolder.adapterItem.adapter.visibleAdmins.get(resetHolder.adapterItem.position).getKpostID());
            resetHolder.adapterItem.adapter.fragment.requestJson.put("mobileNumber", resetHolder.adapterItem.adapter.visibleAdmins.get(resetHolder.adapterItem.position).getUserMobile());
            resetHolder.adapterItem.adapter.fragment.requestJson.put("actualMessage", message);
            RequestBody body = RequestBody.create(MediaType.parse(""), resetHolder.adapterItem.adapter.fragment.requestJson.toString());
            // enqueue returns at once, and the dialog stays open until the callback handles the
            // reply.
            Application.apiClient.restPassword(Comman.basic, body).enqueue(new UserManagementMobile$AdminSubAdminAdapter$1$2$1$1(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
