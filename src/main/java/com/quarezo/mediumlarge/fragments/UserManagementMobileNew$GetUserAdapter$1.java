package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DigitalActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * Row click handler for the user list. It builds and shows the action dialog for the member at
 * position. Dialog views are stored on adapter.owner so the nested listeners can reach them,
 * and each click overwrites those fields, so they always refer to the newest dialog.
 */
public class UserManagementMobileNew$GetUserAdapter$1 implements View.OnClickListener {
    public final UserManagementMobileNew.GetUserAdapter adapter;
    public final UserManagementMobileNew.GetUserAdapter.MyViewHolder holder;
    public final int position;
    public final UserManagementMobileNew.GetUserAdapter.MyViewHolder rowBinding;

    public UserManagementMobileNew$GetUserAdapter$1(UserManagementMobileNew.GetUserAdapter adapter, int position,
            UserManagementMobileNew.GetUserAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        rowBinding = holder;
    }

    @Override
    public void onClick(View v) {
        // A new Dialog is created on every click and replaces owner.addDialog, so listeners that
        // read this field act on the latest dialog.
        adapter.owner.addDialog = new Dialog(adapter.owner.getContext(), R.style.DialogTheme);
        // FEATURE_NO_TITLE must be requested before setContentView, or the call throws.
        adapter.owner.addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.owner.addDialog.setContentView(R.layout.admin_dialog_new);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first so that only width, height, gravity and
        // animation change.
        lp.copyFrom(adapter.owner.addDialog.getWindow().getAttributes());
        // The dialog is a full-width sheet at the bottom of the screen, as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        // lp is a separate object, so the changes take effect only once it is set back on the
        // window.
        adapter.owner.addDialog.getWindow().setAttributes(lp);
        CircleImageView profileImage = adapter.owner.addDialog.findViewById(R.id.img_profile);
		adapter.owner.avatarImage = adapter.owner.addDialog.findViewById(R.id.image_profile_full);
		adapter.owner.subtitleText = adapter.owner.addDialog.findViewById(R.id.admin_dialog_flname);
		adapter.owner.countText = adapter.owner.addDialog.findViewById(R.id.terminate_text);
		adapter.owner.adminMobileNumber = adapter.owner.addDialog.findViewById(R.id.admin_mobile_number);
		adapter.owner.footerText = adapter.owner.addDialog.findViewById(R.id.admin_dialog_dsgn);
		adapter.owner.iconTwo = adapter.owner.addDialog.findViewById(R.id.admin_info_katchup);
		adapter.owner.iconThree = adapter.owner.addDialog.findViewById(R.id.admin_info_kall);
		adapter.owner.iconFour = adapter.owner.addDialog.findViewById(R.id.img_edt_user_admindialog);
		adapter.owner.bottomBar = adapter.owner.addDialog.findViewById(R.id.img_edt_user_admindialog_layout);
        adapter.owner.iconFive = adapter.owner.addDialog.findViewById(R.id.img_edt_terminate_admindialog);
		adapter.owner.editLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_terminate_admindialog_layout);
		adapter.owner.iconEleven = adapter.owner.addDialog.findViewById(R.id.img_edt_changerole_admindialog);
		adapter.owner.footerLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_changerole_admindialog_layout);
		adapter.owner.iconSix = adapter.owner.addDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
		adapter.owner.allocateLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_resetpwsd_admindialog_layout);
		adapter.owner.iconSeven = adapter.owner.addDialog.findViewById(R.id.img_edt_history_admindialog);
		adapter.owner.syncLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_history_admindialog_layout);
		adapter.owner.iconEight = adapter.owner.addDialog.findViewById(R.id.img_subadmin_admindialog);
		adapter.owner.sortLayout = adapter.owner.addDialog.findViewById(R.id.img_subadmin_admindialog_layout);
		adapter.owner.iconNine = adapter.owner.addDialog.findViewById(R.id.img_reallocate_admindialog);
		adapter.owner.confirmLayout = adapter.owner.addDialog.findViewById(R.id.img_reallocate_admindialog_layout);
		adapter.owner.iconTen = adapter.owner.addDialog.findViewById(R.id.admin_dialog_cancel);
        TextView cancelText = adapter.owner.addDialog.findViewById(R.id.txt_cancel_admindialog);
        // These calls rely on the lookups above. The layout must contain every one of these ids,
        // or a null view throws here.
        adapter.owner.subtitleText.setTypeface(Application.robotoMediumTypeface);
		adapter.owner.footerText.setTypeface(Application.robotoMediumTypeface);
		adapter.owner.adminMobileNumber.setTypeface(Application.robotoMediumTypeface);

        // Tint the icons with the theme colour, or the default colour when no theme is set
        if (!KPOSTValidation.isEmpty(adapter.owner.themeColors.get(0))) {
			// Entry 0 is checked but entry 2 is used, so themeColors must hold at least three
			// entries whenever entry 0 is set. Entry 2 must also be a colour string
			// Color.parseColor accepts, or it throws IllegalArgumentException.
			adapter.owner.iconTwo.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconThree.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconFour.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconFive.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconEleven.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconSix.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconSeven.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconEight.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.iconNine.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
        } else {
			adapter.owner.iconTwo.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconThree.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconFour.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconFive.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconEleven.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconSix.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconSeven.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconEight.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.iconNine.setColorFilter(Color.parseColor("#537da3"));
        }
        // If any admin is flagged as backup, the sub-admin row is hidden and its icon disabled.
        // The else branch only attaches a listener and never shows the row again. An empty list
        // leaves the row as inflated, with no listener. getBackupAdmin() must not be null.
        int i = 0;
        while (i < adapter.owner.adminList.size()) {
            if (adapter.owner.adminList.get(i).getBackupAdmin().equalsIgnoreCase("true")) {
				adapter.owner.iconEight.setColorFilter(Color.parseColor("#727272"));
				adapter.owner.sortLayout.setVisibility(View.GONE);
				adapter.owner.iconEight.setOnClickListener(null);
				adapter.owner.iconEight.setClickable(false);
				adapter.owner.iconEight.setEnabled(false);
            } else {
				adapter.owner.sortLayout.setOnClickListener(new BackupAdminButtonListener(this));
            }
            i++;
        }
		// The name is built once and reused. Company shows it as the subtitle, and other office
		// types show it as the footer.
		StringBuilder builder = new StringBuilder();
		TextHelper.appendContactName(adapter.displayedMembers.get(position), builder, " ");
		String displayName = builder.append(adapter.displayedMembers.get(position).getUserContactDisplayName()).toString();
        // Office type decides the layout. For "Company" the name is the subtitle, the designation
        // is the footer, and the action reads Terminate. For every other type the two are swapped
        // and the action reads Hold / Release. getofficeType() must not be null.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.owner.subtitleText.setText(Comman.capitalize(displayName));
			adapter.owner.countText.setText("Terminate");
        } else {
			adapter.owner.subtitleText.setText(Comman.capitalize(adapter.displayedMembers.get(position).getUserDesignation()));
			adapter.owner.countText.setText("Hold / Release");
        }
        // With an empty designation the footer is hidden and the mobile number keeps its layout
        // text.
        if (!KPOSTValidation.isEmpty(adapter.displayedMembers.get(position).getUserDesignation())) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
				adapter.owner.footerText.setText(Comman.capWordFirstLetter(adapter.displayedMembers.get(position).getUserDesignation()));
            } else {
				adapter.owner.footerText.setText(Comman.capWordFirstLetter(displayName));
            }
			adapter.owner.adminMobileNumber.setText(adapter.displayedMembers.get(position).getUserMobile());
        } else {
			adapter.owner.footerText.setVisibility(View.GONE);
        }
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
			adapter.owner.syncLayout.setVisibility(View.GONE);
        }
        // The change-role row is shown only for these three office types. For any other type it
        // keeps its layout visibility.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Association") || Application.loginInfo.getofficeType().equalsIgnoreCase("Club") || Application.loginInfo.getofficeType().equalsIgnoreCase("Society")) {
			adapter.owner.footerLayout.setVisibility(View.VISIBLE);
        }
        // For an inactive member ("no", any case), only the reallocate row remains. This block
        // overrides the visibility set above, so it has to stay after those steps.
        if (adapter.displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
			adapter.owner.subtitleText.setVisibility(View.GONE);
			adapter.owner.adminMobileNumber.setVisibility(View.GONE);
			adapter.owner.iconFour.setColorFilter(Color.parseColor("#727272"));
			adapter.owner.iconFive.setColorFilter(Color.parseColor("#727272"));
			adapter.owner.iconSix.setColorFilter(Color.parseColor("#727272"));
			adapter.owner.bottomBar.setVisibility(View.GONE);
			adapter.owner.editLayout.setVisibility(View.GONE);
			adapter.owner.footerLayout.setVisibility(View.GONE);
			adapter.owner.allocateLayout.setVisibility(View.GONE);
			adapter.owner.confirmLayout.setVisibility(View.VISIBLE);
			adapter.owner.sortLayout.setVisibility(View.GONE);
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
				adapter.owner.syncLayout.setVisibility(View.GONE);
            }
        }
        // The image path uses getKpostID() for both the folder and the file name. The placeholder
        // shows until the load finishes. Exceptions thrown while the request is being built are
        // logged, so the dialog still opens.
        try {
            Glide.with(adapter.owner.getActivity()).load(Comman.baseUrl1 + "media-bucket/" + adapter.displayedMembers.get(position).getKpostID() + "/kprofile/" + adapter.displayedMembers.get(position).getKpostID() + ".png").placeholder(R.drawable.ic_profile_avatar).into(adapter.owner.avatarImage);
        } catch (Exception exception) {
			exception.printStackTrace();
        }
		adapter.owner.bottomBar.setOnClickListener(new EditMemberClickListener(this));
		adapter.owner.editLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$3(this));
		adapter.owner.footerLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$4(this));
		adapter.owner.allocateLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$5(this));
		adapter.owner.syncLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$6(this));
        // The confirm row handler depends on office type: $1$7 for Company, and the release
        // confirmation $1$8 for all others.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.owner.confirmLayout.setOnClickListener(new OpenAddUserDialogListener(this));
        } else {
			adapter.owner.confirmLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$8(this));
        }
		adapter.owner.iconTen.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$9(this));
		adapter.owner.iconTwo.setOnClickListener(new ContactChatListener(this));
		adapter.owner.iconThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member's card opens on its call sheet, as the card's own call button does.
                Bundle bundle = new Bundle();
                bundle.putSerializable("DirectoryDetails", adapter.displayedMembers.get(position));
                bundle.putString("KeyType", "kall");
                Intent card = new Intent(adapter.owner.getContext(), DigitalActivity.class);
                card.putExtras(bundle);
                adapter.owner.startActivity(card);
                adapter.owner.addDialog.cancel();
            }
        });
		// The dialog is shown last, after every view and listener has been set up.
		adapter.owner.addDialog.show();
    }
}
