package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$11 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 this$3;
    public final Dialog val$dialog;

    /**
     * Closes this dialog and also the fragment's company list dialog, so neither stays on screen
     * after the click.
     */
    public UserManagementMobile$AdminSubAdminAdapter$1$1$11(UserManagementMobile$AdminSubAdminAdapter$1$1 this$3, Dialog dialog) {
        this.this$3 = this$3;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
        this.this$3.this$2.this$1.this$0.companyListDialog.dismiss();
    }
}
