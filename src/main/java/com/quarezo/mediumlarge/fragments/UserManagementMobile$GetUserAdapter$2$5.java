/*
 * Validates the mobile-number field on every text change, sets the fragment's mobile flag, and for
 * Company offices starts a server-side check.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.application.Application;

public class UserManagementMobile$GetUserAdapter$2$5 implements TextWatcher {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$5(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At least 10 trimmed characters are needed. "987654321" has 9 and fails, while
        // "9876543210" passes.
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserMobilenumber(this.addUserListener.adapter.fragment, false);
            this.addUserListener.adapter.fragment.mobileField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserMobilenumber(this.addUserListener.adapter.fragment, true);
        // For a Company office type (any case), callMobileValidation runs again on each keystroke
        // while the length stays at 10 or more. Application.loginInfo and getofficeType() must not
        // be null.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            UserManagementMobile.callMobileValidation(this.addUserListener.adapter.fragment);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
