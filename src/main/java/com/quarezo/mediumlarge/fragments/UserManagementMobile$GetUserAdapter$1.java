/*
 * Builds and shows the per-member action dialog when a user-list row is tapped. The dialog's views
 * are looked up once and stored in fields of the adapter's fragment, so they stay reachable after
 * this method returns. The icons are tinted from the fragment's themeColors. They are then
 * adjusted by the fragment's subAdmins list and by the tapped member's designation and active
 * status. Each action listener receives this object, which carries the adapter, the holder and the
 * row position.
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
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * Click handler for one row of the user list. It opens a bottom-anchored dialog of actions for the
 * member at position in visibleMembers.
 */
public class UserManagementMobile$GetUserAdapter$1 implements View.OnClickListener {
    /**
     * Index into adapter.visibleMembers, fixed at construction. Every lookup in onClick and in the
     * listeners built from this object uses it, so it only points at the tapped member while that
     * list keeps the same order.
     */
    public final int position;
    public final UserManagementMobile.GetUserAdapter.MyViewHolder holder;
    /**
     * Gives access to visibleMembers and, through fragment, to the shared dialog fields this
     * handler fills in.
     */
    public final UserManagementMobile.GetUserAdapter adapter;

    public UserManagementMobile$GetUserAdapter$1(UserManagementMobile.GetUserAdapter adapter, int position, UserManagementMobile.GetUserAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Each tap creates a new Dialog and overwrites companyListDialog and every view field below,
     * so those fields refer to the most recently opened dialog.
     */
    public void onClick(View v) {
        this.adapter.fragment.companyListDialog = new Dialog(this.adapter.fragment.getContext(), R.style.DialogTheme);
        // Android requires FEATURE_NO_TITLE to be requested before setContentView, otherwise it
        // throws.
        this.adapter.fragment.companyListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.adapter.fragment.companyListDialog.setContentView(R.layout.admin_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width, height, gravity and
        // animation are changed.
        lp.copyFrom(this.adapter.fragment.companyListDialog.getWindow().getAttributes());
        // A full-width panel at the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        this.adapter.fragment.companyListDialog.getWindow().setAttributes(lp);
        CircleImageView profileImage = this.adapter.fragment.companyListDialog.findViewById(R.id.img_profile);
        // These lookups must run after setContentView, because the dialog can only find views of
        // the inflated admin_dialog layout. They are stored on the fragment rather than in locals.
        this.adapter.fragment.dialogNameText = this.adapter.fragment.companyListDialog.findViewById(R.id.admin_dialog_flname);
        this.adapter.fragment.dialogDesignationText = this.adapter.fragment.companyListDialog.findViewById(R.id.admin_dialog_dsgn);
        this.adapter.fragment.editUserDialogIcon = this.adapter.fragment.companyListDialog.findViewById(R.id.img_edt_user_admindialog);
        this.adapter.fragment.terminateDialogIcon = this.adapter.fragment.companyListDialog.findViewById(R.id.img_edt_terminate_admindialog);
        this.adapter.fragment.resetPasswordDialogIcon = this.adapter.fragment.companyListDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
        this.adapter.fragment.historyDialogIcon = this.adapter.fragment.companyListDialog.findViewById(R.id.img_edt_history_admindialog);
        this.adapter.fragment.subAdminDialogIcon = this.adapter.fragment.companyListDialog.findViewById(R.id.img_subadmin_admindialog);
        this.adapter.fragment.reallocateDialogIcon = this.adapter.fragment.companyListDialog.findViewById(R.id.img_reallocate_admindialog);
        this.adapter.fragment.dialogCancelLayout = this.adapter.fragment.companyListDialog.findViewById(R.id.admin_dialog_cancel);
        this.adapter.fragment.dialogCancelText = this.adapter.fragment.companyListDialog.findViewById(R.id.txt_cancel_admindialog);
        this.adapter.fragment.dialogNameText.setTypeface(Application.robotoMediumTypeface);
        this.adapter.fragment.dialogDesignationText.setTypeface(Application.robotoMediumTypeface);
        this.adapter.fragment.dialogCancelText.setTypeface(Application.robotoMediumTypeface);
        // When entry 0 is non-empty, themeColors must hold at least three entries, because entry 2
        // is then parsed as the tint. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        if (KPOSTValidation.isEmpty(this.adapter.fragment.themeColors.get(0))) {
            this.adapter.fragment.editUserDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            this.adapter.fragment.terminateDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            this.adapter.fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            this.adapter.fragment.historyDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            this.adapter.fragment.subAdminDialogIcon.setColorFilter(Color.parseColor("#537da3"));
            this.adapter.fragment.reallocateDialogIcon.setColorFilter(Color.parseColor("#537da3"));
        } else {
            this.adapter.fragment.editUserDialogIcon.setColorFilter(Color.parseColor(this.adapter.fragment.themeColors.get(2)));
            this.adapter.fragment.terminateDialogIcon.setColorFilter(Color.parseColor(this.adapter.fragment.themeColors.get(2)));
            this.adapter.fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor(this.adapter.fragment.themeColors.get(2)));
            this.adapter.fragment.historyDialogIcon.setColorFilter(Color.parseColor(this.adapter.fragment.themeColors.get(2)));
            this.adapter.fragment.subAdminDialogIcon.setColorFilter(Color.parseColor(this.adapter.fragment.themeColors.get(2)));
            this.adapter.fragment.reallocateDialogIcon.setColorFilter(Color.parseColor(this.adapter.fragment.themeColors.get(2)));
        }
        // Grey out the sub-admin option when a backup admin is set
        int i = 0;
        // Every entry is visited, so an empty subAdmins list attaches no listener here. Once any
        // entry disables the icon, later non-backup entries only attach a listener, and the icon
        // stays grey and disabled. getBackupAdmin() must not return null for any entry.
        while (i < this.adapter.fragment.subAdmins.size()) {
            if (this.adapter.fragment.subAdmins.get(i).getBackupAdmin().equalsIgnoreCase("true")) {
                this.adapter.fragment.subAdminDialogIcon.setColorFilter(Color.parseColor("#727272"));
                this.adapter.fragment.subAdminDialogIcon.setOnClickListener(null);
                this.adapter.fragment.subAdminDialogIcon.setClickable(false);
                this.adapter.fragment.subAdminDialogIcon.setEnabled(false);
            } else {
                this.adapter.fragment.subAdminDialogIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$1(this));
            }
            i++;
        }
        StringBuilder result2 = new StringBuilder();
        // The shown name is what TextHelper.appendContactName writes for the member, with a space
        // as separator. getUserContactDisplayName() is appended directly after it, and the whole
        // is passed through Comman.capitalize.
        TextHelper.appendContactName(this.adapter.visibleMembers.get(this.position), result2, " ");
        result2.append(this.adapter.visibleMembers.get(this.position).getUserContactDisplayName());
        String contactName = result2.toString();
        this.adapter.fragment.dialogNameText.setText(Comman.capitalize(contactName));
        // An empty designation hides the line instead of showing blank text.
        if (KPOSTValidation.isEmpty(this.adapter.visibleMembers.get(this.position).getUserDesignation())) {
            this.adapter.fragment.dialogDesignationText.setVisibility(View.GONE);
        } else {
            this.adapter.fragment.dialogDesignationText.setText(UserManagementMobile.capWordFirstLetter(this.adapter.visibleMembers.get(this.position).getUserDesignation()));
        }
        // Inactive members ("no", any case) lose the name line, the first three action icons and
        // the sub-admin icon, while the reallocate icon is made visible.
        // getActiveStatus() must not be null.
        if (this.adapter.visibleMembers.get(this.position).getActiveStatus().equalsIgnoreCase("no")) {
            this.adapter.fragment.dialogNameText.setVisibility(View.GONE);
            this.adapter.fragment.editUserDialogIcon.setColorFilter(Color.parseColor("#727272"));
            this.adapter.fragment.terminateDialogIcon.setColorFilter(Color.parseColor("#727272"));
            this.adapter.fragment.resetPasswordDialogIcon.setColorFilter(Color.parseColor("#727272"));
            this.adapter.fragment.editUserDialogIcon.setVisibility(View.GONE);
            this.adapter.fragment.terminateDialogIcon.setVisibility(View.GONE);
            this.adapter.fragment.resetPasswordDialogIcon.setVisibility(View.GONE);
            this.adapter.fragment.reallocateDialogIcon.setVisibility(View.VISIBLE);
            this.adapter.fragment.subAdminDialogIcon.setVisibility(View.GONE);
        }
        // Listeners go on every icon, hidden or not. Each gets this object so it can reach the
        // adapter, the fragment and position.
        this.adapter.fragment.editUserDialogIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2(this));
        this.adapter.fragment.terminateDialogIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$3(this));
        this.adapter.fragment.resetPasswordDialogIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$4(this));
        this.adapter.fragment.historyDialogIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$5(this));
        this.adapter.fragment.reallocateDialogIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6(this));
        this.adapter.fragment.dialogCancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$7(this));
        // show() comes last, so the dialog appears with its tints, visibility and listeners
        // already set.
        this.adapter.fragment.companyListDialog.show();
    }
}
