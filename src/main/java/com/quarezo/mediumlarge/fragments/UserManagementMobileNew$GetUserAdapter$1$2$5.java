/*
 * Validates the first-name field on each text change and records the result on the fragment
 * through setUserFirstname.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$5 implements TextWatcher {
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$5(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If TextHelper.trimmedLength reports fewer than 3, the first name is marked invalid and
        // firstNameField gets an error. Otherwise the flag is set true and the error text is left
        // as it is.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobileNew.setUserFirstname(this.editListener.itemListener.adapter.fragment, false);
            this.editListener.itemListener.adapter.fragment.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserFirstname(this.editListener.itemListener.adapter.fragment, true);
    }
}
