package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$3$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$3 this$4;
    public final Dialog val$dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$3$2(UserManagementMobile$AdminSubAdminAdapter$1$1$3 this$4, Dialog dialog) {
        this.this$4 = this$4;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Declining clears the change-designation flag before closing, and leaves the designation
        // field locked as it was.
        UserManagementMobile.setChangeDesignation(this.this$4.this$3.this$2.this$1.this$0, false);
        this.val$dialog.dismiss();
    }
}
