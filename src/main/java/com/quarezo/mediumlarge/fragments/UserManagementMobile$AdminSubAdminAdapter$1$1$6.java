/*
 * Text watcher on the last name field that sets the last-name flag true when
 * TextHelper.trimmedLength of the text is at least 1, and otherwise sets it false and shows an
 * error.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$6 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$6(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The threshold is 1: a result of 0 sets the flag false with the error, and any result of
        // 1 or more sets it true.
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobile.setUserLastname(this.row.adapterItem.adapter.fragment, false);
            this.row.adapterItem.adapter.fragment.lastNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserLastname(this.row.adapterItem.adapter.fragment, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
