package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$2 implements View.OnClickListener {

    public final EditMemberClickListener this$3;
    public final Dialog val$dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$2(EditMemberClickListener outer, Dialog dialog) {
        this$3 = outer;
        val$dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        val$dialog.dismiss();
        this$3.this$2.this$1.this$0.addDialog.dismiss();
        UserManagementMobileNew.getMobileContactList(this$3.this$2.this$1.this$0).setVisibility(View.VISIBLE);
        this$3.this$2.this$1.this$0.contentLayout.setVisibility(View.VISIBLE);
        this$3.this$2.this$1.this$0.directoryRecycler.setVisibility(View.GONE);
        this$3.this$2.this$1.this$0.userRecyclerView.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(this$3.this$2.this$1.this$0);
        this$3.this$2.this$1.this$0.filterIcon.setVisibility(View.GONE);
    }
}
