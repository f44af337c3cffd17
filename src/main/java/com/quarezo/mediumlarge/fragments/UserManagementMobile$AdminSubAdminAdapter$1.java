/*
 * Handles a tap on one row of the admin list by opening an action sheet for that admin. The
 * adapter and row position are fixed when the listener is built, and every listener created here
 * takes this object so it reads the same adapter and position. The sheet is a new Dialog stored in
 * fragment.companyListDialog. Its views and the theme colour list are kept in fragment fields that
 * the history, removal and response handlers read later. It shows the admin's name and designation
 * from fragment.subAdmins, tints the icons and wires a listener to each action.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$AdminSubAdminAdapter$1 implements View.OnClickListener {
    public final UserManagementMobile.AdminSubAdminAdapter adapter;
    /**
     * Index into the fragment's subAdmins and the adapter's visibleAdmins. It is not rechecked
     * when a later click uses it.
     */
    public final int position;

    public UserManagementMobile$AdminSubAdminAdapter$1(final UserManagementMobile.AdminSubAdminAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UserManagementMobile fragment = adapter.fragment;
        fragment.companyListDialog = new Dialog(fragment.getContext(), R.style.DialogTheme);
        fragment.companyListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.companyListDialog.setContentView(R.layout.admin_dialog);
        // The window's current attributes are copied first, so only width, height, gravity and
        // animation change when setAttributes applies them.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(fragment.companyListDialog.getWindow().getAttributes());
        // The sheet spans the full width at the foot of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        fragment.companyListDialog.getWindow().setAttributes(layoutParams);

        // Profile image is looked up but not set here
        CircleImageView profileImage = fragment.companyListDialog.findViewById(R.id.img_profile);

        fragment.dialogNameText = fragment.companyListDialog.findViewById(R.id.admin_dialog_flname);
        fragment.dialogDesignationText = fragment.companyListDialog.findViewById(R.id.admin_dialog_dsgn);
        fragment.editUserDialogIcon = fragment.companyListDialog.findViewById(R.id.img_edt_user_admindialog);
        fragment.terminateDialogIcon = fragment.companyListDialog.findViewById(R.id.img_edt_terminate_admindialog);
        fragment.resetPasswordDialogIcon = fragment.companyListDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
        fragment.historyDialogIcon = fragment.companyListDialog.findViewById(R.id.img_edt_history_admindialog);
        fragment.subAdminDialogIcon = fragment.companyListDialog.findViewById(R.id.img_subadmin_admindialog);
        fragment.dialogCancelLayout = fragment.companyListDialog.findViewById(R.id.admin_dialog_cancel);
        fragment.dialogCancelText = fragment.companyListDialog.findViewById(R.id.txt_cancel_admindialog);

        //Color of the icon
        fragment.themeColors = Application.loginInfo.getThemeClr();
        if (!KPOSTValidation.isEmpty(fragment.themeColors.get(0))) {
            fragment.subAdminDialogIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
            fragment.editUserDialogIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
            fragment.historyDialogIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
            fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
        } else {
            fragment.subAdminDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            fragment.editUserDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            fragment.historyDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor("#537da3"));
        }

        // Switch option is hidden
        fragment.terminateDialogIcon.setVisibility(View.GONE);

        fragment.dialogNameText.setTypeface(Application.robotoMediumTypeface);
        fragment.dialogDesignationText.setTypeface(Application.robotoMediumTypeface);
        fragment.dialogCancelText.setTypeface(Application.robotoMediumTypeface);

        // The name is whatever appendContactName writes into the builder, given " " as its third
        // argument, followed by the contact display name.
        StringBuilder nameBuilder = new StringBuilder();
        TextHelper.appendContactName(fragment.subAdmins.get(position), nameBuilder, " ");
        fragment.dialogNameText.setText(nameBuilder.append(fragment.subAdmins.get(position).getUserContactDisplayName()).toString());

        // The layout is inflated fresh for each dialog, so hiding the designation here does not
        // carry over to the next admin.
        if (!KPOSTValidation.isEmpty(fragment.subAdmins.get(position).getUserDesignation()))
            fragment.dialogDesignationText.setText(UserManagementMobile.capWordFirstLetter(fragment.subAdmins.get(position).getUserDesignation()));
        else
            fragment.dialogDesignationText.setVisibility(View.GONE);

        // Each child listener gets this object, not a copy of the row data, so it reads the list
        // again when clicked.
        fragment.editUserDialogIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$1(this));

        fragment.resetPasswordDialogIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$2(this));

        fragment.historyDialogIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$3(this));

        fragment.subAdminDialogIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$4(this));

        fragment.dialogCancelLayout.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$5(this));

        fragment.companyListDialog.show();
    }
}
