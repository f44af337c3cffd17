package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$2$7 implements TextWatcher {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$7(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    /**
     * Relationship uses the same 10-character trimmed minimum as the mobile fields; shorter text
     * clears its flag and shows the error.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserRelationship(this.this$2.this$1.this$0, false);
            this.this$2.this$1.this$0.subRelationField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserRelationship(this.this$2.this$1.this$0, true);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
