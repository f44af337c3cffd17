/*
 * Handles the save button of the edit-designation popup. Nothing is sent from here. It records the
 * typed designation and ID on the fragment and raises the fragment's edit and contact-search
 * flags. It then closes the popup and the detail dialog and switches the screen to the phone
 * contact list with search and next/cancel controls, hiding the user lists, dashboard icons and
 * header.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class DesignationDialogSaveListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EditMemberClickListener editListener;

    public DesignationDialogSaveListener(EditMemberClickListener editDesignationListener, Dialog infoBubble) {
        this.editListener = editDesignationListener;
        this.dialog = infoBubble;
    }

    @Override
    public void onClick(View v) {

        UserManagementMobileNew.setEditDialog(editListener.itemListener.adapter.fragment, true);
        UserManagementMobileNew.setMobileContactSearch(editListener.itemListener.adapter.fragment, true);
        // The input text is copied as typed, with no trimming or empty check, so an empty field
        // stores an empty designation.
        editListener.itemListener.adapter.fragment.editDesignation = editListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString();
        editListener.itemListener.adapter.fragment.editKpostId = editListener.itemListener.adapter.fragment.idInput.getText().toString();
        // The popup passed in is closed first, then the fragment's detail dialog.
        dialog.dismiss();
        editListener.itemListener.adapter.fragment.addDialog.dismiss();
        UserManagementMobileNew.getMobileContactList(editListener.itemListener.adapter.fragment).setVisibility(View.VISIBLE);
        editListener.itemListener.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
        editListener.itemListener.adapter.fragment.userList.setVisibility(View.GONE);
        editListener.itemListener.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
        UserManagementMobileNew.loadContacts(editListener.itemListener.adapter.fragment);
        editListener.itemListener.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
        editListener.itemListener.adapter.fragment.directoryHeaderLayout.setVisibility(View.GONE);
        editListener.itemListener.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
    }
}
