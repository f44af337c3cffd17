/*
 * Click handler for the gender dropdown icon: it reveals the spinner, which the edit dialog starts
 * hidden, clears the typed gender and records through setSpinnerValue that the spinner is now in
 * use.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$2$9 implements View.OnClickListener {
    public final UserManagementMobile$GetUserAdapter$1$2 editClickListener;

    public UserManagementMobile$GetUserAdapter$1$2$9(UserManagementMobile$GetUserAdapter$1$2 editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void onClick(View v) {
        this.editClickListener.item.adapter.fragment.genderSpinner.setVisibility(View.VISIBLE);
        this.editClickListener.item.adapter.fragment.genderField.setText("");
        UserManagementMobile.setSpinnerValue(this.editClickListener.item.adapter.fragment, true);
    }
}
