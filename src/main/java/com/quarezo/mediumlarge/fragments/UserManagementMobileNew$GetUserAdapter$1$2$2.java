/*
 * Closes the edit dialogs and switches the fragment from its member lists to the phone-contact
 * list. It shows the contact list and search bar, hides the user and admin/sub-admin lists, loads
 * contacts and hides the reload icon.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$2 implements View.OnClickListener {

    public final EditMemberClickListener editListener;
    public final Dialog dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$2(EditMemberClickListener outer, Dialog dialog) {
        editListener = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        editListener.itemListener.adapter.fragment.addDialog.dismiss();
        // Both member lists are hidden so only the contact list and search are visible while
        // contacts load.
        UserManagementMobileNew.getMobileContactList(editListener.itemListener.adapter.fragment).setVisibility(View.VISIBLE);
        editListener.itemListener.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        editListener.itemListener.adapter.fragment.userList.setVisibility(View.GONE);
        editListener.itemListener.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(editListener.itemListener.adapter.fragment);
        editListener.itemListener.adapter.fragment.reloadIcon.setVisibility(View.GONE);
    }
}
