/*
 * Validates the last-name field on each change. It keeps the fragment's last-name flag in step
 * through setUserLastname and shows an error on lastNameInput when the check fails.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$7$4 implements TextWatcher {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$4(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A trimmedLength under 1 clears the flag and marks lastNameInput. Any single character,
        // such as "K", sets it.
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobileNew.setUserLastname(this.addUserListener.itemListener.adapter.fragment, false);
            this.addUserListener.itemListener.adapter.fragment.lastNameInput.setError("Enter max character");
            return;
        }
        // This line is reached only when trimmedLength is at least 1, because the return above
        // stops the error case. An error already shown on lastNameInput is not cleared here.
        UserManagementMobileNew.setUserLastname(this.addUserListener.itemListener.adapter.fragment, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
