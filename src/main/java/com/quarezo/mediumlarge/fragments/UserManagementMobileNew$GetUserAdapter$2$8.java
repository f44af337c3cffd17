/*
 * Listens for gender selections on the allocate dialog's spinner, which GetUserAdapter$2 fills
 * from genderOptions. Neither callback changes any flag, so gender plays no part in whether save
 * goes ahead.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.AdapterView;

public class UserManagementMobileNew$GetUserAdapter$2$8 implements AdapterView.OnItemSelectedListener {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$8(UserManagementMobileNew$GetUserAdapter$2 listener) {
        this.parent = listener;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The selected value is read but not stored
        this.parent.adapter.fragment.genderSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
