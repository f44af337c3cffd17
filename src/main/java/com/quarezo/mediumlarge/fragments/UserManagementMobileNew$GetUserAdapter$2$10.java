/*
 * Dismisses the dialog held in addUserDialog when its cancel control is tapped; the fragment's
 * other views are left as they are.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$2$10 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$10(UserManagementMobileNew$GetUserAdapter$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
		parent.adapter.owner.addUserDialog.dismiss();
    }
}
