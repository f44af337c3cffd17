/*
 * Validates the relationship field as it changes and writes the relationship flag. For offices
 * other than "Company" the field is disabled and prefilled, so there its flag comes only from the
 * prefilled text.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches subRelationField, which holds the edt_sub_relation field. It keeps the relationship flag
 * in step with the text.
 */
public class UserManagementMobileNew$GetUserAdapter$2$7 implements TextWatcher {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$7(UserManagementMobileNew$GetUserAdapter$2 listener) {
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
        // The bound is 10 trimmed characters, the same as for phone numbers: "Brother", with 7
        // characters, clears the flag, and "Grandfather", with 11, sets it.
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserRelationship(this.parent.adapter.fragment, false);
            this.parent.adapter.fragment.subRelationField.setError("Enter max character");
        }
        else {
            UserManagementMobileNew.setUserRelationship(this.parent.adapter.fragment, true);
        }
    }
}
