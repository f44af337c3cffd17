/*
 * Dismisses whatever dialog is currently stored in the fragment's shared addUserDialog field.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$6$10  implements View.OnClickListener
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$10(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1)
    {
        host = paramAnonymous1;
    }

    public void onClick(View paramAnonymousView)
    {
        host.wrapper.adapter.fragment.addUserDialog.dismiss();
    }
}
