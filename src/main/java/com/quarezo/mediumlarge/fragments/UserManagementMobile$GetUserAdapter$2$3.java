/*
 * Validates the first-name field on every text change and records the result in the fragment's
 * first-name flag, which the submit handler checks.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$2$3 implements TextWatcher {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$3(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed length must be at least 3. "ab" gives 2, so the flag is cleared and an error
        // is set, while "abc" sets the flag. A passing value does not clear an earlier error here.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobile.setUserFirstname(this.addUserListener.adapter.fragment, false);
            this.addUserListener.adapter.fragment.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserFirstname(this.addUserListener.adapter.fragment, true);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
