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

/**
 * Row click handler. It builds and shows a fresh allocate dialog, prefilled from the member at
 * parent.position in visibleMembers.
 */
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
		// A new Dialog is made on every click. The fragment's view fields are rebound to it, so
		// the watchers and save handler always read the dialog on screen.
		parent.parent.fragment.addUserDialog = new Dialog(parent.parent.fragment.getContext(), R.style.Theme_Dialog);
		// FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
		parent.parent.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		parent.parent.fragment.addUserDialog.setContentView(R.layout.add_user_dialog);
		parent.parent.fragment.firstNameField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_user_firstname);
		parent.parent.fragment.lastNameField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_user_lastname);
		parent.parent.fragment.genderField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_user_gender);
		parent.parent.fragment.kpostIdField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_user_kpostid);
		parent.parent.fragment.mobileField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_user_mobile);
		parent.parent.fragment.designationField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_user_designation);
		parent.parent.fragment.saveLayout = parent.parent.fragment.addUserDialog.findViewById(R.id.save_layout);
		parent.parent.fragment.cancelLayout = parent.parent.fragment.addUserDialog.findViewById(R.id.cancel_layout);
		parent.parent.fragment.mobileValidationText = parent.parent.fragment.addUserDialog.findViewById(R.id.txt_mobile_validation);
		parent.parent.fragment.alternateValidationText = parent.parent.fragment.addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
		parent.parent.fragment.alternateMobileField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_alternate_mobile);
		parent.parent.fragment.headerText = parent.parent.fragment.addUserDialog.findViewById(R.id.txt_header);
		parent.parent.fragment.addMobileContactIcon = parent.parent.fragment.addUserDialog.findViewById(R.id.img_add_mobileContact);
		parent.parent.fragment.alternateContactIcon = parent.parent.fragment.addUserDialog.findViewById(R.id.img_mobileAlterContact);
		parent.parent.fragment.pendingLabel = parent.parent.fragment.addUserDialog.findViewById(R.id.txt_designation);
		parent.parent.fragment.kpostIdLayout = parent.parent.fragment.addUserDialog.findViewById(R.id.layout_kpostid);
		parent.parent.fragment.kpostIdView = parent.parent.fragment.addUserDialog.findViewById(R.id.view_kpostid);
		parent.parent.fragment.subRelationLayout = parent.parent.fragment.addUserDialog.findViewById(R.id.layout_sub_relation);
		parent.parent.fragment.designationLayout = parent.parent.fragment.addUserDialog.findViewById(R.id.layout_designation);
		parent.parent.fragment.designationView = parent.parent.fragment.addUserDialog.findViewById(R.id.view_designation);
		parent.parent.fragment.subRelationView = parent.parent.fragment.addUserDialog.findViewById(R.id.view_sub_relation);
		parent.parent.fragment.subRelationField = parent.parent.fragment.addUserDialog.findViewById(R.id.edt_sub_relation);
		parent.parent.fragment.genderLabelText = parent.parent.fragment.addUserDialog.findViewById(R.id.txt_gender);
		parent.parent.fragment.designationField.setCursorVisible(true);
		// The Company gender label carries an asterisk, but both office types validate gender on
		// save.
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			parent.parent.fragment.headerText.setText("Allocate Employee");
			parent.parent.fragment.genderLabelText.setText("Gender * ");
		} else
		{
			parent.parent.fragment.headerText.setText("Allocate Member");
			parent.parent.fragment.genderLabelText.setText("Gender : ");
		}
		// Non-Company users get a sub-relation row in place of the KPOST ID and designation rows.
		if(!Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			parent.parent.fragment.kpostIdLayout.setVisibility(View.GONE);
			parent.parent.fragment.kpostIdView.setVisibility(View.GONE);
			parent.parent.fragment.subRelationLayout.setVisibility(View.VISIBLE);
			parent.parent.fragment.subRelationView.setVisibility(View.VISIBLE);
			parent.parent.fragment.designationLayout.setVisibility(View.GONE);
			parent.parent.fragment.designationView.setVisibility(View.GONE);
		}
		parent.parent.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$1(this));
		parent.parent.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$2(this));
		RelativeLayout headerLayout = parent.parent.fragment.addUserDialog.findViewById(R.id.add_header);
		android.graphics.drawable.GradientDrawable gradientdrawable;
		// Use the theme colours when available, otherwise the default blue
		if(!KPOSTValidation.isEmpty(parent.parent.fragment.themeColors.get(0)))
		{
			// Only entry 0 is tested, yet entries 1 and 2 are parsed, so a non-empty theme needs
			// at least three valid colour strings. Otherwise Color.parseColor throws. The header
			// fades from entry 2 to entry 1.
			headerLayout.setBackgroundDrawable(new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.parseColor(parent.parent.fragment.themeColors.get(2)), Color.parseColor(parent.parent.fragment.themeColors.get(1))
			}));
			// Save and Cancel share this one drawable instance.
			gradientdrawable = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.parseColor(parent.parent.fragment.themeColors.get(1)), Color.parseColor(parent.parent.fragment.themeColors.get(1))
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
		parent.parent.fragment.saveLayout.setBackgroundDrawable(gradientdrawable);
		parent.parent.fragment.cancelLayout.setBackgroundDrawable(gradientdrawable);
		// The radius is set after the drawable is attached. It still applies to both buttons
		// because they hold the same object.
		gradientdrawable.setCornerRadius(30F);
		// The spinner is bound before its adapter and listener are set below.
		parent.parent.fragment.genderSpinner = parent.parent.fragment.addUserDialog.findViewById(R.id.img_dropdown);
		parent.parent.fragment.firstNameField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$3(this));
		parent.parent.fragment.lastNameField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$4(this));
		parent.parent.fragment.mobileField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$5(this));
		parent.parent.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$6(this));
		parent.parent.fragment.subRelationField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$6$7(this));
		android.widget.ArrayAdapter arrayadapter = new android.widget.ArrayAdapter(parent.parent.fragment.getActivity(), R.layout.spinner_popup, parent.parent.fragment.genderOptions);
		parent.parent.fragment.genderSpinner.setAdapter(arrayadapter);
		parent.parent.fragment.genderSpinner.setOnItemSelectedListener(new UserManagementMobile$GetUserAdapter$1$6$8(this));
		// For Company, designation and KPOST ID come from the row and are read-only. The name
		// fields start empty.
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
		{
			parent.parent.fragment.designationField.setClickable(false);
			parent.parent.fragment.designationField.setEnabled(false);
			parent.parent.fragment.kpostIdField.setClickable(false);
			parent.parent.fragment.kpostIdField.setEnabled(false);
			parent.parent.fragment.alternateMobileField.setEnabled(false);
			parent.parent.fragment.designationField.setText(UserManagementMobile.capWordFirstLetter(parent.parent.visibleMembers.get(parent.position).getUserDesignation()));
			parent.parent.fragment.kpostIdField.setText(parent.parent.visibleMembers.get(parent.position).getKpostID());
		} else
		{
			// Non-Company rows prefill name and mobile. Sub-relation and alternate number are
			// filled only when the row has them.
			parent.parent.fragment.firstNameField.setText(UserManagementMobile.capWordFirstLetter(parent.parent.visibleMembers.get(parent.position).getUserContactName()));
			parent.parent.fragment.lastNameField.setText(UserManagementMobile.capWordFirstLetter(parent.parent.visibleMembers.get(parent.position).getUserContactDisplayName()));
			parent.parent.fragment.mobileField.setText(UserManagementMobile.capWordFirstLetter(parent.parent.visibleMembers.get(parent.position).getUserMobile()));
			if(!KPOSTValidation.isEmpty(parent.parent.visibleMembers.get(parent.position).getUserDesignation()))
			{
				parent.parent.fragment.subRelationField.setText(UserManagementMobile.capWordFirstLetter(parent.parent.visibleMembers.get(parent.position).getUserDesignation()));
			}
			if(!KPOSTValidation.isEmpty(parent.parent.visibleMembers.get(parent.position).getUserAlternateNo()))
			{
				parent.parent.fragment.alternateMobileField.setText(UserManagementMobile.capWordFirstLetter(parent.parent.visibleMembers.get(parent.position).getUserAlternateNo()));
			}
			UserManagementMobile.callIdCreation(parent.parent.fragment);
		}
		// Save and Cancel are wired last, after every field they read has been bound.
		parent.parent.fragment.saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$9(this));
		parent.parent.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$6$10(this));
		parent.parent.fragment.addUserDialog.show();
	}
}
