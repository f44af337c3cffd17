package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

/*
    Listener that keeps the entered designation and id and switches to picking a member from the phone contacts.
 */

public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$1 implements View.OnClickListener {

    public final EditUserClickListener itemClick;
    public final Dialog dialog;

    /**
     * Constructor to initialize the outer class and dialog to close
     */
    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$1(EditUserClickListener i,Dialog d) {
        itemClick = i;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        /**
         * Store the text entered in edit dialog and show the contact list
         */

        UserManagementMobileNew.setEditDialog(itemClick.outerItem.adapter.fragment, true);
        UserManagementMobileNew.setMobileContactSearch(itemClick.outerItem.adapter.fragment, true);
        itemClick.outerItem.adapter.fragment.editDesignation =itemClick.outerItem.adapter.fragment.companyDesignationInput .getText().toString();
        itemClick.outerItem.adapter.fragment.editKpostId = itemClick.outerItem.adapter.fragment.idInput.getText().toString();
        dialog.dismiss();
        itemClick.outerItem.adapter.fragment.addDialog.dismiss();

        UserManagementMobileNew.getMobileContactList(itemClick.outerItem.adapter.fragment).setVisibility(View.VISIBLE);
        itemClick.outerItem.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        itemClick.outerItem.adapter.fragment.userList.setVisibility(View.GONE);
        itemClick.outerItem.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(itemClick.outerItem.adapter.fragment);
        itemClick.outerItem.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        itemClick.outerItem.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
        itemClick.outerItem.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
