package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Live check on the alternate mobile. It needs at least 10 by trimmedLength and must differ from
 * the primary mobile in alternateMobileInput.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$6 implements TextWatcher {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$6(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.alternateMobileField.setError("Enter max character");
        } else if (this.this$3.this$2.this$1.this$0.alternateMobileInput.getText().toString().equalsIgnoreCase(s.toString())) {
            UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.alternateMobileField.setError("Mobile number already exists");
        } else {
            UserManagementMobileNew.setUserAlternateMobile(this.this$3.this$2.this$1.this$0, true);
            // Only a valid, distinct value shows alternateValidationText and runs the alternate
            // mobile check.
            this.this$3.this$2.this$1.this$0.alternateValidationText.setVisibility(0);
            UserManagementMobileNew.checkAlternateMobileValidation(this.this$3.this$2.this$1.this$0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
