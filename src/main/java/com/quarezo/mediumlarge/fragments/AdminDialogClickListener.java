/*
 * Opens a detail dialog for one admin row when the row is clicked. It builds the dialog, anchors
 * it to the bottom of the screen and stores the dialog and each of its views in fields on the
 * adapter's fragment. It then tints the action icons from the logged-in user's theme, fills the
 * name and designation from the fragment's admin list at the stored position, and wires listeners
 * to the action rows. The views live on the shared fragment, so each click replaces the references
 * left by the previous dialog. The action listeners receive this object and reach the dialog
 * through those same fragment fields.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * The position is fixed when the listener is created and is used only as an index into the
 * fragment's adminList, so a later change to that list makes it point at a different entry or out
 * of range.
 */
public class AdminDialogClickListener implements View.OnClickListener {
    public final int position;
    public final UserManagementMobileNew.AdminSubAdminAdapter adapter;

    public AdminDialogClickListener(UserManagementMobileNew.AdminSubAdminAdapter itemListener, int position) {
        this.adapter = itemListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // A new Dialog is created on every click and overwrites addDialog. The no-title feature
        // has to be requested before setContentView, or Android throws.
        adapter.fragment.addDialog = new Dialog(adapter.fragment.getContext(), R.style.DialogTheme);
        adapter.fragment.addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.fragment.addDialog.setContentView(R.layout.admin_dialog_new);

        // Copying the window's current attributes first means only width, height, gravity and
        // animation change: full width, height of the content, pinned to the bottom edge.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(adapter.fragment.addDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        lp.windowAnimations = R.style.DialogAnimation;

        adapter.fragment.addDialog.getWindow().setAttributes(lp);

        // Every lookup runs against the newly inflated dialog, so these fragment fields always
        // point at views of the most recent dialog.
        CircleImageView profileImage = adapter.fragment.addDialog.findViewById(R.id.img_profile);
        adapter.fragment.avatarImage = adapter.fragment.addDialog.findViewById(R.id.image_profile_full);
        adapter.fragment.dialogNameText = adapter.fragment.addDialog.findViewById(R.id.admin_dialog_flname);
        adapter.fragment.terminateText = adapter.fragment.addDialog.findViewById(R.id.terminate_text);
        adapter.fragment.dialogDesignationText = adapter.fragment.addDialog.findViewById(R.id.admin_dialog_dsgn);
        adapter.fragment.dialogKatchupIcon = adapter.fragment.addDialog.findViewById(R.id.admin_info_katchup);
        adapter.fragment.dialogKallIcon = adapter.fragment.addDialog.findViewById(R.id.admin_info_kall);
        adapter.fragment.editUserDialogIcon = adapter.fragment.addDialog.findViewById(R.id.img_edt_user_admindialog);
        adapter.fragment.editUserDialogLayout = adapter.fragment.addDialog.findViewById(R.id.img_edt_user_admindialog_layout);
        adapter.fragment.terminateDialogIcon = adapter.fragment.addDialog.findViewById(R.id.img_edt_terminate_admindialog);
        adapter.fragment.editLayout = adapter.fragment.addDialog.findViewById(R.id.img_edt_terminate_admindialog_layout);
        adapter.fragment.changeRoleDialogIcon = adapter.fragment.addDialog.findViewById(R.id.img_edt_changerole_admindialog);
        adapter.fragment.changeRoleDialogLayout = adapter.fragment.addDialog.findViewById(R.id.img_edt_changerole_admindialog_layout);
        adapter.fragment.resetPasswordDialogIcon = adapter.fragment.addDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
        adapter.fragment.resetPasswordDialogLayout = adapter.fragment.addDialog.findViewById(R.id.img_edt_resetpwsd_admindialog_layout);
        adapter.fragment.historyDialogIcon = adapter.fragment.addDialog.findViewById(R.id.img_edt_history_admindialog);
        adapter.fragment.historyDialogLayout = adapter.fragment.addDialog.findViewById(R.id.img_edt_history_admindialog_layout);
        adapter.fragment.subAdminDialogIcon = adapter.fragment.addDialog.findViewById(R.id.img_subadmin_admindialog);
        adapter.fragment.subAdminDialogLayout = adapter.fragment.addDialog.findViewById(R.id.img_subadmin_admindialog_layout);
        adapter.fragment.dialogCancelIcon = adapter.fragment.addDialog.findViewById(R.id.admin_dialog_cancel);

        TextView cancelText = adapter.fragment.addDialog.findViewById(R.id.txt_cancel_admindialog);

        // The theme colours are read from login info on each click and kept on the fragment. A
        // non-empty first entry selects the themed branch, which tints the icons with the third
        // entry. That branch therefore needs at least three entries, and Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        adapter.fragment.themeColors = Application.loginInfo.getThemeClr();
        if (!KPOSTValidation.isEmpty(adapter.fragment.themeColors.get(0))) {
            adapter.fragment.subAdminDialogIcon.setColorFilter(Color.parseColor(adapter.fragment.themeColors.get(2)));
            adapter.fragment.editUserDialogIcon.setColorFilter(Color.parseColor(adapter.fragment.themeColors.get(2)));
            adapter.fragment.historyDialogIcon.setColorFilter(Color.parseColor(adapter.fragment.themeColors.get(2)));
            adapter.fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor(adapter.fragment.themeColors.get(2)));
        } else {
            adapter.fragment.subAdminDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            adapter.fragment.editUserDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            adapter.fragment.historyDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            adapter.fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor("#537da3"));
        }

        // The terminate row is always hidden. The history row is also hidden when the office type
        // equals "Group of Members", ignoring case. getofficeType must not return null, or
        // equalsIgnoreCase throws.
        adapter.fragment.editLayout.setVisibility(View.GONE);
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            adapter.fragment.historyDialogLayout.setVisibility(View.GONE);
        }

        adapter.fragment.dialogNameText.setTypeface(Application.robotoMediumTypeface);
        adapter.fragment.dialogDesignationText.setTypeface(Application.robotoMediumTypeface);

        // The label is whatever appendContactName writes into the builder, with " " passed as the
        // separator, followed directly by the contact display name.
        StringBuilder nameBuilder = new StringBuilder();
        TextHelper.appendContactName(adapter.fragment.adminList.get(position), nameBuilder, " ");
        adapter.fragment.dialogNameText.setText(nameBuilder.append(adapter.fragment.adminList.get(position).getUserContactDisplayName()).toString());

        // An empty designation hides its line instead of leaving a blank row. Nothing turns it
        // visible again, which holds only because each click inflates a fresh layout.
        if (!KPOSTValidation.isEmpty(adapter.fragment.adminList.get(position).getUserDesignation())) {
            TextHelper.setCapitalizedDesignation(adapter.fragment.adminList.get(position), adapter.fragment.dialogDesignationText);
        } else {
            adapter.fragment.dialogDesignationText.setVisibility(View.GONE);
        }


        // Each action listener is given this object so it can reach the fragment, its dialog
        // fields and the row position.
        adapter.fragment.editUserDialogLayout.setOnClickListener(new EditUserClickListener(this));

        adapter.fragment.resetPasswordDialogLayout.setOnClickListener(new ResetPasswordClickListener(this));
        adapter.fragment.historyDialogLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$3(this));
        adapter.fragment.subAdminDialogLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$4(this));
        adapter.fragment.dialogCancelIcon.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$5(this));

        // The dialog is shown only after every view is filled and wired, so no tap can reach a row
        // before its listener is attached.
        adapter.fragment.addDialog.show();
    }
}
