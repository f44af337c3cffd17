/*
 * Opens the reset-password confirmation dialog for the admin row behind adapterItem. The dialog is
 * kept in fragment.addUserDialog rather than a local, because its cancel listener and the request
 * callback close it through that field. Its save and cancel views also overwrite the fragment's
 * saveLayout and cancelLayout. Theming follows the same themeColors rules as the edit dialog, and
 * the dialog is shown only after both buttons are wired.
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

public class UserManagementMobile$AdminSubAdminAdapter$1$2 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1 adapterItem;

    public UserManagementMobile$AdminSubAdminAdapter$1$2(UserManagementMobile$AdminSubAdminAdapter$1 action) {
        adapterItem = action;
    }

    @Override
    public void onClick(View clickedResetPasswordView) {
        // Assigning here replaces any dialog previously held in addUserDialog, so a later dismiss
        // through the field reaches only this one.
        adapterItem.adapter.fragment.addUserDialog = new Dialog(adapterItem.adapter.fragment.getContext(), R.style.Theme_Dialog);
        adapterItem.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapterItem.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);
        adapterItem.adapter.fragment.saveLayout = adapterItem.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        adapterItem.adapter.fragment.cancelLayout = adapterItem.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        // The header of this layout has the id layout, not add_header.
        RelativeLayout headerLayout = adapterItem.adapter.fragment.addUserDialog.findViewById(R.id.layout);

        // As in the edit dialog, a non-empty entry 0 selects a header gradient from entry 2 to
        // entry 1 and a solid entry 1 for the buttons. Otherwise the fixed fallback color is used.
        GradientDrawable drawableGradient = !KPOSTValidation.isEmpty(adapterItem.adapter.fragment.themeColors.get(0)) ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(adapterItem.adapter.fragment.themeColors.get(2)), Color.parseColor(adapterItem.adapter.fragment.themeColors.get(1))}) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        GradientDrawable btnDrawableGradient = !KPOSTValidation.isEmpty(adapterItem.adapter.fragment.themeColors.get(0)) ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(adapterItem.adapter.fragment.themeColors.get(1)), Color.parseColor(adapterItem.adapter.fragment.themeColors.get(1))}) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

        headerLayout.setBackgroundDrawable(drawableGradient);
        adapterItem.adapter.fragment.saveLayout.setBackgroundDrawable(btnDrawableGradient);
        adapterItem.adapter.fragment.cancelLayout.setBackgroundDrawable(btnDrawableGradient);
        // The radius reaches both buttons because they share this one drawable.
        btnDrawableGradient.setCornerRadius(30.0f);
        // Both listeners get this object so they can reach adapterItem and, through it, the
        // fragment.
        adapterItem.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$2$1(this));
        adapterItem.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$2$2(this));
        adapterItem.adapter.fragment.addUserDialog.show();
    }


}
