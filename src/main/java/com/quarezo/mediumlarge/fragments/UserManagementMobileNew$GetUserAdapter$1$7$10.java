/*
 * Closes the add-user dialog by dismissing the fragment's addUserDialog. It sets no flags and
 * leaves the list views as they are.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$7$10 implements View.OnClickListener {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$10(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void onClick(View v) {
        this.addUserListener.itemListener.adapter.fragment.addUserDialog.dismiss();
    }
}
