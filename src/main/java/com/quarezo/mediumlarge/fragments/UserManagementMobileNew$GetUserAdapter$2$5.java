/*
 * Validates the main mobile number as it changes and writes the mobile-number flag that the save
 * click reads. The fragment's mobile validation step runs only when the number passes and the
 * logged-in office type is "Company", ignoring case.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.application.Application;

/**
 * Watches the main mobile field, held in mobileNumberInput. It keeps the mobile-number flag
 * that the save click requires in step with the text.
 */
public class UserManagementMobileNew$GetUserAdapter$2$5 implements TextWatcher {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$5(UserManagementMobileNew$GetUserAdapter$2 listener) {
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
        // The bound is 10 trimmed characters: a 9-character value clears the flag and 10 or more
        // sets it, with no upper bound or digit check here.
        if (TextHelper.trimmedLength(charSequence) < 10) {
            UserManagementMobileNew.setUserMobilenumber(this.parent.adapter.fragment, false);
            this.parent.adapter.fragment.mobileNumberInput.setError("Enter max character");
        }
        else {
            UserManagementMobileNew.setUserMobilenumber(this.parent.adapter.fragment, true);
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                UserManagementMobileNew.checkMobileValidation(this.parent.adapter.fragment);
            }
        }
    }
}
