/*
 * Click handler that shows the fragment's gender spinner, empties genderField and then sets the
 * spinner flag through UserManagementMobile.setSpinnerValue with true.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$9 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$9(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        this.row.adapterItem.adapter.fragment.genderSpinner.setVisibility(View.VISIBLE);
        this.row.adapterItem.adapter.fragment.genderField.setText("");
        UserManagementMobile.setSpinnerValue(this.row.adapterItem.adapter.fragment, true);
    }
}
