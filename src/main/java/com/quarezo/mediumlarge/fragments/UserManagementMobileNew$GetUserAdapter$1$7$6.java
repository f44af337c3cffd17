/*
 * Validates the alternate mobile number on each change and sets the fragment's alternate-mobile
 * flag through setUserAlternateMobile.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Live check on the alternate mobile. It needs at least 10 by trimmedLength and must differ from
 * the primary mobile in mobileNumberInput.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$6 implements TextWatcher {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$6(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is tested first, so a short value equal to the primary number gets the length
        // error, not the duplicate one.
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserAlternateMobile(this.addUserListener.itemListener.adapter.fragment, false);
            this.addUserListener.itemListener.adapter.fragment.alternateMobileField.setError("Enter max character");
        } else if (this.addUserListener.itemListener.adapter.fragment.mobileNumberInput.getText().toString().equalsIgnoreCase(s.toString())) {
            UserManagementMobileNew.setUserAlternateMobile(this.addUserListener.itemListener.adapter.fragment, false);
            this.addUserListener.itemListener.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
        } else {
            // On a pass, alternateValidationText is shown and checkAlternateMobileValidation runs
            // with no office-type condition, unlike the primary number's check.
            UserManagementMobileNew.setUserAlternateMobile(this.addUserListener.itemListener.adapter.fragment, true);
            this.addUserListener.itemListener.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
            UserManagementMobileNew.checkAlternateMobileValidation(this.addUserListener.itemListener.adapter.fragment);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
