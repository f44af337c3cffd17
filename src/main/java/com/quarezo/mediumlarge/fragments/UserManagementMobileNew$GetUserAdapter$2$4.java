/*
 * Works like the first-name watcher but with a lower bar. Only onTextChanged acts, and it runs on
 * every edit, including the setText call that prefills the dialog.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the last-name field, held in lastNameInput. It keeps the last-name flag that the save
 * click requires in step with the text.
 */
public class UserManagementMobileNew$GetUserAdapter$2$4 implements TextWatcher {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$4(UserManagementMobileNew$GetUserAdapter$2 listener) {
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
        // A trimmed length of 0, such as "" or "   ", clears the flag and marks the field, while a
        // single visible character such as "K" sets it.
        if (TextHelper.trimmedLength(s) < 1) {
            UserManagementMobileNew.setUserLastname(this.parent.adapter.fragment, false);
            this.parent.adapter.fragment.lastNameInput.setError("Enter max character");
        }
        else {
            UserManagementMobileNew.setUserLastname(this.parent.adapter.fragment, true);
        }
    }
}
