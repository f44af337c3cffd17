/*
 * Switches from the add-user dialog to the contact picker by the same view changes as the allocate
 * path. It sets no fragment flags, saves no designation or ID, and leaves the dashboard icons as
 * they are.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$2$2 implements View.OnClickListener {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$2(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onClick(View v) {
        this.addUserListener.adapter.fragment.addUserDialog.dismiss();
        UserManagementMobile.getMobileContactList(this.addUserListener.adapter.fragment).setVisibility(View.VISIBLE);
        this.addUserListener.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        this.addUserListener.adapter.fragment.userList.setVisibility(View.GONE);
        this.addUserListener.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        // Contacts are loaded once the user list and admin list are hidden and the contact list
        // and search bar are shown.
        UserManagementMobile.loadContactsNew(this.addUserListener.adapter.fragment);
        this.addUserListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
        this.addUserListener.adapter.fragment.reloadIcon.setVisibility(View.GONE);
    }
}
