package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$3$2 implements View.OnClickListener {

    public final UserManagementMobileNew$GetUserAdapter$1$2$3 this$4;
    public final Dialog val$dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$3$2(UserManagementMobileNew$GetUserAdapter$1$2$3 outer, Dialog dialog) {
        this$4 = outer;
        val$dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        UserManagementMobileNew.setChangeDesignation(this$4.this$3.this$2.this$1.this$0, false);
        val$dialog.dismiss();
    }
}
