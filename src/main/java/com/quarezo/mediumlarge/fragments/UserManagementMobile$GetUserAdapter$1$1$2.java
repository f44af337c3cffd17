/*
 * Cancel-button listener of the backup-admin confirmation dialog; it only dismisses that dialog
 * and leaves the company list dialog and search bar as they are.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$1$2 implements View.OnClickListener {
   public final UserManagementMobile$GetUserAdapter$1$1 dialogClick;

   public UserManagementMobile$GetUserAdapter$1$1$2(UserManagementMobile$GetUserAdapter$1$1 dialogClick) {
      this.dialogClick = dialogClick;
   }

   @Override
   public void onClick(View view) {
      this.dialogClick.item.adapter.fragment.addUserDialog.dismiss();
   }
}
