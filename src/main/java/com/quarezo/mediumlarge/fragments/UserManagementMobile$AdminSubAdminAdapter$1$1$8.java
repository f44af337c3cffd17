package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$8 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 this$3;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$8(UserManagementMobile$AdminSubAdminAdapter$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only edits made while the field has focus count. Text set while it lacks focus is
        // ignored and leaves the alternate flag unchanged.
        if (!this.this$3.this$2.this$1.this$0.alternateMobileField.hasFocus()) {
            return;
        }
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.alternateMobileField.setError("Enter max character");
        } else if (!this.this$3.this$2.this$1.this$0.lastSearchText.equals(s.toString())) {
            UserManagementMobile.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, true);
            this.this$3.this$2.this$1.this$0.alternateValidationText.setVisibility(0);
            UserManagementMobile.callAlternateValidation(this.this$3.this$2.this$1.this$0);
        } else if (s.toString().equals(String.valueOf(this.this$3.this$2.this$1.visibleAdmins.get(this.this$3.this$2.val$position).getUserAlternateNo()))) {
            this.this$3.this$2.this$1.this$0.alternateMobileField.setError(null);
            UserManagementMobile.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, true);
        } else {
            this.this$3.this$2.this$1.this$0.alternateMobileField.setError("Mobile number already exists");
            UserManagementMobile.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // lastSearchText changes here only when the row has an alternate number. Otherwise it
        // keeps whatever was last stored in it, such as the mobile watcher's value.
        if (!KPOSTValidation.isEmpty(this.this$3.this$2.this$1.visibleAdmins.get(this.this$3.this$2.val$position).getUserAlternateNo())) {
            this.this$3.this$2.this$1.this$0.lastSearchText = this.this$3.this$2.this$1.visibleAdmins.get(this.this$3.this$2.val$position).getUserAlternateNo().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
