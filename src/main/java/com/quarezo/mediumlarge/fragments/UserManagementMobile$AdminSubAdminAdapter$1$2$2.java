/*
 * Cancel handler of the reset-password dialog: it closes the dialog that the enclosing listener
 * stored in fragment.addUserDialog and sends nothing.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$2$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$2 resetHolder;

    public UserManagementMobile$AdminSubAdminAdapter$1$2$2(UserManagementMobile$AdminSubAdminAdapter$1$2 holder) {
        resetHolder = holder;
    }

    @Override
    public void onClick(View clickedCancelView) {
        resetHolder.adapterItem.adapter.fragment.addUserDialog.dismiss();
    }
}
