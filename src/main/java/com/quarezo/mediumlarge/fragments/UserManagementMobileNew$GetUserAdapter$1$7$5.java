package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.application.Application;

/**
 * Live check on the mobile number. Fewer than 10 by trimmedLength clears the flag and marks
 * alternateMobileInput.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$5 implements TextWatcher {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$5(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserMobilenumber(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.alternateMobileInput.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserMobilenumber(this.this$3.this$2.this$1.this$0, true);
        // Only Company offices run the extra mobile check, and only after the flag is set, so it
        // is never reached with fewer than 10.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            UserManagementMobileNew.checkMobileValidation(this.this$3.this$2.this$1.this$0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
