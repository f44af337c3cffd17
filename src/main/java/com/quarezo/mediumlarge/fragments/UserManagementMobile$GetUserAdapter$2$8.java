/*
 * Reacts to a gender spinner selection by reading the selected item as a string. The result is not
 * stored, and onNothingSelected does nothing.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.AdapterView;

public class UserManagementMobile$GetUserAdapter$2$8 implements AdapterView.OnItemSelectedListener {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$8(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        this.addUserListener.adapter.fragment.genderSpinner.getSelectedItem().toString();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
