/*
 * Cancel row listener of the admin action sheet.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$5 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1 itemListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$5(UserManagementMobile$AdminSubAdminAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(final View view) {
        // Dialog.cancel also runs any cancel listener set on the dialog before dismissing it.
        this.itemListener.adapter.fragment.companyListDialog.cancel();
    }
}
