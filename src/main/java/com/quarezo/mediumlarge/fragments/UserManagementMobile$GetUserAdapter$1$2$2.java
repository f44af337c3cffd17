/*
 * Closes both dialogs and switches the fragment from its user lists to the phone contact list. The
 * contact list and search bar become visible, while the user list, the admin/sub-admin list and
 * the reload icon are hidden, and loadContactsNew fills the list.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$2$2 implements View.OnClickListener
{
        public final UserManagementMobile$GetUserAdapter$1$2 owner;
        public final Dialog dialog;

        public UserManagementMobile$GetUserAdapter$1$2$2(final UserManagementMobile$GetUserAdapter$1$2 owner, final Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(final View v) {
            this.dialog.dismiss();
            this.owner.itemOwner.adapter.fragment.companyListDialog.dismiss();
            UserManagementMobile.getMobileContactList(this.owner.itemOwner.adapter.fragment).setVisibility(View.VISIBLE);
            this.owner.itemOwner.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden lists take no layout space while contacts
            // are shown.
            this.owner.itemOwner.adapter.fragment.userList.setVisibility(View.GONE);
            this.owner.itemOwner.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
            UserManagementMobile.loadContactsNew(this.owner.itemOwner.adapter.fragment);
            this.owner.itemOwner.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        }
    }
