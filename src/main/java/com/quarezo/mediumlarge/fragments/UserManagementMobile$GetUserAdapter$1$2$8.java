/*
 * Validates the edit dialog's alternate mobile field against lastSearchText, which is shared with
 * the mobile watcher. Only edits typed while this field has focus are checked. Each check ends by
 * calling setUserAlternateMobile with the outcome, and a new number also triggers the fragment's
 * alternate validation.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * Watches the edit dialog's alternate mobile field. The value is valid only when it is long enough
 * and is either the member's stored alternate number or a number other than lastSearchText.
 */
public class UserManagementMobile$GetUserAdapter$1$2$8 implements TextWatcher {
    public final UserManagementMobile$GetUserAdapter$1$2 editClickListener;

    public UserManagementMobile$GetUserAdapter$1$2$8(UserManagementMobile$GetUserAdapter$1$2 editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // When the member has no stored alternate number, lastSearchText is not overwritten and
        // still holds whatever the mobile watcher last saved, usually the stored mobile number.
        if (!KPOSTValidation.isEmpty(this.editClickListener.item.adapter.visibleMembers.get(this.editClickListener.item.position).getUserAlternateNo())) {
            UserManagementMobile.GetUserAdapter getUserAdapter = this.editClickListener.item.adapter;
            getUserAdapter.fragment.lastSearchText = getUserAdapter.visibleMembers.get(this.editClickListener.item.position).getUserAlternateNo().toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while another view has focus, such as the prefill when the dialog opens,
        // changes no state here.
        if (this.editClickListener.item.adapter.fragment.alternateMobileField.hasFocus()) {
            if (TextHelper.trimmedLength(s) < 10) {
                UserManagementMobile.setUserAlternateMobile(this.editClickListener.item.adapter.fragment, false);
                this.editClickListener.item.adapter.fragment.alternateMobileField.setError("Enter max character");
            } else if (!this.editClickListener.item.adapter.fragment.lastSearchText.equals(s.toString())) {
                UserManagementMobile.setUserAlternateMobile(this.editClickListener.item.adapter.fragment, true);
                this.editClickListener.item.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
                UserManagementMobile.callAlternateValidation(this.editClickListener.item.adapter.fragment);
            } else if (s.toString().equals(String.valueOf(this.editClickListener.item.adapter.visibleMembers.get(this.editClickListener.item.position).getUserAlternateNo()))) {
                this.editClickListener.item.adapter.fragment.alternateMobileField.setError(null);
                UserManagementMobile.setUserAlternateMobile(this.editClickListener.item.adapter.fragment, true);
            } else {
                this.editClickListener.item.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
                UserManagementMobile.setUserAlternateMobile(this.editClickListener.item.adapter.fragment, false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
