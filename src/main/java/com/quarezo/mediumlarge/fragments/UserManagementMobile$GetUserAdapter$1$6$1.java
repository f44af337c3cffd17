/*
 * Moves the fragment from the member dialogs into contact selection for reallocation. It sets the
 * allocate, mobile-contact-search and reallocate flags and copies the typed designation and id
 * into allocateDesignation and allocateKpostId. It then closes both dialogs, shows the contact
 * list, search bar and next/cancel bar, hides the other lists and icons, and starts
 * loadContactsNew.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class  UserManagementMobile$GetUserAdapter$1$6$1  implements View.OnClickListener
{
    /**
     * Everything is reached through host.wrapper.adapter.fragment.
     */
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$1(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void onClick(View paramAnonymousView)
    {
        UserManagementMobile.setAllocateDialog(host.wrapper.adapter.fragment, true);
        UserManagementMobile.setMobileContactSearch(host.wrapper.adapter.fragment, true);
        // The field text is captured before the dialog holding these fields is dismissed two lines
        // later.
        host.wrapper.adapter.fragment.allocateDesignation = host.wrapper.adapter.fragment.designationField.getText().toString();
        host.wrapper.adapter.fragment.allocateKpostId = host.wrapper.adapter.fragment.kpostIdField.getText().toString();
        host.wrapper.adapter.fragment.addUserDialog.dismiss();
        host.wrapper.adapter.fragment.companyListDialog.dismiss();
        UserManagementMobile.setReallocate(host.wrapper.adapter.fragment, true);
        UserManagementMobile.getMobileContactList(host.wrapper.adapter.fragment).setVisibility(View.VISIBLE);
        host.wrapper.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        host.wrapper.adapter.fragment.userList.setVisibility(View.GONE);
        host.wrapper.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        host.wrapper.adapter.fragment.membersLayout.setVisibility(View.GONE);
        // Contacts are loaded only after the contact list has been made visible.
        UserManagementMobile.loadContactsNew(host.wrapper.adapter.fragment);
        host.wrapper.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
        host.wrapper.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        host.wrapper.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
        host.wrapper.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
