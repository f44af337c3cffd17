/*
 * Validates the alternate mobile field and writes the alternate-mobile flag, which the save click
 * requires only for "Company" offices. A value passes only when its trimmed length is at least 10
 * and it differs from the main mobile field's text.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$2$6 implements TextWatcher {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$6(UserManagementMobileNew$GetUserAdapter$2 listener) {
        this.parent = listener;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        if (TextHelper.trimmedLength(charSequence) < 10) {
            UserManagementMobileNew.setUserAlternateMobile(this.parent.adapter.fragment, false);
            this.parent.adapter.fragment.alternateMobileField.setError("Enter max character");
        }
        else if (!this.parent.adapter.fragment.mobileNumberInput.getText().toString().equalsIgnoreCase(charSequence.toString())) {
            UserManagementMobileNew.setUserAlternateMobile(this.parent.adapter.fragment, true);
            this.parent.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
            UserManagementMobileNew.checkAlternateMobileValidation(this.parent.adapter.fragment);
        }
        else {
            // An exact match with the main number leaves the flag false and shows its own error,
            // even though the length check passed.
            UserManagementMobileNew.setUserAlternateMobile(this.parent.adapter.fragment, false);
            this.parent.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
        }
    }
}
