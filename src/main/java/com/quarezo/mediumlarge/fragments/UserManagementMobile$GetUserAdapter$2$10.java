package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$2$10 implements View.OnClickListener {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$10(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    /**
     * Cancel closes the add-user dialog; entered field values are not read or kept.
     */
    public void onClick(View v) {
        this.this$2.this$1.this$0.addUserDialog.dismiss();
    }
}
