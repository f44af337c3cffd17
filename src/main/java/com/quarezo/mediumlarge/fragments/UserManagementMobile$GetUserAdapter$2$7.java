/*
 * Validates the relationship field on every text change and records the result in the fragment's
 * relationship flag.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$2$7 implements TextWatcher {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$7(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At least 10 trimmed characters are needed, so a short value such as "son" (3) clears the
        // flag and sets an error.
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserRelationship(this.addUserListener.adapter.fragment, false);
            this.addUserListener.adapter.fragment.subRelationField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserRelationship(this.addUserListener.adapter.fragment, true);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
