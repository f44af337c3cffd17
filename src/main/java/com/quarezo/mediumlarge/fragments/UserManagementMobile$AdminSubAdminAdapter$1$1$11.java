/*
 * Click handler that closes the dialog it was built with, then the fragment's companyListDialog,
 * reaching the fragment through row.adapterItem.adapter.fragment.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$11 implements View.OnClickListener {
    /**
     * Row object whose adapterItem.adapter.fragment chain leads to the fragment that owns
     * companyListDialog.
     */
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;
    public final Dialog dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$11(UserManagementMobile$AdminSubAdminAdapter$1$1 row, Dialog dialog) {
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.row.adapterItem.adapter.fragment.companyListDialog.dismiss();
    }
}
