/*
 * Closes the add-user dialog and switches the fragment to contact selection by showing the contact
 * list, search bar and next/cancel bar and hiding the user lists and reload icon.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class  UserManagementMobile$GetUserAdapter$1$6$2  implements View.OnClickListener
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$2(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void onClick(View paramAnonymousView)
    {
        host.wrapper.adapter.fragment.addUserDialog.dismiss();
        UserManagementMobile.getMobileContactList(host.wrapper.adapter.fragment).setVisibility(View.VISIBLE);
        host.wrapper.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        host.wrapper.adapter.fragment.userList.setVisibility(View.GONE);
        host.wrapper.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        // Unlike the reallocation handler, this sets no flags and leaves companyListDialog and
        // membersLayout unchanged.
        UserManagementMobile.loadContactsNew(host.wrapper.adapter.fragment);
        host.wrapper.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
        host.wrapper.adapter.fragment.reloadIcon.setVisibility(View.GONE);
    }
}
