package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$2$4 implements TextWatcher {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$4(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    /**
     * Last name needs one non-blank character; whitespace-only input trims to length 0 and clears
     * the flag.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobile.setUserLastname(this.this$2.this$1.this$0, false);
            this.this$2.this$1.this$0.lastNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserLastname(this.this$2.this$1.this$0, true);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
