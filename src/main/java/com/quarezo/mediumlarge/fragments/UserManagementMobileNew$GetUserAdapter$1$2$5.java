package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$5 implements TextWatcher {
    public final EditMemberClickListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$2$5(EditMemberClickListener this$2) {
        this.this$3 = this$2;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // First name needs at least three characters after trimming, so "Al" fails and "Ann"
        // passes. The flag is reset on every keystroke and follows the latest text.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobileNew.setUserFirstname(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserFirstname(this.this$3.this$2.this$1.this$0, true);
    }
}
