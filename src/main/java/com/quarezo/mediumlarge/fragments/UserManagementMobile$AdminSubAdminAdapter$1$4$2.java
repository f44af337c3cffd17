/*
 * Cancel button listener of the backup-admin removal confirmation.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$4$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$4 removeListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$4$2(UserManagementMobile$AdminSubAdminAdapter$1$4 removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(final View view) {
        // addUserDialog holds the confirmation at this point, and the action sheet beneath it
        // stays open.
        this.removeListener.itemListener.adapter.fragment.addUserDialog.dismiss();
    }
}
