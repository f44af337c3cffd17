/*
 * Click handler for the gender control that swaps the fragment's gender text field for its spinner
 * and reports the switch by calling setSpinnerValue with true.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$9 implements View.OnClickListener {
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$9(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View v) {
        // Each click shows the gender spinner and clears any text in genderField.
        this.editListener.itemListener.adapter.fragment.genderSpinner.setVisibility(View.VISIBLE);
        this.editListener.itemListener.adapter.fragment.genderField.setText("");
        UserManagementMobileNew.setSpinnerValue(this.editListener.itemListener.adapter.fragment, true);
    }
}
