/*
 * Cancel button of the reset-password dialog: it only dismisses whatever Dialog the fragment
 * currently holds in addUserDialog, without sending any request.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$4$2 implements View.OnClickListener {
    public final UserManagementMobile$GetUserAdapter$1$4 handler;

    public UserManagementMobile$GetUserAdapter$1$4$2(UserManagementMobile$GetUserAdapter$1$4 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.item.adapter.fragment.addUserDialog.dismiss();
    }
}
