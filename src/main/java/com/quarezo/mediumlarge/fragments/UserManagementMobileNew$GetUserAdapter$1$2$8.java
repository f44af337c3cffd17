package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobileNew$GetUserAdapter$1$2$8 implements TextWatcher {
    public final EditMemberClickListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$2$8(EditMemberClickListener this$2) {
        this.this$3 = this$2;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the stored alternate number, if any, to detect an unchanged value
        if (!KPOSTValidation.isEmpty(this.this$3.this$2.this$1.displayedMembers.get(this.this$3.this$2.val$position).getUserAlternateNo())) {
            // Only a non-empty stored alternate number overwrites lastLoginId. Otherwise the
            // earlier value stays, possibly the one the mobile-number watcher saved.
            this.this$3.this$2.this$1.this$0.lastLoginId = this.this$3.this$2.this$1.displayedMembers.get(this.this$3.this$2.val$position).getUserAlternateNo().toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while the field lacks focus, such as text set from code, are ignored and
        // leave the flag as it was.
        if (this.this$3.this$2.this$1.this$0.alternateMobileField.hasFocus()) {
            if (TextHelper.trimmedLength(s) < 10) {
                UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, false);
                this.this$3.this$2.this$1.this$0.alternateMobileField.setError("Enter max character");
            } else if (s.toString().equals(String.valueOf(this.this$3.this$2.this$1.displayedMembers.get(this.this$3.this$2.val$position).getUserAlternateNo()))) {
                this.this$3.this$2.this$1.this$0.alternateMobileField.setError(null);
                UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, true);
            } else if (this.this$3.this$2.this$1.this$0.lastLoginId.equals(s.toString())) {
                this.this$3.this$2.this$1.this$0.alternateMobileField.setError("Mobile number already exists");
                UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, false);
            } else {
                UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, true);
                // 0 is View.VISIBLE, so the validation text appears before
                // checkAlternateMobileValidation runs.
                this.this$3.this$2.this$1.this$0.alternateValidationText.setVisibility(0);
                UserManagementMobileNew.checkAlternateMobileValidation(this.this$3.this$2.this$1.this$0);
            }
        }
    }
}
