/*
 * Turns the row's edit dialog into a contact picker. On click it keeps the designation and ID
 * typed so far, closes both dialogs, and switches the fragment from the admin and user lists to
 * the phone contact list with its search bar and next/cancel controls.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;
    public final Dialog dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$1(UserManagementMobile$AdminSubAdminAdapter$1$1 row, Dialog dialog) {
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both flags are set first, so they are already in place when loadContactsNew runs further
        // down.
        UserManagementMobile.setEditDialog(this.row.item.adapter.fragment, true);
        UserManagementMobile.setMobileContactSearch(this.row.item.adapter.fragment, true);
        // The field text is read before the dialog is dismissed and kept in editDesignation and
        // editKpostId, so it outlives the dialog.
        this.row.item.adapter.fragment.editDesignation = this.row.item.adapter.fragment.designationField.getText().toString();
        this.row.item.adapter.fragment.editKpostId = this.row.item.adapter.fragment.kpostIdField.getText().toString();
        this.dialog.dismiss();
        this.row.item.adapter.fragment.companyListDialog.dismiss();
        UserManagementMobile.getMobileContactList(this.row.item.adapter.fragment).setVisibility(View.VISIBLE);
        this.row.item.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        this.row.item.adapter.fragment.userList.setVisibility(View.GONE);
        this.row.item.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobile.loadContactsNew(this.row.item.adapter.fragment);
        this.row.item.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        this.row.item.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
        this.row.item.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
