/*
 * Dismisses the release confirmation dialog stored on the fragment when its cancel button is
 * tapped.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$8$2 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1$8 parent;

    public UserManagementMobileNew$GetUserAdapter$1$8$2(UserManagementMobileNew$GetUserAdapter$1$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
		// parent.parent is the row listener, whose adapter.owner holds the dialog.
		parent.parent.adapter.owner.addUserDialog.dismiss();
    }
}
