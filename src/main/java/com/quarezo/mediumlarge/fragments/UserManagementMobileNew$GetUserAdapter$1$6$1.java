package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * Close-icon handler for the history dialog. It only dismisses the fragment's shared dialog.
 */
public class UserManagementMobileNew$GetUserAdapter$1$6$1 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1$6 this$3;

    public UserManagementMobileNew$GetUserAdapter$1$6$1(UserManagementMobileNew$GetUserAdapter$1$6 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onClick(View v) {
        this.this$3.this$2.this$1.this$0.addUserDialog.dismiss();
    }
}
