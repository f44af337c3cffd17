package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 this$3;
    public final Dialog val$dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$2(UserManagementMobile$AdminSubAdminAdapter$1$1 this$3, Dialog dialog) {
        this.this$3 = this$3;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes both dialogs, then switches the screen to the contacts view. 0 is VISIBLE and 8
        // is GONE, so the contact list and search show while both user lists hide.
        this.val$dialog.dismiss();
        this.this$3.this$2.this$1.this$0.companyListDialog.dismiss();
        UserManagementMobile.getMobileContactList(this.this$3.this$2.this$1.this$0).setVisibility(0);
        this.this$3.this$2.this$1.this$0.searchLayout.setVisibility(0);
        this.this$3.this$2.this$1.this$0.userList.setVisibility(8);
        this.this$3.this$2.this$1.this$0.adminSubAdminList.setVisibility(8);
        UserManagementMobile.loadContactsNew(this.this$3.this$2.this$1.this$0);
        this.this$3.this$2.this$1.this$0.reloadIcon.setVisibility(8);
    }
}
