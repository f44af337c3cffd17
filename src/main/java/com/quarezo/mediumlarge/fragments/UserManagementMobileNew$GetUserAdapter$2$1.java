/*
 * Starts an allocation from the mobile contact list. It sets the allocate and contact-search flags
 * through UserManagementMobileNew's static helpers, saves the typed designation and id, and closes
 * addUserDialog. It then swaps the user lists for the contact list, search bar and next/cancel
 * bar.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$2$1 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$1(UserManagementMobileNew$GetUserAdapter$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        UserManagementMobileNew.setAllocateDialog(parent.adapter.owner, true);
        UserManagementMobileNew.setMobileContactSearch(parent.adapter.owner, true);
		// The values are copied out as strings, so they stay available after the dialog closes.
		parent.adapter.owner.allocateDesignation = parent.adapter.owner.companyDesignationInput.getText().toString();
		parent.adapter.owner.allocateKpostId = parent.adapter.owner.idInput.getText().toString();
		parent.adapter.owner.addUserDialog.dismiss();
		UserManagementMobileNew.getMobileContactList(parent.adapter.owner).setVisibility(View.VISIBLE);
		parent.adapter.owner.searchLayout.setVisibility(View.VISIBLE);
		parent.adapter.owner.userList.setVisibility(View.GONE);
		parent.adapter.owner.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(parent.adapter.owner);
		parent.adapter.owner.nextCancelLayout.setVisibility(View.VISIBLE);
		parent.adapter.owner.reloadIcon.setVisibility(View.GONE);
		// The dashboard icons are hidden here, unlike in the plain contact-list switch in $2$2.
		parent.adapter.owner.dashboardIconsLayout.setVisibility(View.GONE);
		parent.adapter.owner.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
