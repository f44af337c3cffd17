package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * Confirms reallocation: it sets the allocate, search and reallocate flags, captures the entered
 * designation and id, closes both dialogs and switches to the contact list.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$1 implements View.OnClickListener {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$1(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onClick(View v) {
        UserManagementMobileNew.setAllocateDialog(this.this$3.this$2.this$1.this$0, true);
        UserManagementMobileNew.setMobileContactSearch(this.this$3.this$2.this$1.this$0, true);
        // Captured into fragment fields so the values remain available after the dialogs close.
        this.this$3.this$2.this$1.this$0.allocateDesignation = this.this$3.this$2.this$1.this$0.companyDesignationInput.getText().toString();
        this.this$3.this$2.this$1.this$0.allocateKpostId = this.this$3.this$2.this$1.this$0.idInput.getText().toString();
        this.this$3.this$2.this$1.this$0.addUserDialog.dismiss();
        this.this$3.this$2.this$1.this$0.addDialog.dismiss();
        UserManagementMobileNew.setReallocate(this.this$3.this$2.this$1.this$0, true);
        // 0 is View.VISIBLE and 8 is View.GONE. The contact list replaces the directory and user
        // lists, and filter and dashboard controls are hidden.
        UserManagementMobileNew.getMobileContactList(this.this$3.this$2.this$1.this$0).setVisibility(0);
        this.this$3.this$2.this$1.this$0.contentLayout.setVisibility(0);
        this.this$3.this$2.this$1.this$0.directoryRecycler.setVisibility(8);
        this.this$3.this$2.this$1.this$0.userRecyclerView.setVisibility(8);
        this.this$3.this$2.this$1.this$0.filterLayout.setVisibility(8);
        UserManagementMobileNew.loadContacts(this.this$3.this$2.this$1.this$0);
        this.this$3.this$2.this$1.this$0.addMemberLayout2.setVisibility(0);
        this.this$3.this$2.this$1.this$0.filterIcon.setVisibility(8);
        this.this$3.this$2.this$1.this$0.dashboardIconsLayout.setVisibility(8);
        this.this$3.this$2.this$1.this$0.addMemberLayout2.setVisibility(0);
    }
}
