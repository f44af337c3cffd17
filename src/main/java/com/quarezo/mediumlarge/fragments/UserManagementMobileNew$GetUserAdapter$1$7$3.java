/*
 * Validates the first-name field as it changes. It sets the fragment's first-name flag through
 * setUserFirstname and puts an error on firstNameField when the text is too short.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$7$3 implements TextWatcher {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$3(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every change in onTextChanged; the other two callbacks do nothing. A
        // trimmedLength under 3, such as "Jo", clears the flag, and "Joe" sets it.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobileNew.setUserFirstname(this.addUserListener.itemListener.adapter.fragment, false);
            this.addUserListener.itemListener.adapter.fragment.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserFirstname(this.addUserListener.itemListener.adapter.fragment, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
