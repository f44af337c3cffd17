package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Live check on the last name. It keeps the fragment's lastname flag in step with the text on
 * every change.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$4 implements TextWatcher {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$4(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A trimmedLength under 1 clears the flag and marks alternateEdit. Any single character,
        // such as "K", sets it.
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobileNew.setUserLastname(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.alternateEdit.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserLastname(this.this$3.this$2.this$1.this$0, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
