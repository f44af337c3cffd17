package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * cancel() also runs any OnCancelListener set on addDialog, which dismiss() would not.
 */
public class UserManagementMobileNew$AdminSubAdminAdapter$1$5
   implements android.view.View.OnClickListener
{

    public final AdminDialogClickListener this$2;

    @Override
    public void onClick(View view)
    {
        this$2.this$1.this$0.addDialog.cancel();
    }

    public UserManagementMobileNew$AdminSubAdminAdapter$1$5(AdminDialogClickListener outer)
    {
        this$2 = outer;
    }
}
