/*
 * Builds and shows the add-user dialog for a tapped list row. Each tap creates a new Dialog and
 * stores every child view in fragment fields, so the text watchers, the spinner listener and the
 * save handler ($6$9) can read them later. Labels, row visibility and which fields are editable
 * depend on whether the login's office type is Company. Theme colours are applied, the fields are
 * pre-filled from the row's member, and listeners are wired before the dialog is shown.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$GetUserAdapter$1$6
	implements android.view.View.OnClickListener
{
	public final UserManagementMobile$GetUserAdapter$1 parent, wrapper;

	public UserManagementMobile$GetUserAdapter$1$6(UserManagementMobile$GetUserAdapter$1 parent)
	{
		this.parent = this.wrapper = parent;
	}

	@Override
	public void onClick(View view)
	{
		// Overwrites any earlier dialog reference, so the fragment's view fields always belong to
		// the most recent dialog.
		parent.adapter.fragment.addUserDialog = new Dialog(parent.adapter.fragment.getContext(), R.style.Theme_Dialog);
		// FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
		parent.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		parent.adapter.fragment.addUserDialog.setContentView(R.layout.add_user_dialog);
		// These lookups must run before any use below, and before save is tapped, because the
		// listeners read only the fragment fields.
		parent.adapter.fragment.firstNameField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_firstname);
		parent.adapter.fragment.lastNameField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_lastname);
		parent.adapter.fragment.genderField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_gender);
		parent.adapter.fragment.kpostIdField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_kpostid);
		parent.adapter.fragment.mobileField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_mobile);
		parent.adapter.fragment.designationField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_designation);
		parent.adapter.fragment.saveLayout = parent.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
		parent.adapter.fragment.cancelLayout = parent.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
		parent.adapter.fragment.mobileValidationText = parent.adapter.fragment.addUserDialog.findViewById(R.id.txt_mobile_validation);
		parent.adapter.fragment.alternateValidationText = parent.adapter.fragment.addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
		parent.adapter.fragment.alternateMobileField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_alternate_mobile);
		parent.adapter.fragment.headerText = parent.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
		parent.adapter.fragment.addMobileContactIcon = parent.adapter.fragment.addUserDialog.findViewById(R.id.img_add_mobileContact);
		parent.adapter.fragment.alternateContactIcon = parent.adapter.fragment.addUserDialog.findViewById(R.id.img_mobileAlterContact);
		parent.adapter.fragment.pendingLabel = parent.adapter.fragment.addUserDialog.findViewById(R.id.txt_designation);
		parent.adapter.fragment.kpostIdLayout = parent.adapter.fragment.addUserDialog.findViewById(R.id.layout_kpostid);
		parent.adapter.fragment.kpostIdView = parent.adapter.fragment.addUserDialog.findViewById(R.id.view_kpostid);
		parent.adapter.fragment.subRelationLayout = parent.adapter.fragment.addUserDialog.findViewById(R.id.layout_sub_relation);
		parent.adapter.fragment.designationLayout = parent.adapter.fragment.addUserDialog.findViewById(R.id.layout_designation);
		parent.adapter.fragment.designationView = parent.adapter.fragment.addUserDialog.findViewById(R.id.view_designation);
		parent.adapter.fragment.subRelationView = parent.adapter.fragment.addUserDialog.findViewById(R.id.view_sub_relation);
		parent.adapter.fragment.subRelationField = parent.adapter.fragment.addUserDialog.findViewById(R.id.edt_sub_relation);
		parent.adapter.fragment.genderLabelText = parent.adapter.fragment.addUserDialog.findViewById(R.id.txt_gender);
		parent.adapter.fragment.designationField.setCursorVisible(true);
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			parent.adapter.fragment.headerText.setText("Allocate Employee");
			parent.adapter.fragment.genderLabelText.setText("Gender * ");
		} else
		{
			parent.adapter.fragment.headerText.setText("Allocate Member");
			parent.adapter.fragment.genderLabelText.setText("Gender : ");
		}
		// Non-Company users get a sub-relation row in place of the KPOST ID and designation rows.
		if(!Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			parent.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
			parent.adapter.fragment.kpostIdView.setVisibility(View.GONE);
			parent.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
			parent.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
			parent.adapter.fragment.designationLayout.setVisibility(View.GONE);
			parent.adapter.fragment.designationView.setVisibility(View.GONE);
		}
		// Both contact icons get their own listeners, one filling the mobile field and one the
		// alternate field.
		parent.adapter.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$1(this));
		parent.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$2(this));
		RelativeLayout headerLayout = parent.adapter.fragment.addUserDialog.findViewById(R.id.add_header);
		android.graphics.drawable.GradientDrawable gradientdrawable;
		// Use the theme colours when available, otherwise the default blue
		if(!KPOSTValidation.isEmpty(parent.adapter.fragment.themeColors.get(0)))
		{
			// The header fades from theme entry 2 to entry 1, while the buttons get a solid fill
			// of entry 1.
			headerLayout.setBackgroundDrawable(new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.parseColor(parent.adapter.fragment.themeColors.get(2)), Color.parseColor(parent.adapter.fragment.themeColors.get(1))
			}));
			gradientdrawable = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.parseColor(parent.adapter.fragment.themeColors.get(1)), Color.parseColor(parent.adapter.fragment.themeColors.get(1))
			});
		} else
		{
			headerLayout.setBackgroundDrawable(new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.parseColor("#537da3"), Color.parseColor("#537da3")
			}));
			gradientdrawable = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.parseColor("#537da3"), Color.parseColor("#537da3")
			});
		}
		// Save and cancel share one drawable instance, so setting the corner radius afterwards
		// still rounds both buttons.
		parent.adapter.fragment.saveLayout.setBackgroundDrawable(gradientdrawable);
		parent.adapter.fragment.cancelLayout.setBackgroundDrawable(gradientdrawable);
		gradientdrawable.setCornerRadius(30F);
		parent.adapter.fragment.genderSpinner = parent.adapter.fragment.addUserDialog.findViewById(R.id.img_dropdown);
		// Each text watcher gets this handler so it can reach the fragment through the same chain.
		parent.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$3(this));
		parent.adapter.fragment.lastNameField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$4(this));
		parent.adapter.fragment.mobileField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$5(this));
		parent.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$6(this));
		parent.adapter.fragment.subRelationField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$7(this));
		// The spinner lists the fragment's genderOptions. The save handler accepts only "Male",
		// "Female" or "others" from it.
		android.widget.ArrayAdapter arrayadapter = new android.widget.ArrayAdapter(parent.adapter.fragment.getActivity(), R.layout.spinner_popup, parent.adapter.fragment.genderOptions);
		parent.adapter.fragment.genderSpinner.setAdapter(arrayadapter);
		parent.adapter.fragment.genderSpinner.setOnItemSelectedListener(new UserManagementMobile$GetUserAdapter$1$6$8(this));
		// Company logins can only read the designation and KPOST ID, which come from the row. The
		// alternate mobile field is disabled, and the names and mobile are left for the user to
		// enter.
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			parent.adapter.fragment.designationField.setClickable(false);
			parent.adapter.fragment.designationField.setEnabled(false);
			parent.adapter.fragment.kpostIdField.setClickable(false);
			parent.adapter.fragment.kpostIdField.setEnabled(false);
			parent.adapter.fragment.alternateMobileField.setEnabled(false);
			// parent.position indexes visibleMembers, so that list must not shrink between drawing
			// the row and tapping it.
			parent.adapter.fragment.designationField.setText(UserManagementMobile.capWordFirstLetter(parent.adapter.visibleMembers.get(parent.position).getUserDesignation()));
			parent.adapter.fragment.kpostIdField.setText(parent.adapter.visibleMembers.get(parent.position).getKpostID());
		} else
		{
			// Non-Company logins get names and mobile pre-filled from the member, with the same
			// capitalising helper applied to every value, including the mobile number.
			parent.adapter.fragment.firstNameField.setText(UserManagementMobile.capWordFirstLetter(parent.adapter.visibleMembers.get(parent.position).getUserContactName()));
			parent.adapter.fragment.lastNameField.setText(UserManagementMobile.capWordFirstLetter(parent.adapter.visibleMembers.get(parent.position).getUserContactDisplayName()));
			parent.adapter.fragment.mobileField.setText(UserManagementMobile.capWordFirstLetter(parent.adapter.visibleMembers.get(parent.position).getUserMobile()));
			// The sub-relation and alternate number are filled only when the member has them,
			// leaving the fields blank otherwise.
			if(!KPOSTValidation.isEmpty(parent.adapter.visibleMembers.get(parent.position).getUserDesignation()))
			{
				parent.adapter.fragment.subRelationField.setText(UserManagementMobile.capWordFirstLetter(parent.adapter.visibleMembers.get(parent.position).getUserDesignation()));
			}
			if(!KPOSTValidation.isEmpty(parent.adapter.visibleMembers.get(parent.position).getUserAlternateNo()))
			{
				parent.adapter.fragment.alternateMobileField.setText(UserManagementMobile.capWordFirstLetter(parent.adapter.visibleMembers.get(parent.position).getUserAlternateNo()));
			}
			UserManagementMobile.callIdCreation(parent.adapter.fragment);
		}
		// Save is wired last, after every field it reads has been assigned.
		parent.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$9(this));
		parent.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$10(this));
		parent.adapter.fragment.addUserDialog.show();
	}
}
