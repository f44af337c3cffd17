/*
 * Validates the alternate mobile field while it has focus, setting the fragment's flag through
 * setUserAlternateMobile. It shares lastLoginId with the mobile watcher. Before each change it
 * overwrites that field only when the member has a stored alternate number, so otherwise
 * lastLoginId keeps whatever was last written there.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobileNew$GetUserAdapter$1$2$8 implements TextWatcher {
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$8(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the stored alternate number, if any, to detect an unchanged value
        if (!KPOSTValidation.isEmpty(this.editListener.itemListener.adapter.displayedMembers.get(this.editListener.itemListener.position).getUserAlternateNo())) {
            this.editListener.itemListener.adapter.fragment.lastLoginId = this.editListener.itemListener.adapter.displayedMembers.get(this.editListener.itemListener.position).getUserAlternateNo().toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while the field lacks focus, such as values set by code, are ignored
        // and leave the flag untouched.
        if (this.editListener.itemListener.adapter.fragment.alternateMobileField.hasFocus()) {
            if (TextHelper.trimmedLength(s) < 10) {
                UserManagementMobileNew.setUserAlternateMobile(this.editListener.itemListener.adapter.fragment, false);
                this.editListener.itemListener.adapter.fragment.alternateMobileField.setError("Enter max character");
            } else if (s.toString().equals(String.valueOf(this.editListener.itemListener.adapter.displayedMembers.get(this.editListener.itemListener.position).getUserAlternateNo()))) {
                this.editListener.itemListener.adapter.fragment.alternateMobileField.setError(null);
                UserManagementMobileNew.setUserAlternateMobile(this.editListener.itemListener.adapter.fragment, true);
            } else if (this.editListener.itemListener.adapter.fragment.lastLoginId.equals(s.toString())) {
                this.editListener.itemListener.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
                UserManagementMobileNew.setUserAlternateMobile(this.editListener.itemListener.adapter.fragment, false);
            } else {
                UserManagementMobileNew.setUserAlternateMobile(this.editListener.itemListener.adapter.fragment, true);
                // The validation text appears before checkAlternateMobileValidation runs.
                this.editListener.itemListener.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
                UserManagementMobileNew.checkAlternateMobileValidation(this.editListener.itemListener.adapter.fragment);
            }
        }
    }
}
