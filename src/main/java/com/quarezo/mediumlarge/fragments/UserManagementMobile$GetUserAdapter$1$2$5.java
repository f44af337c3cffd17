/*
 * Live check on the first-name field: each text change sets the fragment's first-name flag false,
 * with an error on firstNameField, below three characters by TextHelper.trimmedLength, and true
 * otherwise.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$1$2$5 implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$2 owner;

    public UserManagementMobile$GetUserAdapter$1$2$5(final UserManagementMobile$GetUserAdapter$1$2 owner) {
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
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobile.setUserFirstname(this.owner.itemOwner.adapter.fragment, false);
            this.owner.itemOwner.adapter.fragment.firstNameField.setError("Enter max character");
        }
        else {
            // The $10 save handler recomputes this flag from the field before reading it, so the
            // value set here does not decide a save.
            UserManagementMobile.setUserFirstname(this.owner.itemOwner.adapter.fragment, true);
        }
    }
}
