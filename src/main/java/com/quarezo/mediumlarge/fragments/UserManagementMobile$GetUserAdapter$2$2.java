package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$2$2 implements View.OnClickListener {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$2(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    /**
     * Same switch to the contact picker as the allocate button, but no allocate or search flags
     * are set, no field text is saved, and dashboard icons stay as they are.
     */
    public void onClick(View v) {
        this.this$2.this$1.this$0.addUserDialog.dismiss();
        UserManagementMobile.getMobileContactList(this.this$2.this$1.this$0).setVisibility(0);
        this.this$2.this$1.this$0.searchLayout.setVisibility(0);
        this.this$2.this$1.this$0.userList.setVisibility(8);
        this.this$2.this$1.this$0.adminSubAdminList.setVisibility(8);
        UserManagementMobile.loadContactsNew(this.this$2.this$1.this$0);
        this.this$2.this$1.this$0.nextCancelLayout.setVisibility(0);
        this.this$2.this$1.this$0.reloadIcon.setVisibility(8);
    }
}
