package com.quarezo.mediumlarge.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$4 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 this$3;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$4(UserManagementMobile$AdminSubAdminAdapter$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's trimmed text, so "  ab " counts as 2 and is rejected. Three or more
        // characters mark the designation valid.
        if (this.this$3.this$2.this$1.this$0.designationField.getText().toString().trim().length() < 3) {
            UserManagementMobile.setUserDesignation(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.designationField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserDesignation(this.this$3.this$2.this$1.this$0, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
