/*
 * Closes addUserDialog and switches the fragment from its user lists to the mobile contact list,
 * with the search bar and next/cancel bar shown.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$2$2 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$2(UserManagementMobileNew$GetUserAdapter$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
		parent.adapter.owner.addUserDialog.dismiss();
		// Unlike $2$1, no allocate flags are set, no input is saved, and the dashboard icons keep
		// their visibility.
		UserManagementMobileNew.getMobileContactList(parent.adapter.owner).setVisibility(View.VISIBLE);
		parent.adapter.owner.searchLayout.setVisibility(View.VISIBLE);
		parent.adapter.owner.userList.setVisibility(View.GONE);
		parent.adapter.owner.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(parent.adapter.owner);
		parent.adapter.owner.nextCancelLayout.setVisibility(View.VISIBLE);
		parent.adapter.owner.reloadIcon.setVisibility(View.GONE);
    }
}
