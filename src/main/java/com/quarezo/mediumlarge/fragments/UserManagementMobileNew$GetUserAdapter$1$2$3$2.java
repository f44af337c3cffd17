/*
 * "No" button of the designation confirm dialog. It clears the change-designation flag, so the
 * next save sends the full user edit.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$3$2 implements View.OnClickListener {

    public final UserManagementMobileNew$GetUserAdapter$1$2$3 owner;
    public final Dialog dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$3$2(UserManagementMobileNew$GetUserAdapter$1$2$3 outer, Dialog dialog) {
        owner = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag is cleared before the dialog closes.
        UserManagementMobileNew.setChangeDesignation(owner.editListener.itemListener.adapter.fragment, false);
        dialog.dismiss();
    }
}
