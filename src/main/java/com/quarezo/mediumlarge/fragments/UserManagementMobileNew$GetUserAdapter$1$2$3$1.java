/*
 * "Yes" button of the designation confirm dialog. It makes the designation input editable again
 * and sets the change-designation flag that the save handler reads to choose the designation-only
 * request.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$3$1 implements View.OnClickListener {

    public final UserManagementMobileNew$GetUserAdapter$1$2$3 owner;
    public final Dialog dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$3$1(UserManagementMobileNew$GetUserAdapter$1$2$3 outer, Dialog dialog) {
        owner = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.editListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString();
        owner.editListener.itemListener.adapter.fragment.companyDesignationInput.setEnabled(true);
        owner.editListener.itemListener.adapter.fragment.companyDesignationInput.setCursorVisible(true);
        owner.editListener.itemListener.adapter.fragment.companyDesignationInput.setFocusable(true);
        owner.editListener.itemListener.adapter.fragment.companyDesignationInput.setFocusableInTouchMode(true);

        // With this flag true, the next save posts only the designation change, not the full user
        // edit.
        UserManagementMobileNew.setChangeDesignation(owner.editListener.itemListener.adapter.fragment, true);
    }
}
