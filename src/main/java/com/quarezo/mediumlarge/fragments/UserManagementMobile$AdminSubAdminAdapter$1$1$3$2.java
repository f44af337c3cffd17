/*
 * Cancel action of the edit-designation dialog: it clears the fragment's change-designation flag
 * and closes the dialog, leaving designationField as it was.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$3$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$3 editClick;
    public final Dialog dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$3$2(UserManagementMobile$AdminSubAdminAdapter$1$1$3 editClick, Dialog dialog) {
        this.editClick = editClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the dialog is dismissed, and the confirm handler $3$1 sets
        // the same flag to true.
        UserManagementMobile.setChangeDesignation(this.editClick.row.adapterItem.adapter.fragment, false);
        this.dialog.dismiss();
    }
}
