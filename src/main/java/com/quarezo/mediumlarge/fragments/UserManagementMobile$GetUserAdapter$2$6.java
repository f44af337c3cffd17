/*
 * Validates the alternate-mobile field on every text change against a length rule and against the
 * main mobile field. It sets the fragment's alternate flag and starts a server-side check only
 * when both rules pass.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class UserManagementMobile$GetUserAdapter$2$6 implements TextWatcher {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$6(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserAlternateMobile(this.addUserListener.adapter.fragment, false);
            this.addUserListener.adapter.fragment.alternateMobileField.setError("Enter max character");
        } else if (this.addUserListener.adapter.fragment.mobileField.getText().toString().equalsIgnoreCase(s.toString())) {
            UserManagementMobile.setUserAlternateMobile(this.addUserListener.adapter.fragment, false);
            this.addUserListener.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
        } else {
            UserManagementMobile.setUserAlternateMobile(this.addUserListener.adapter.fragment, true);
            // Only this branch shows alternateValidationText before starting
            // callAlternateValidation. The failing branches do not hide it again.
            this.addUserListener.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
            UserManagementMobile.callAlternateValidation(this.addUserListener.adapter.fragment);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
