/*
 * Confirm action of the edit-designation dialog built by
 * UserManagementMobile$AdminSubAdminAdapter$1$1$3. It dismisses that dialog, unlocks the
 * fragment's designationField for typing, and sets the change-designation flag to true.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$3$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$3 editClick;
    public final Dialog dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$3$1(UserManagementMobile$AdminSubAdminAdapter$1$1$3 editClick, Dialog dialog) {
        this.editClick = editClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The field needs all four calls before it takes input: it must be enabled, show a cursor,
        // and accept focus, including focus by touch.
        this.editClick.row.adapterItem.adapter.fragment.designationField.setEnabled(true);
        this.editClick.row.adapterItem.adapter.fragment.designationField.setCursorVisible(true);
        this.editClick.row.adapterItem.adapter.fragment.designationField.setFocusable(true);
        this.editClick.row.adapterItem.adapter.fragment.designationField.setFocusableInTouchMode(true);
        // The flag is set after the field is unlocked, and the cancel handler $3$2 sets the same
        // flag back to false.
        UserManagementMobile.setChangeDesignation(this.editClick.row.adapterItem.adapter.fragment, true);
    }
}
