/*
 * Closes the member action sheet when its cancel icon is tapped; unlike dismiss(), cancel() also
 * notifies any cancel listener on the dialog.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$9 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1 parent;

    public UserManagementMobileNew$GetUserAdapter$1$9(UserManagementMobileNew$GetUserAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
		parent.adapter.owner.addDialog.cancel();
    }
}
