package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * Click handler for one row of the user list. It opens a bottom-anchored dialog of actions for the
 * member at val$position in visibleMembers.
 */
public class UserManagementMobile$GetUserAdapter$1 implements View.OnClickListener {
    public final int val$position, position;
    public final UserManagementMobile.GetUserAdapter.MyViewHolder val$holder, binding;
    public final UserManagementMobile.GetUserAdapter this$1, adapter, parent;

    public UserManagementMobile$GetUserAdapter$1(UserManagementMobile.GetUserAdapter this$1, int i, UserManagementMobile.GetUserAdapter.MyViewHolder myViewHolder) {
        this.this$1 = this.adapter = this.parent = this$1;
        this.val$position = this.position = i;
        this.val$holder = this.binding = myViewHolder;
    }

    public void onClick(View v) {
        // A new Dialog is built on every click and stored on the fragment. The fragment's view
        // fields below are rebound to this dialog's views each time, so earlier dialogs lose those
        // references.
        this.this$1.this$0.companyListDialog = new Dialog(this.this$1.this$0.getContext(), R.style.DialogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it to be requested before
        // setContentView, otherwise it throws.
        this.this$1.this$0.companyListDialog.requestWindowFeature(1);
        this.this$1.this$0.companyListDialog.setContentView(R.layout.admin_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Current window attributes are copied first so only the fields set below change.
        lp.copyFrom(this.this$1.this$0.companyListDialog.getWindow().getAttributes());
        // -1 is MATCH_PARENT, -2 WRAP_CONTENT and 80 Gravity.BOTTOM, which gives a full-width
        // panel at the bottom of the screen.
        lp.width = -1;
        lp.height = -2;
        lp.gravity = 80;
        lp.windowAnimations = R.style.DialogAnimation;
        this.this$1.this$0.companyListDialog.getWindow().setAttributes(lp);
        CircleImageView profileImage = (CircleImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_profile);
        this.this$1.this$0.membersLabelText = (TextView) this.this$1.this$0.companyListDialog.findViewById(R.id.admin_dialog_flname);
        this.this$1.this$0.dashboardCountText = (TextView) this.this$1.this$0.companyListDialog.findViewById(R.id.admin_dialog_dsgn);
        this.this$1.this$0.dashboardArrowIcon = (ImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_edt_user_admindialog);
        this.this$1.this$0.switchIcon = (ImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_edt_terminate_admindialog);
        this.this$1.this$0.closeIcon = (ImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
        this.this$1.this$0.profileArrowIcon = (ImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_edt_history_admindialog);
        this.this$1.this$0.secondaryUserIcon = (ImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_subadmin_admindialog);
        this.this$1.this$0.logoutArrowIcon = (ImageView) this.this$1.this$0.companyListDialog.findViewById(R.id.img_reallocate_admindialog);
        this.this$1.this$0.switchLayout = (LinearLayout) this.this$1.this$0.companyListDialog.findViewById(R.id.admin_dialog_cancel);
        this.this$1.this$0.unusedText = (TextView) this.this$1.this$0.companyListDialog.findViewById(R.id.txt_cancel_admindialog);
        this.this$1.this$0.membersLabelText.setTypeface(Application.robotoMediumTypeface);
        this.this$1.this$0.dashboardCountText.setTypeface(Application.robotoMediumTypeface);
        this.this$1.this$0.unusedText.setTypeface(Application.robotoMediumTypeface);
        // Index 0 is only tested for emptiness, while the colour comes from index 2. When index 0
        // is non-empty, themeColors needs a third entry that parses as a colour, or parseColor
        // throws.
        if (KPOSTValidation.isEmpty(this.this$1.this$0.themeColors.get(0))) {
            this.this$1.this$0.dashboardArrowIcon.setColorFilter(Color.parseColor("#537da3"));
            this.this$1.this$0.switchIcon.setColorFilter(Color.parseColor("#537da3"));
            this.this$1.this$0.closeIcon.setColorFilter(Color.parseColor("#537da3"));
            this.this$1.this$0.profileArrowIcon.setColorFilter(Color.parseColor("#537da3"));
            this.this$1.this$0.secondaryUserIcon.setColorFilter(Color.parseColor("#537da3"));
            this.this$1.this$0.logoutArrowIcon.setColorFilter(Color.parseColor("#537da3"));
        } else {
            this.this$1.this$0.dashboardArrowIcon.setColorFilter(Color.parseColor(this.this$1.this$0.themeColors.get(2)));
            this.this$1.this$0.switchIcon.setColorFilter(Color.parseColor(this.this$1.this$0.themeColors.get(2)));
            this.this$1.this$0.closeIcon.setColorFilter(Color.parseColor(this.this$1.this$0.themeColors.get(2)));
            this.this$1.this$0.profileArrowIcon.setColorFilter(Color.parseColor(this.this$1.this$0.themeColors.get(2)));
            this.this$1.this$0.secondaryUserIcon.setColorFilter(Color.parseColor(this.this$1.this$0.themeColors.get(2)));
            this.this$1.this$0.logoutArrowIcon.setColorFilter(Color.parseColor(this.this$1.this$0.themeColors.get(2)));
        }
        // Grey out the sub-admin option when a backup admin is set
        int i = 0;
        // The result depends on list order. A backup entry disables the icon, and a later
        // non-backup entry sets a listener again but never calls setEnabled(true). With an empty
        // list this loop attaches nothing. getBackupAdmin() must not be null.
        while (i < this.this$1.this$0.subAdmins.size()) {
            if (this.this$1.this$0.subAdmins.get(i).getBackupAdmin().equalsIgnoreCase("true")) {
                this.this$1.this$0.secondaryUserIcon.setColorFilter(Color.parseColor("#727272"));
                this.this$1.this$0.secondaryUserIcon.setOnClickListener(null);
                this.this$1.this$0.secondaryUserIcon.setClickable(false);
                this.this$1.this$0.secondaryUserIcon.setEnabled(false);
            } else {
                this.this$1.this$0.secondaryUserIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$1(this));
            }
            i++;
        }
        StringBuilder result2 = new StringBuilder();
        // The label is TextHelper's contact-name part, with " " passed in, followed by the display
        // name. Comman.capitalize is applied to the joined string.
        TextHelper.appendContactName(this.this$1.visibleMembers.get(this.val$position), result2, " ");
        result2.append(this.this$1.visibleMembers.get(this.val$position).getUserContactDisplayName());
        String contactName = result2.toString();
        this.this$1.this$0.membersLabelText.setText(Comman.capitalize(contactName));
        // An empty designation hides the line (8 = GONE) instead of showing blank text.
        if (KPOSTValidation.isEmpty(this.this$1.visibleMembers.get(this.val$position).getUserDesignation())) {
            this.this$1.this$0.dashboardCountText.setVisibility(8);
        } else {
            this.this$1.this$0.dashboardCountText.setText(UserManagementMobile.capWordFirstLetter(this.this$1.visibleMembers.get(this.val$position).getUserDesignation()));
        }
        // Inactive members ("no", any case) lose the name line, the first three action icons and
        // the sub-admin icon, while the reallocate icon is made visible (0 = VISIBLE).
        // getActiveStatus() must not be null.
        if (this.this$1.visibleMembers.get(this.val$position).getActiveStatus().equalsIgnoreCase("no")) {
            this.this$1.this$0.membersLabelText.setVisibility(8);
            this.this$1.this$0.dashboardArrowIcon.setColorFilter(Color.parseColor("#727272"));
            this.this$1.this$0.switchIcon.setColorFilter(Color.parseColor("#727272"));
            this.this$1.this$0.closeIcon.setColorFilter(Color.parseColor("#727272"));
            this.this$1.this$0.dashboardArrowIcon.setVisibility(8);
            this.this$1.this$0.switchIcon.setVisibility(8);
            this.this$1.this$0.closeIcon.setVisibility(8);
            this.this$1.this$0.logoutArrowIcon.setVisibility(0);
            this.this$1.this$0.secondaryUserIcon.setVisibility(8);
        }
        // Listeners are attached whatever the status; hidden views cannot be tapped.
        this.this$1.this$0.dashboardArrowIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2(this));
        this.this$1.this$0.switchIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$3(this));
        this.this$1.this$0.closeIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$4(this));
        this.this$1.this$0.profileArrowIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$5(this));
        this.this$1.this$0.logoutArrowIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6(this));
        this.this$1.this$0.switchLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$7(this));
        // show() comes last so the dialog appears only after every view is bound and styled.
        this.this$1.this$0.companyListDialog.show();
    }
}
