/*
 * Validates the first-name field of the allocate dialog as the user types, and writes the
 * first-name flag that the save click checks. Text whose trimmed length is under 3 clears the flag
 * and shows an error on firstNameField, while 3 or more sets it: "Al" fails and "Ali" passes.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$2$3 implements TextWatcher {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$3(UserManagementMobileNew$GetUserAdapter$2 listener) {
        this.parent = listener;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int n, final int n2, final int n3) {
        if (TextHelper.trimmedLength(s) < 3) {
            UserManagementMobileNew.setUserFirstname(this.parent.adapter.fragment, false);
            this.parent.adapter.fragment.firstNameField.setError("Enter max character");
        }
        else {
            UserManagementMobileNew.setUserFirstname(this.parent.adapter.fragment, true);
        }
    }
}
