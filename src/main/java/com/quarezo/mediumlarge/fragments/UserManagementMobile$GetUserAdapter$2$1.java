/*
 * Leaves the add-user dialog for the contact picker. It sets the fragment's allocate-dialog and
 * mobile-contact-search flags and saves the typed designation and ID. It then dismisses the
 * dialog, swaps the user and admin lists for the contact list, search bar and next/cancel bar, and
 * hides the reload and dashboard icons.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$2$1 implements View.OnClickListener {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$1(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onClick(View v) {
        UserManagementMobile.setAllocateDialog(this.addUserListener.adapter.fragment, true);
        UserManagementMobile.setMobileContactSearch(this.addUserListener.adapter.fragment, true);
        // Both fields are read before dismiss() and copied into allocateDesignation and
        // allocateKpostId, so the typed values remain available once the dialog is gone.
        this.addUserListener.adapter.fragment.allocateDesignation = this.addUserListener.adapter.fragment.designationField.getText().toString();
        this.addUserListener.adapter.fragment.allocateKpostId = this.addUserListener.adapter.fragment.kpostIdField.getText().toString();
        this.addUserListener.adapter.fragment.addUserDialog.dismiss();
        UserManagementMobile.getMobileContactList(this.addUserListener.adapter.fragment).setVisibility(View.VISIBLE);
        this.addUserListener.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        this.addUserListener.adapter.fragment.userList.setVisibility(View.GONE);
        this.addUserListener.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobile.loadContactsNew(this.addUserListener.adapter.fragment);
        this.addUserListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
        this.addUserListener.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        this.addUserListener.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
        this.addUserListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
