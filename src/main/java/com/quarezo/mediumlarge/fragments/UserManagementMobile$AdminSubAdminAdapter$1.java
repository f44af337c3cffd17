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

/**
 * Row click handler that opens a bottom action sheet for the admin at position. The nested
 * listeners reach the adapter, fragment and position through this object.
 */
public class UserManagementMobile$AdminSubAdminAdapter$1 implements View.OnClickListener {
    public final UserManagementMobile.AdminSubAdminAdapter adapter;
    public final int position;

    public UserManagementMobile$AdminSubAdminAdapter$1(final UserManagementMobile.AdminSubAdminAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UserManagementMobile fragment = adapter.fragment;
        // The sheet is kept on the fragment so handlers can close it after an action succeeds.
        fragment.companyListDialog = new Dialog(fragment.getContext(), R.style.DialogTheme);
        fragment.companyListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.companyListDialog.setContentView(R.layout.admin_dialog);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the theme's other window attributes, and only the fields below are
        // changed.
        layoutParams.copyFrom(fragment.companyListDialog.getWindow().getAttributes());
        // The sheet spans the full width at the foot of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        fragment.companyListDialog.getWindow().setAttributes(layoutParams);

        // Profile image is looked up but not set here
        CircleImageView profileImage = fragment.companyListDialog.findViewById(R.id.img_profile);

        fragment.membersLabelText = fragment.companyListDialog.findViewById(R.id.admin_dialog_flname);
        fragment.dashboardCountText = fragment.companyListDialog.findViewById(R.id.admin_dialog_dsgn);
        fragment.dashboardArrowIcon = fragment.companyListDialog.findViewById(R.id.img_edt_user_admindialog);
        fragment.switchIcon = fragment.companyListDialog.findViewById(R.id.img_edt_terminate_admindialog);
        fragment.closeIcon = fragment.companyListDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
        fragment.profileArrowIcon = fragment.companyListDialog.findViewById(R.id.img_edt_history_admindialog);
        fragment.secondaryUserIcon = fragment.companyListDialog.findViewById(R.id.img_subadmin_admindialog);
        fragment.switchLayout = fragment.companyListDialog.findViewById(R.id.admin_dialog_cancel);
        fragment.unusedText = fragment.companyListDialog.findViewById(R.id.txt_cancel_admindialog);

        //Color of the icon
        fragment.themeColors = Application.loginInfo.getThemeClr();
        // themeColors set above is also read by the history and remove dialogs, which open only
        // from this sheet. An empty entry 0 selects the default "#537da3".
        if (!KPOSTValidation.isEmpty(fragment.themeColors.get(0))) {
            fragment.secondaryUserIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
            fragment.dashboardArrowIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
            fragment.profileArrowIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
            fragment.closeIcon.setColorFilter(Color.parseColor(fragment.themeColors.get(2)));
        } else {
            fragment.secondaryUserIcon.setColorFilter(Color.parseColor("#537da3"));
            fragment.dashboardArrowIcon.setColorFilter(Color.parseColor("#537da3"));
            fragment.profileArrowIcon.setColorFilter(Color.parseColor("#537da3"));
            fragment.closeIcon.setColorFilter(Color.parseColor("#537da3"));
        }

        // Switch option is hidden
        fragment.switchIcon.setVisibility(View.GONE);

        fragment.membersLabelText.setTypeface(Application.robotoMediumTypeface);
        fragment.dashboardCountText.setTypeface(Application.robotoMediumTypeface);
        fragment.unusedText.setTypeface(Application.robotoMediumTypeface);

        StringBuilder nameBuilder = new StringBuilder();
        // Text from TextHelper.appendContactName comes first, then the display name. The builder
        // is new on each click, so names never accumulate.
        TextHelper.appendContactName(fragment.subAdmins.get(position), nameBuilder, " ");
        fragment.membersLabelText.setText(nameBuilder.append(fragment.subAdmins.get(position).getUserContactDisplayName()).toString());

        // An empty designation hides the line instead of leaving a blank gap.
        if (!KPOSTValidation.isEmpty(fragment.subAdmins.get(position).getUserDesignation()))
            fragment.dashboardCountText.setText(UserManagementMobile.capWordFirstLetter(fragment.subAdmins.get(position).getUserDesignation()));
        else
            fragment.dashboardCountText.setVisibility(View.GONE);

        // This position indexes fragment.subAdmins here, while the history handler indexes
        // adapter.visibleAdmins with it. Both lists must line up.
        fragment.dashboardArrowIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$1(this));

        fragment.closeIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$2(this));

        fragment.profileArrowIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$3(this));

        fragment.secondaryUserIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$4(this));

        fragment.switchLayout.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$5(this));

        fragment.companyListDialog.show();
    }
}
