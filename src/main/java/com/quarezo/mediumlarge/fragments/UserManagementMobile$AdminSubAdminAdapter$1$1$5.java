package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$5 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 this$3;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$5(UserManagementMobile$AdminSubAdminAdapter$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If the first name's trimmedLength is under 3, it is marked invalid and the method
        // returns before the valid flag can be set.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobile.setUserFirstname(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserFirstname(this.this$3.this$2.this$1.this$0, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
