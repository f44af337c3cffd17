/*
 * Validates the designation field as the user types, setting the fragment's designation flag
 * through setUserDesignation after every change.
 */
package com.quarezo.mediumlarge.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$4 implements TextWatcher {
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$4(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field itself rather than s and trims it, so "  ab " counts as 2
        // characters and is rejected, while 3 or more passes. The passing path sets the flag but
        // does not touch the error text.
        if (this.editListener.itemListener.adapter.fragment.designationEditText.getText().toString().trim().length() < 3) {
            UserManagementMobileNew.setUserDesignation(this.editListener.itemListener.adapter.fragment, false);
            this.editListener.itemListener.adapter.fragment.designationEditText.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserDesignation(this.editListener.itemListener.adapter.fragment, true);
    }
}
