/*
 * Text watcher on the designation field that reports the designation as valid only when the
 * field's trimmed text has at least three characters, through
 * UserManagementMobile.setUserDesignation.
 */
package com.quarezo.mediumlarge.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$4 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$4(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads designationField rather than s. For example, "  ab " trims to 2, which
        // sets the flag false and shows the error, while "abc" sets it true.
        if (this.row.adapterItem.adapter.fragment.designationField.getText().toString().trim().length() < 3) {
            UserManagementMobile.setUserDesignation(this.row.adapterItem.adapter.fragment, false);
            this.row.adapterItem.adapter.fragment.designationField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserDesignation(this.row.adapterItem.adapter.fragment, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
