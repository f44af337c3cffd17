/*
 * Switches from the add-user dialog to contact picking. It dismisses addUserDialog, shows the
 * contact list and search bar, hides the user and admin lists, loads contacts, shows the
 * next/cancel bar and hides the reload icon.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$7$2 implements View.OnClickListener {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$2(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void onClick(View v) {
        // Unlike UserManagementMobileNew$GetUserAdapter$1$7$1, it sets no flags, leaves addDialog
        // open, and does not change membersLayout or dashboardIconsLayout.
        this.addUserListener.itemListener.adapter.fragment.addUserDialog.dismiss();
        UserManagementMobileNew.getMobileContactList(this.addUserListener.itemListener.adapter.fragment).setVisibility(View.VISIBLE);
        this.addUserListener.itemListener.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        this.addUserListener.itemListener.adapter.fragment.userList.setVisibility(View.GONE);
        this.addUserListener.itemListener.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(this.addUserListener.itemListener.adapter.fragment);
        this.addUserListener.itemListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
        this.addUserListener.itemListener.adapter.fragment.reloadIcon.setVisibility(View.GONE);
    }
}
