package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$3$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$3 this$4;
    public final Dialog val$dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$3$1(UserManagementMobile$AdminSubAdminAdapter$1$1$3 this$4, Dialog dialog) {
        this.this$4 = this$4;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirming unlocks the designation field for typing. All four flags are set because a
        // field that is enabled but not focusable still cannot be typed into. The fragment then
        // records that the designation is changing.
        this.val$dialog.dismiss();
        this.this$4.this$3.this$2.this$1.this$0.designationField.setEnabled(true);
        this.this$4.this$3.this$2.this$1.this$0.designationField.setCursorVisible(true);
        this.this$4.this$3.this$2.this$1.this$0.designationField.setFocusable(true);
        this.this$4.this$3.this$2.this$1.this$0.designationField.setFocusableInTouchMode(true);
        UserManagementMobile.setChangeDesignation(this.this$4.this$3.this$2.this$1.this$0, true);
    }
}
