/*
 * Click handler that cancels the fragment's addDialog, reached through outer.adapter.fragment;
 * unlike dismiss, Dialog.cancel also runs any cancel listener set on it.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$AdminSubAdminAdapter$1$5
   implements android.view.View.OnClickListener
{

    public final AdminDialogClickListener outer;

    @Override
    public void onClick(View view)
    {
        outer.adapter.fragment.addDialog.cancel();
    }

    public UserManagementMobileNew$AdminSubAdminAdapter$1$5(AdminDialogClickListener outer)
    {
        this.outer = outer;
    }
}
