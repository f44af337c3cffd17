package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$2$3 implements TextWatcher {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$3(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    /**
     * First name is valid only with at least 3 characters after trimming. The flag read by the
     * submit button is updated on every change, and shorter text shows the error.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobile.setUserFirstname(this.this$2.this$1.this$0, false);
            this.this$2.this$1.this$0.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserFirstname(this.this$2.this$1.this$0, true);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
