/*
 * Validates the last-name field on each text change and stores the outcome on the fragment through
 * setUserLastname.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$6 implements TextWatcher {
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$6(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The threshold here is 1, looser than the 3 used for first name. Any input that
        // TextHelper.trimmedLength measures as at least one passes, and only a zero result marks
        // the last name invalid and sets the error.
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobileNew.setUserLastname(this.editListener.itemListener.adapter.fragment, false);
            this.editListener.itemListener.adapter.fragment.lastNameEditText.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserLastname(this.editListener.itemListener.adapter.fragment, true);
    }
}
