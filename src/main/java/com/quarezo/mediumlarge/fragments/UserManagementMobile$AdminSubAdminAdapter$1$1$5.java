/*
 * Text watcher on the first name field that sets the first-name flag true when
 * TextHelper.trimmedLength of the text is at least 3, and otherwise sets it false and shows an
 * error.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$5 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$5(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The threshold is 3: a result of 2 sets the flag false with the error, and 3 or more sets
        // it true.
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobile.setUserFirstname(this.row.adapterItem.adapter.fragment, false);
            this.row.adapterItem.adapter.fragment.firstNameField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserFirstname(this.row.adapterItem.adapter.fragment, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
