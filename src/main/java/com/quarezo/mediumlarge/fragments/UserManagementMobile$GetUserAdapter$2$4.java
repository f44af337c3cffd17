/*
 * Validates the last-name field on every text change and records the result in the fragment's
 * last-name flag, which the submit handler checks.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$2$4 implements TextWatcher {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$4(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-blank text passes. "   " trims to 0, so the flag is cleared and an error is set,
        // while "a" sets the flag. A passing value does not clear an earlier error here.
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobile.setUserLastname(this.addUserListener.adapter.fragment, false);
            this.addUserListener.adapter.fragment.lastNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserLastname(this.addUserListener.adapter.fragment, true);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
