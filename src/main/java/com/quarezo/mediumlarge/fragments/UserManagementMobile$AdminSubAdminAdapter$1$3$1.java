/*
 * Cancel handler that closes whatever dialog fragment.addUserDialog holds at click time, reached
 * through the UserManagementMobile$AdminSubAdminAdapter$1$3 it was given.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$3$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$3 dismissHolder;

    public UserManagementMobile$AdminSubAdminAdapter$1$3$1(UserManagementMobile$AdminSubAdminAdapter$1$3 action) {
        dismissHolder = action;
    }

    @Override
    public void onClick(View clickedCancelView) {
        dismissHolder.adapterItem.adapter.fragment.addUserDialog.dismiss();
    }


}
