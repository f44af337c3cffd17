package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * Switches to the contact list like the reallocate handler, but sets no allocate, search or
 * reallocate flags and leaves the filter layout and dashboard icons untouched.
 */
public class UserManagementMobileNew$GetUserAdapter$1$7$2 implements View.OnClickListener {
    public final OpenAddUserDialogListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$7$2(OpenAddUserDialogListener this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onClick(View v) {
        this.this$3.this$2.this$1.this$0.addUserDialog.dismiss();
        UserManagementMobileNew.getMobileContactList(this.this$3.this$2.this$1.this$0).setVisibility(0);
        this.this$3.this$2.this$1.this$0.contentLayout.setVisibility(0);
        this.this$3.this$2.this$1.this$0.directoryRecycler.setVisibility(8);
        this.this$3.this$2.this$1.this$0.userRecyclerView.setVisibility(8);
        UserManagementMobileNew.loadContacts(this.this$3.this$2.this$1.this$0);
        this.this$3.this$2.this$1.this$0.addMemberLayout2.setVisibility(0);
        this.this$3.this$2.this$1.this$0.filterIcon.setVisibility(8);
    }
}
