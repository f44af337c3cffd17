/*
 * Starts reallocation from the add-user flow. It sets the fragment's allocate-dialog,
 * mobile-contact-search and reallocate flags through UserManagementMobileNew's static setters, and
 * copies the designation and ID inputs into allocateDesignation and allocateKpostId. It then
 * dismisses both addUserDialog and addDialog and switches the screen to the contact list, with its
 * search bar and next/cancel controls.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$7$1 implements View.OnClickListener {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$1(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void onClick(View v) {
        UserManagementMobileNew.setAllocateDialog(this.addUserListener.itemListener.adapter.fragment, true);
        UserManagementMobileNew.setMobileContactSearch(this.addUserListener.itemListener.adapter.fragment, true);
        // The inputs are copied as plain strings at click time, before the dialogs close, so the
        // stored values do not follow later edits to those fields.
        this.addUserListener.itemListener.adapter.fragment.allocateDesignation = this.addUserListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString();
        this.addUserListener.itemListener.adapter.fragment.allocateKpostId = this.addUserListener.itemListener.adapter.fragment.idInput.getText().toString();
        this.addUserListener.itemListener.adapter.fragment.addUserDialog.dismiss();
        this.addUserListener.itemListener.adapter.fragment.addDialog.dismiss();
        UserManagementMobileNew.setReallocate(this.addUserListener.itemListener.adapter.fragment, true);
        // The contact list replaces the directory and user lists, and filter and dashboard
        // controls are hidden.
        UserManagementMobileNew.getMobileContactList(this.addUserListener.itemListener.adapter.fragment).setVisibility(View.VISIBLE);
        this.addUserListener.itemListener.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        this.addUserListener.itemListener.adapter.fragment.userList.setVisibility(View.GONE);
        this.addUserListener.itemListener.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        this.addUserListener.itemListener.adapter.fragment.membersLayout.setVisibility(View.GONE);
        // loadContacts runs after the contact list is made visible and the user, admin and members
        // views are hidden.
        UserManagementMobileNew.loadContacts(this.addUserListener.itemListener.adapter.fragment);
        this.addUserListener.itemListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
        this.addUserListener.itemListener.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        this.addUserListener.itemListener.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
        this.addUserListener.itemListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
