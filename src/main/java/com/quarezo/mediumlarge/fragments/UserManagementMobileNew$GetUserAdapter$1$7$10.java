package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * Dismisses the shared dialog only; the fragment's views and flags are left unchanged.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$10 implements View.OnClickListener {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$10(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onClick(View v) {
        this.this$3.this$2.this$1.this$0.addUserDialog.dismiss();
    }
}
