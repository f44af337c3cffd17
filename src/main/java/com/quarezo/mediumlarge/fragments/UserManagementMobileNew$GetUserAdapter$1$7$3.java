package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Live check on the first name. It keeps the fragment's firstname flag in step with the text on
 * every change.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$3 implements TextWatcher {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$3(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Under 3 by trimmedLength, for example "Al", clears the flag and marks firstNameField.
        // Three or more sets the flag.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobileNew.setUserFirstname(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserFirstname(this.this$3.this$2.this$1.this$0, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
