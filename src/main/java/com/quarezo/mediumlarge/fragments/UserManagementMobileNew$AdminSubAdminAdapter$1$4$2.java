/*
 * Cancel-button handler of the remove dialog: it only dismisses the fragment's addUserDialog,
 * which $1$4 set to that confirmation dialog, and sends no request.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$AdminSubAdminAdapter$1$4$2
   implements android.view.View.OnClickListener
{

    public final UserManagementMobileNew$AdminSubAdminAdapter$1$4 removeListener;

    @Override
    public void onClick(View view)
    {
        removeListener.outer.adapter.fragment.addUserDialog.dismiss();
    }

    public UserManagementMobileNew$AdminSubAdminAdapter$1$4$2(UserManagementMobileNew$AdminSubAdminAdapter$1$4 outer)
    {
        removeListener = outer;
    }
}
