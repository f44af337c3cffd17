/*
 * Closes both the dialog holding this button and the fragment's addDialog, leaving every other
 * fragment state untouched.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$11 implements View.OnClickListener {

    public final EditMemberClickListener editListener;
    public final Dialog dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$11(EditMemberClickListener outer, Dialog dialog) {
        editListener = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        editListener.itemListener.adapter.fragment.addDialog.dismiss();
    }
}
