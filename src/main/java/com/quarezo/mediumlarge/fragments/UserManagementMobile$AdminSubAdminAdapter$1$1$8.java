/*
 * Text watcher on the alternate mobile field that checks only edits made while the field has
 * focus. beforeTextChanged copies the row's stored alternate number into lastSearchText when that
 * number is not empty. onTextChanged then picks one of four cases by length and by comparison with
 * lastSearchText, setting the alternate-mobile flag and the error text. In the case of a new
 * number, it also calls UserManagementMobile.callAlternateValidation.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$8 implements TextWatcher {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$8(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made without focus, such as text set from code, return early and leave the flag
        // and error as they were.
        if (!this.row.adapterItem.adapter.fragment.alternateMobileField.hasFocus()) {
            return;
        }
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserAlternateMobile(this.row.adapterItem.adapter.fragment, false);
            this.row.adapterItem.adapter.fragment.alternateMobileField.setError("Enter max character");
        } else if (!this.row.adapterItem.adapter.fragment.lastSearchText.equals(s.toString())) {
            UserManagementMobile.setUserAlternateMobile(this.row.adapterItem.adapter.fragment, true);
            this.row.adapterItem.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
            UserManagementMobile.callAlternateValidation(this.row.adapterItem.adapter.fragment);
        } else if (s.toString().equals(String.valueOf(this.row.adapterItem.adapter.visibleAdmins.get(this.row.adapterItem.position).getUserAlternateNo()))) {
            this.row.adapterItem.adapter.fragment.alternateMobileField.setError(null);
            UserManagementMobile.setUserAlternateMobile(this.row.adapterItem.adapter.fragment, true);
        } else {
            this.row.adapterItem.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
            UserManagementMobile.setUserAlternateMobile(this.row.adapterItem.adapter.fragment, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // When the stored alternate number is empty, lastSearchText keeps its earlier value, which
        // the mobile field's watcher may have set, since both watchers write that field.
        if (!KPOSTValidation.isEmpty(this.row.adapterItem.adapter.visibleAdmins.get(this.row.adapterItem.position).getUserAlternateNo())) {
            this.row.adapterItem.adapter.fragment.lastSearchText = this.row.adapterItem.adapter.visibleAdmins.get(this.row.adapterItem.position).getUserAlternateNo().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
