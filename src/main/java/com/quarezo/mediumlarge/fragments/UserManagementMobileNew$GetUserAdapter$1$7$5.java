/*
 * Validates the primary mobile number on each change and updates the fragment's mobile flag
 * through setUserMobilenumber.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.application.Application;

/**
 * Live check on the mobile number. Fewer than 10 by trimmedLength clears the flag and marks
 * mobileNumberInput.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$5 implements TextWatcher {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$5(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserMobilenumber(this.addUserListener.itemListener.adapter.fragment, false);
            this.addUserListener.itemListener.adapter.fragment.mobileNumberInput.setError("Enter max character");
            return;
        }
        // From 10 up the flag is set. checkMobileValidation also runs, but only when the logged-in
        // office type equals "Company", ignoring case. For example, 9 digits clears the flag and
        // stops at the return. "9876543210" sets the flag and, for a Company login, runs the check
        // again on every further change while the length stays at 10 or more.
        UserManagementMobileNew.setUserMobilenumber(this.addUserListener.itemListener.adapter.fragment, true);
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            UserManagementMobileNew.checkMobileValidation(this.addUserListener.itemListener.adapter.fragment);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
