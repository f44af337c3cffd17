package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * Switches from the add-user dialog to picking a phone contact in allocate mode.
 */
public class UserManagementMobile$GetUserAdapter$2$1 implements View.OnClickListener {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$1(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    public void onClick(View v) {
        UserManagementMobile.setAllocateDialog(this.this$2.this$1.this$0, true);
        UserManagementMobile.setMobileContactSearch(this.this$2.this$1.this$0, true);
        // Field text is copied before dismiss() so the designation and KPOST ID entered remain
        // available after a contact is picked.
        this.this$2.this$1.this$0.allocateDesignation = this.this$2.this$1.this$0.designationField.getText().toString();
        this.this$2.this$1.this$0.allocateKpostId = this.this$2.this$1.this$0.kpostIdField.getText().toString();
        this.this$2.this$1.this$0.addUserDialog.dismiss();
        // Contact list and search bar are shown and user lists hidden before contacts load.
        UserManagementMobile.getMobileContactList(this.this$2.this$1.this$0).setVisibility(0);
        this.this$2.this$1.this$0.searchLayout.setVisibility(0);
        this.this$2.this$1.this$0.userList.setVisibility(8);
        this.this$2.this$1.this$0.adminSubAdminList.setVisibility(8);
        UserManagementMobile.loadContactsNew(this.this$2.this$1.this$0);
        this.this$2.this$1.this$0.nextCancelLayout.setVisibility(0);
        this.this$2.this$1.this$0.reloadIcon.setVisibility(8);
        this.this$2.this$1.this$0.dashboardIconsLayout.setVisibility(8);
        this.this$2.this$1.this$0.nextCancelLayout.setVisibility(0);
    }
}
