/*
 * Opens the backup-admin confirmation dialog for the tapped user row. It builds a fresh Dialog
 * into the fragment's addUserDialog field and looks up its views into shared fragment fields. It
 * then sets the texts and theme gradients and wires the save and cancel listeners before showing
 * the dialog. The cancel listener and the backup-admin response callback both read addUserDialog
 * from the fragment, so each tap replaces the dialog they later dismiss.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$GetUserAdapter$1$1 implements View.OnClickListener {
   public final UserManagementMobile$GetUserAdapter$1 item;

   public UserManagementMobile$GetUserAdapter$1$1(UserManagementMobile$GetUserAdapter$1 item) {
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      GradientDrawable two;
      // Each tap creates a new dialog; the earlier instance is only replaced in the field and is
      // not dismissed here.
      this.item.adapter.fragment.addUserDialog = new Dialog(this.item.adapter.fragment.getContext(), R.style.Theme_Dialog);
      // FEATURE_NO_TITLE must be requested before setContentView.
      this.item.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.item.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);
      this.item.adapter.fragment.saveLayout = this.item.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
      this.item.adapter.fragment.cancelLayout = this.item.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
      this.item.adapter.fragment.headerText = this.item.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
      this.item.adapter.fragment.messageText = this.item.adapter.fragment.addUserDialog.findViewById(R.id.txt_terminate);
      this.item.adapter.fragment.saveText = this.item.adapter.fragment.addUserDialog.findViewById(R.id.txt_save);
      this.item.adapter.fragment.headerText.setText("Backup Admin");
      this.item.adapter.fragment.messageText.setText("Do you want to make this User as backup admin");
      this.item.adapter.fragment.saveText.setText("Save");
      RelativeLayout layout = this.item.adapter.fragment.addUserDialog.findViewById(R.id.layout);
      // Only the first theme color is tested for emptiness. When it is present, the header layout
      // gets a gradient from theme color 2 to theme color 1, and both buttons get a flat theme
      // color 1.
      if (!KPOSTValidation.isEmpty(this.item.adapter.fragment.themeColors.get(0))) {
         layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.item.adapter.fragment.themeColors.get(2)), Color.parseColor(this.item.adapter.fragment.themeColors.get(1))}));
         two = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.item.adapter.fragment.themeColors.get(1)), Color.parseColor(this.item.adapter.fragment.themeColors.get(1))});
      } else {
         // With no theme color, the header and both buttons fall back to one fixed color.
         layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
         two = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
      }
      // Both buttons share one drawable instance, so the corner radius set after this still rounds
      // both.
      this.item.adapter.fragment.saveLayout.setBackgroundDrawable(two);
      this.item.adapter.fragment.cancelLayout.setBackgroundDrawable(two);
      two.setCornerRadius(30.0f);
      this.item.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$1$1(this));
      this.item.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$1$2(this));
      this.item.adapter.fragment.addUserDialog.show();
   }
}
