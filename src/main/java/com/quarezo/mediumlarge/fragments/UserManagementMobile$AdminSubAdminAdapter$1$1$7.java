/*
 * Text watcher on the mobile field. Before each change it copies the row's stored mobile number
 * into the fragment's lastSearchText. After the change it sets the mobile flag true once the
 * length is at least 10, and calls callMobileValidation only if the new text differs from that
 * stored number.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$7 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$7(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserMobilenumber(this.row.adapterItem.adapter.fragment, false);
            this.row.adapterItem.adapter.fragment.mobileField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserMobilenumber(this.row.adapterItem.adapter.fragment, true);
        // Comparing against the stored number means the original number is not validated again:
        // retyping the saved number sets the flag true without making the call.
        if (!this.row.adapterItem.adapter.fragment.lastSearchText.equals(s.toString())) {
            UserManagementMobile.callMobileValidation(this.row.adapterItem.adapter.fragment);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // visibleAdmins is indexed by the row's position, so position must still be a valid index
        // into that list when text changes.
        this.row.adapterItem.adapter.fragment.lastSearchText = this.row.adapterItem.adapter.visibleAdmins.get(this.row.adapterItem.position).getUserMobile().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
