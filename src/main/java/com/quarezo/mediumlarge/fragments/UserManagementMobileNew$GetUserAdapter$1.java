/*
 * Fills the bottom action sheet for one member of the list and wires each of its actions. The
 * labels depend on the logged-in office type. A Company shows the member's name as the title and
 * the designation below it; other types swap the two and offer hold or release in place of
 * terminate. Actions are hidden or revealed by office type, by the backup-admin flags in adminList
 * and by the member's active status. The reallocate button leads to OpenAddUserDialogListener for
 * a Company and to the release confirmation in $1$8 otherwise.
 */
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
    /**
     * Its owner fragment holds every dialog view field this listener writes, and its
     * displayedMembers supplies the member.
     */
    public final UserManagementMobileNew.GetUserAdapter adapter;
    public final UserManagementMobileNew.GetUserAdapter.MyViewHolder holder;
    /**
     * Index into adapter.displayedMembers, fixed when the listener was built; it is read again on
     * each click, so by then it must still point at the same member.
     */
    public final int position;

    public UserManagementMobileNew$GetUserAdapter$1(UserManagementMobileNew.GetUserAdapter adapter, int position,
            UserManagementMobileNew.GetUserAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.addDialog = new Dialog(adapter.owner.getContext(), R.style.DialogTheme);
        // FEATURE_NO_TITLE must be requested before setContentView, or the call throws.
        adapter.owner.addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter.owner.addDialog.setContentView(R.layout.admin_dialog_new);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only the fields set below change.
        lp.copyFrom(adapter.owner.addDialog.getWindow().getAttributes());
        // The dialog is a full-width sheet at the bottom of the screen, as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The enter and exit animation for the sheet window comes from this style.
        lp.windowAnimations = R.style.DialogAnimation;
        adapter.owner.addDialog.getWindow().setAttributes(lp);
        CircleImageView profileImage = adapter.owner.addDialog.findViewById(R.id.img_profile);
		adapter.owner.avatarImage = adapter.owner.addDialog.findViewById(R.id.image_profile_full);
		adapter.owner.dialogNameText = adapter.owner.addDialog.findViewById(R.id.admin_dialog_flname);
		adapter.owner.terminateText = adapter.owner.addDialog.findViewById(R.id.terminate_text);
		adapter.owner.adminMobileNumber = adapter.owner.addDialog.findViewById(R.id.admin_mobile_number);
		adapter.owner.dialogDesignationText = adapter.owner.addDialog.findViewById(R.id.admin_dialog_dsgn);
		adapter.owner.dialogKatchupIcon = adapter.owner.addDialog.findViewById(R.id.admin_info_katchup);
		adapter.owner.dialogKallIcon = adapter.owner.addDialog.findViewById(R.id.admin_info_kall);
		adapter.owner.editUserDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_edt_user_admindialog);
		adapter.owner.editUserDialogLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_user_admindialog_layout);
        adapter.owner.terminateDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_edt_terminate_admindialog);
		adapter.owner.editLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_terminate_admindialog_layout);
		adapter.owner.changeRoleDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_edt_changerole_admindialog);
		adapter.owner.changeRoleDialogLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_changerole_admindialog_layout);
		adapter.owner.resetPasswordDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_edt_resetpwsd_admindialog);
		adapter.owner.resetPasswordDialogLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_resetpwsd_admindialog_layout);
		adapter.owner.historyDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_edt_history_admindialog);
		adapter.owner.historyDialogLayout = adapter.owner.addDialog.findViewById(R.id.img_edt_history_admindialog_layout);
		adapter.owner.subAdminDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_subadmin_admindialog);
		adapter.owner.subAdminDialogLayout = adapter.owner.addDialog.findViewById(R.id.img_subadmin_admindialog_layout);
		adapter.owner.reallocateDialogIcon = adapter.owner.addDialog.findViewById(R.id.img_reallocate_admindialog);
		adapter.owner.reallocateDialogLayout = adapter.owner.addDialog.findViewById(R.id.img_reallocate_admindialog_layout);
		adapter.owner.dialogCancelIcon = adapter.owner.addDialog.findViewById(R.id.admin_dialog_cancel);
        TextView cancelText = adapter.owner.addDialog.findViewById(R.id.txt_cancel_admindialog);
        adapter.owner.dialogNameText.setTypeface(Application.robotoMediumTypeface);
		adapter.owner.dialogDesignationText.setTypeface(Application.robotoMediumTypeface);
		adapter.owner.adminMobileNumber.setTypeface(Application.robotoMediumTypeface);

        // Tint the icons with the theme colour, or the default colour when no theme is set
        if (!KPOSTValidation.isEmpty(adapter.owner.themeColors.get(0))) {
			adapter.owner.dialogKatchupIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.dialogKallIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.editUserDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.terminateDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.changeRoleDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.resetPasswordDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.historyDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.subAdminDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
			adapter.owner.reallocateDialogIcon.setColorFilter(Color.parseColor(adapter.owner.themeColors.get(2)));
        } else {
			adapter.owner.dialogKatchupIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.dialogKallIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.editUserDialogIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.terminateDialogIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.changeRoleDialogIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.resetPasswordDialogIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.historyDialogIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.subAdminDialogIcon.setColorFilter(Color.parseColor("#537da3"));
			adapter.owner.reallocateDialogIcon.setColorFilter(Color.parseColor("#537da3"));
        }
        // Every admin is scanned, and the outcome depends on the whole list. Any entry whose
        // backup-admin value is "true" hides the sub-admin layout, and any other entry attaches a
        // BackupAdminButtonListener to it. For [false, true], the listener is set at i=0 and the
        // layout is then hidden. For [true, false], the layout is hidden first and stays hidden,
        // though the listener is still set. An empty list leaves the layout as inflated, with no
        // listener.
        int i = 0;
        while (i < adapter.owner.adminList.size()) {
            if (adapter.owner.adminList.get(i).getBackupAdmin().equalsIgnoreCase("true")) {
				adapter.owner.subAdminDialogIcon.setColorFilter(Color.parseColor("#727272"));
				adapter.owner.subAdminDialogLayout.setVisibility(View.GONE);
				adapter.owner.subAdminDialogIcon.setOnClickListener(null);
				adapter.owner.subAdminDialogIcon.setClickable(false);
				adapter.owner.subAdminDialogIcon.setEnabled(false);
            } else {
				adapter.owner.subAdminDialogLayout.setOnClickListener(new BackupAdminButtonListener(this));
            }
            i++;
        }
		StringBuilder builder = new StringBuilder();
		// Whatever appendContactName writes for this member, with " " passed as the separator,
		// comes first; the contact display name is appended after it.
		TextHelper.appendContactName(adapter.displayedMembers.get(position), builder, " ");
		String displayName = builder.append(adapter.displayedMembers.get(position).getUserContactDisplayName()).toString();
        // For a Company, the title is the built name and the action reads Terminate. For any other
        // office type, the title is the designation and the action reads Hold / Release.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.owner.dialogNameText.setText(Comman.capitalize(displayName));
			adapter.owner.terminateText.setText("Terminate");
        } else {
			adapter.owner.dialogNameText.setText(Comman.capitalize(adapter.displayedMembers.get(position).getUserDesignation()));
			adapter.owner.terminateText.setText("Hold / Release");
        }
        // With an empty designation a Company's footer is hidden. Other office types keep the
        // footer, as it holds the name. The mobile number is shown either way.
        if (!KPOSTValidation.isEmpty(adapter.displayedMembers.get(position).getUserDesignation()) || !Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            // The footer holds whichever of the name and designation the title did not take.
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
				adapter.owner.dialogDesignationText.setText(Comman.capWordFirstLetter(adapter.displayedMembers.get(position).getUserDesignation()));
            } else {
				adapter.owner.dialogDesignationText.setText(Comman.capWordFirstLetter(displayName));
            }
			adapter.owner.adminMobileNumber.setText(adapter.displayedMembers.get(position).getUserMobile());
        } else {
			adapter.owner.dialogDesignationText.setVisibility(View.GONE);
			adapter.owner.adminMobileNumber.setText(adapter.displayedMembers.get(position).getUserMobile());
        }
        // History is hidden for this office type, whatever the member's status.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
			adapter.owner.historyDialogLayout.setVisibility(View.GONE);
        }
        // Change role is only made visible here, and only for these three types; otherwise it
        // keeps its inflated visibility.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Association") || Application.loginInfo.getofficeType().equalsIgnoreCase("Club") || Application.loginInfo.getofficeType().equalsIgnoreCase("Society")) {
			adapter.owner.changeRoleDialogLayout.setVisibility(View.VISIBLE);
        }
        // For an inactive member ("no", in any case), the name, the mobile number and the edit,
        // terminate, change role, reset password and sub-admin actions are hidden, and reallocate
        // is shown. This runs after the office-type checks, so it overrides the change role
        // visibility set above.
        if (adapter.displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
			adapter.owner.dialogNameText.setVisibility(View.GONE);
			adapter.owner.adminMobileNumber.setVisibility(View.GONE);
			adapter.owner.editUserDialogIcon.setColorFilter(Color.parseColor("#727272"));
			adapter.owner.terminateDialogIcon.setColorFilter(Color.parseColor("#727272"));
			adapter.owner.resetPasswordDialogIcon.setColorFilter(Color.parseColor("#727272"));
			adapter.owner.editUserDialogLayout.setVisibility(View.GONE);
			adapter.owner.editLayout.setVisibility(View.GONE);
			adapter.owner.changeRoleDialogLayout.setVisibility(View.GONE);
			adapter.owner.resetPasswordDialogLayout.setVisibility(View.GONE);
			adapter.owner.reallocateDialogLayout.setVisibility(View.VISIBLE);
			adapter.owner.subAdminDialogLayout.setVisibility(View.GONE);
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
				adapter.owner.historyDialogLayout.setVisibility(View.GONE);
            }
        }
        try {
            // The URL is baseUrl1 + "media-bucket/" + id + "/kprofile/" + id + ".png"; for id K1
            // the tail is media-bucket/K1/kprofile/K1.png. The placeholder avatar shows until the
            // image loads.
            Glide.with(adapter.owner.getActivity()).load(Comman.baseUrl1 + "media-bucket/" + adapter.displayedMembers.get(position).getKpostID() + "/kprofile/" + adapter.displayedMembers.get(position).getKpostID() + ".png").placeholder(R.drawable.ic_profile_avatar).into(adapter.owner.avatarImage);
        } catch (Exception exception) {
			// A failure while building the request is only logged, and the sheet is still shown.
			exception.printStackTrace();
        }
		// Each action listener gets this, so it can read the adapter, position and dialog fields
		// through it.
		adapter.owner.editUserDialogLayout.setOnClickListener(new EditMemberClickListener(this));
		adapter.owner.editLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$3(this));
		adapter.owner.changeRoleDialogLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$4(this));
		adapter.owner.resetPasswordDialogLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$5(this));
		adapter.owner.historyDialogLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$6(this));
        // Reallocate differs by office type: a Company gets OpenAddUserDialogListener, and the
        // others get the release confirmation dialog.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.owner.reallocateDialogLayout.setOnClickListener(new OpenAddUserDialogListener(this));
        } else {
			adapter.owner.reallocateDialogLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$8(this));
        }
		adapter.owner.dialogCancelIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$9(this));
		adapter.owner.dialogKatchupIcon.setOnClickListener(new ContactChatListener(this));
		adapter.owner.dialogKallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member's card opens on its call sheet, as the card's own call button does.
                Bundle bundle = new Bundle();
                // The member object travels whole in the bundle, so its type must be Serializable.
                bundle.putSerializable("DirectoryDetails", adapter.displayedMembers.get(position));
                bundle.putString("KeyType", "kall");
                Intent card = new Intent(adapter.owner.getContext(), DigitalActivity.class);
                card.putExtras(bundle);
                adapter.owner.startActivity(card);
                // The sheet closes once the card activity has been started.
                adapter.owner.addDialog.cancel();
            }
        });
		// The sheet is shown last, after every view is filled and every listener is attached.
		adapter.owner.addDialog.show();
    }
}
