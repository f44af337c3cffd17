/*
 * Listener that switches the fragment from the edit dialog into contact-picking mode. It sets the
 * edit-dialog and mobile-contact-search flags and copies the designation and KPOST ID field texts
 * into editDesignation and editKpostId. It then closes both dialogs, shows the contact list,
 * search bar and nextCancelLayout, and hides the user lists, reload icon and dashboard icons.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$2$1 implements View.OnClickListener {
   public final UserManagementMobile$GetUserAdapter$1$2 editClick;
   public final Dialog dialog;

   public UserManagementMobile$GetUserAdapter$1$2$1(UserManagementMobile$GetUserAdapter$1$2 editClick, Dialog dialog) {
      this.editClick = editClick;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      UserManagementMobile.setEditDialog(this.editClick.item.adapter.fragment, true);
      UserManagementMobile.setMobileContactSearch(this.editClick.item.adapter.fragment, true);
      // The texts are copied out while the dialog is still open, so the values remain in the
      // fragment after its views go away.
      this.editClick.item.adapter.fragment.editDesignation = this.editClick.item.adapter.fragment.designationField.getText().toString();
      this.editClick.item.adapter.fragment.editKpostId = this.editClick.item.adapter.fragment.kpostIdField.getText().toString();
      // Both the edit dialog passed in at construction and the fragment's company list dialog are
      // closed.
      this.dialog.dismiss();
      this.editClick.item.adapter.fragment.companyListDialog.dismiss();
      // The contact list and search bar are shown while the user and admin lists are hidden.
      UserManagementMobile.getMobileContactList(this.editClick.item.adapter.fragment).setVisibility(View.VISIBLE);
      this.editClick.item.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
      this.editClick.item.adapter.fragment.userList.setVisibility(View.GONE);
      this.editClick.item.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
      UserManagementMobile.loadContactsNew(this.editClick.item.adapter.fragment);
      this.editClick.item.adapter.fragment.reloadIcon.setVisibility(View.GONE);
      this.editClick.item.adapter.fragment.dashboardIconsLayout.setVisibility(View.GONE);
      this.editClick.item.adapter.fragment.nextCancelLayout.setVisibility(View.VISIBLE);
   }
}
