/*
 * Live check on the designation field: on each text change it sets the fragment's designation flag
 * false and shows an error when the trimmed text is under three characters, and otherwise sets the
 * flag true.
 */
package com.quarezo.mediumlarge.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$1$2$4 implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$2 owner;

    public UserManagementMobile$GetUserAdapter$1$2$4(final UserManagementMobile$GetUserAdapter$1$2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void afterTextChanged(final Editable s) {
    }
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Reads designationField itself rather than s, and trimming means "  ab " counts as 2 and
        // fails.
        if (this.owner.itemOwner.adapter.fragment.designationField.getText().toString().trim().length() < 3) {
            UserManagementMobile.setUserDesignation(this.owner.itemOwner.adapter.fragment, false);
            this.owner.itemOwner.adapter.fragment.designationField.setError("Enter max character");
        }
        else {
            UserManagementMobile.setUserDesignation(this.owner.itemOwner.adapter.fragment, true);
        }
    }
}
