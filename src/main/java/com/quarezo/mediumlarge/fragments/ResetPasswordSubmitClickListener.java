/*
 * Sends a password reset request for the selected row. It builds a notice text from the row's
 * designation and the logged-in company, then puts the row's kpostID and mobile number plus that
 * text into a new fragment-level companyJson. It posts this through
 * Application.apiClient.restPassword with Comman.basic, and ResetPasswordCallback handles the
 * reply.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ResetPasswordSubmitClickListener implements View.OnClickListener {

    public final ResetPasswordClickListener outer;

    public ResetPasswordSubmitClickListener(ResetPasswordClickListener resetPasswordClickListener) {
        outer = resetPasswordClickListener;
    }

    @Override
    public void onClick(View view) {
        try {
            String actualMessage;
            String evidentMessages;
            // For a designation of "Sales", the text reads "... Role Sales has been reset by
            // admin. ..." followed by " Admin : " and the company name, and it ends with the
            // password label and a trailing space.
            String companyName = " Admin : " + Application.loginInfo.getCompany();
            evidentMessages = "Password for your SMACC Role "+outer.outer.adapter.displayList.get(outer.outer.position).getUserDesignation()
                    +" has been reset by admin. Please login to change the password."+companyName + " . The current auto-generated password is : ";
            actualMessage = evidentMessages;

            // A fresh object replaces any earlier one on each click.
            outer.outer.adapter.fragment.companyJson = new JSONObject();
            outer.outer.adapter.fragment.companyJson.put("kpostID", outer.outer.adapter.displayList.get(outer.outer.position).getKpostID());
            outer.outer.adapter.fragment.companyJson.put("mobileNumber", outer.outer.adapter.displayList.get(outer.outer.position).getUserMobile());
            outer.outer.adapter.fragment.companyJson.put("actualMessage", actualMessage);

            RequestBody body = okhttp3.RequestBody.create(MediaType.parse(""), outer.outer.adapter.fragment.companyJson.toString());
            Application.apiClient.restPassword(Comman.basic, body).enqueue(new ResetPasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
