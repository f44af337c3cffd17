/*
 * Closes the add-user dialog without reading or saving any of its fields, so nothing typed into it
 * is kept.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$2$10 implements View.OnClickListener {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$10(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onClick(View v) {
        this.addUserListener.adapter.fragment.addUserDialog.dismiss();
    }
}
