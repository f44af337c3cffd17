/*
 * Click handler for a dialog button that closes both dialogs and switches the fragment to its
 * contacts view. It reaches every view through row.adapterItem.adapter.fragment, and it passes the
 * fragment itself to the static UserManagementMobile helpers.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;
    public final Dialog dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$2(UserManagementMobile$AdminSubAdminAdapter$1$1 row, Dialog dialog) {
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes both dialogs, then switches the screen to the contacts view: the contact list and
        // search show while both user lists hide.
        this.dialog.dismiss();
        this.row.adapterItem.adapter.fragment.companyListDialog.dismiss();
        // getMobileContactList is a static accessor that takes the fragment, and its view becomes
        // visible together with searchLayout.
        UserManagementMobile.getMobileContactList(this.row.adapterItem.adapter.fragment).setVisibility(View.VISIBLE);
        this.row.adapterItem.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        this.row.adapterItem.adapter.fragment.userList.setVisibility(View.GONE);
        this.row.adapterItem.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        // Loading starts only after the visibility switch, so the contact list is already on
        // screen when loadContactsNew is called with the fragment.
        UserManagementMobile.loadContactsNew(this.row.adapterItem.adapter.fragment);
        this.row.adapterItem.adapter.fragment.reloadIcon.setVisibility(View.GONE);
    }
}
