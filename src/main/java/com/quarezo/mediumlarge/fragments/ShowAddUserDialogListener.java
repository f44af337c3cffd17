/*
 * Builds and shows a dialog for allocating the member at one row of a user list, and stores each
 * of the dialog's views in fields of adapter.fragment so the fragment and the nested listeners
 * share them. onClick creates the dialog, binds the views, and adjusts labels, visibility and
 * colours by office type. It then attaches watchers that validate input as it is typed, fills
 * fields from adapter.visibleMembers.get(position), wires the save and cancel buttons, and shows
 * the dialog. The nested listeners read those shared fields, so they depend on onClick having
 * bound them first.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class ShowAddUserDialogListener implements View.OnClickListener {
	public final UserManagementMobile.GetUserAdapter adapter;
	/**
	 * Index into adapter.visibleMembers. It is read when the click and the watchers run, not at
	 * construction, so it refers to whatever entry sits at that index at that time.
	 */
	public final int position;
	public ShowAddUserDialogListener(UserManagementMobile.GetUserAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		// Each click replaces addUserDialog and rebinds every view field below, so the fragment
		// and the listeners always act on the most recently opened dialog.
		adapter.fragment.addUserDialog = new Dialog(adapter.fragment.getContext(),
				R.style.Theme_Dialog);
		adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adapter.fragment.addUserDialog.setContentView(R.layout.add_user_dialog);

		// These lookups must follow setContentView. Without the layout they would find nothing,
		// and the setTypeface calls below would fail on the missing views.
		adapter.fragment.firstNameField = adapter.fragment.addUserDialog.findViewById(R.id.edt_user_firstname);
		adapter.fragment.lastNameField = adapter.fragment.addUserDialog.findViewById(R.id.edt_user_lastname);
		adapter.fragment.genderField = adapter.fragment.addUserDialog.findViewById(R.id.edt_user_gender);
		adapter.fragment.kpostIdField = adapter.fragment.addUserDialog.findViewById(R.id.edt_user_kpostid);
		adapter.fragment.mobileField = adapter.fragment.addUserDialog.findViewById(R.id.edt_user_mobile);
		adapter.fragment.designationField = adapter.fragment.addUserDialog.findViewById(R.id.edt_user_designation);
		adapter.fragment.saveLayout = adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
		adapter.fragment.cancelLayout = adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
		adapter.fragment.mobileValidationText = adapter.fragment.addUserDialog.findViewById(R.id.txt_mobile_validation);
		adapter.fragment.alternateValidationText = adapter.fragment.addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
		adapter.fragment.alternateMobileField = adapter.fragment.addUserDialog.findViewById(R.id.edt_alternate_mobile);
		adapter.fragment.headerText = adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
		adapter.fragment.addMobileContactIcon = adapter.fragment.addUserDialog.findViewById(R.id.img_add_mobileContact);
		adapter.fragment.alternateContactIcon = adapter.fragment.addUserDialog.findViewById(R.id.img_mobileAlterContact);
		adapter.fragment.pendingLabel = adapter.fragment.addUserDialog.findViewById(R.id.txt_designation);
		adapter.fragment.kpostIdLayout = adapter.fragment.addUserDialog.findViewById(R.id.layout_kpostid);
		adapter.fragment.kpostIdView = adapter.fragment.addUserDialog.findViewById(R.id.view_kpostid);
		adapter.fragment.subRelationLayout = adapter.fragment.addUserDialog.findViewById(R.id.layout_sub_relation);
		adapter.fragment.designationLayout = adapter.fragment.addUserDialog.findViewById(R.id.layout_designation);
		adapter.fragment.designationView = adapter.fragment.addUserDialog.findViewById(R.id.view_designation);
		adapter.fragment.subRelationView = adapter.fragment.addUserDialog.findViewById(R.id.view_sub_relation);
		adapter.fragment.subRelationField = adapter.fragment.addUserDialog.findViewById(R.id.edt_sub_relation);
		adapter.fragment.genderLabelText = adapter.fragment.addUserDialog.findViewById(R.id.txt_gender);

		adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
		adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
		adapter.fragment.headerText.setTypeface(Application.robotoMediumTypeface);
		adapter.fragment.pendingLabel.setTypeface(Application.robotoMediumTypeface);

		// The office type is compared ignoring case, so "company" also matches. Company offices
		// get an employee header and a gender label marked with an asterisk.
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.fragment.headerText.setText("Allocate Employee");
			adapter.fragment.genderLabelText.setText("Gender * ");
		}else {
			adapter.fragment.headerText.setText("Allocate Member");
			adapter.fragment.genderLabelText.setText("Gender : ");
		}

		// For offices other than Company, the KpostID and designation rows are hidden and the
		// relationship row is shown in their place.
		if(!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
			adapter.fragment.kpostIdView.setVisibility(View.GONE);
			adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
			adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
			adapter.fragment.designationLayout.setVisibility(View.GONE);
			adapter.fragment.designationView.setVisibility(View.GONE);
		}

		// Both contact icons only flag an empty first name. In the code shown they do not pick or
		// add a contact.
		adapter.fragment.addMobileContactIcon.setOnClickListener(
				new AddMobileContactListener());

		adapter.fragment.alternateContactIcon.setOnClickListener(
				new AddAlternateMobileContactListener());

		RelativeLayout layout = adapter.fragment.addUserDialog.findViewById(R.id.add_header);
		GradientDrawable gd = null;

		// When themeColors index 0 is non-empty, the header fades from the colour at index 2 to
		// the one at index 1, and the buttons are solid index 1. The list must therefore hold at
		// least three entries, each readable by Color.parseColor, or the call throws. Otherwise a
		// fixed colour is used.
		if(!KPOSTValidation.isEmpty(adapter.fragment.themeColors.get(0))) {
			layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
					new int[]{Color.parseColor(adapter.fragment.themeColors.get(2)), Color.parseColor(adapter.fragment.themeColors.get(1))}));
			gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
					new int[]{Color.parseColor(adapter.fragment.themeColors.get(1)), Color.parseColor(adapter.fragment.themeColors.get(1))});
		} else {
			layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
					new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
			gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
					new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
		}

		// Save and cancel share one drawable object, so the corner radius set after this still
		// applies to both buttons.
		adapter.fragment.saveLayout.setBackgroundDrawable(gd);
		adapter.fragment.cancelLayout.setBackgroundDrawable(gd);

		gd.setCornerRadius(30);

		// The spinner is bound here and given its adapter further down. The text watchers between
		// use only the fields already bound.
		adapter.fragment.genderSpinner = adapter.fragment.addUserDialog.findViewById(R.id.img_dropdown);

		// The first name has no empty check, so clearing the field sets the error as well as
		// entering an invalid name.
		adapter.fragment.firstNameField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if(!KPOSTValidation.isNameFilled(adapter.fragment.getContext(),adapter.fragment.firstNameField.getText().toString())){
					adapter.fragment.firstNameField.setError("Enter The Name");
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		adapter.fragment.lastNameField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The last name is optional. Empty text skips validation and sets no error.
				if(!KPOSTValidation.isEmpty(adapter.fragment.lastNameField.getText().toString())){
					if(!KPOSTValidation.isNameFilled(adapter.fragment.getContext(),adapter.fragment.lastNameField.getText().toString())){
						adapter.fragment.lastNameField.setError("Enter The Name");
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		// These watchers are attached before the fields are prefilled below, so each setText there
		// also runs them.
		adapter.fragment.mobileField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if(KPOSTValidation.isValidPhoneNumber(adapter.fragment.getContext(),
						adapter.fragment.mobileField.getText().toString())){
					adapter.fragment.mobileValidationText.setVisibility(View.GONE);
				}else {
					adapter.fragment.mobileValidationText.setVisibility(View.VISIBLE);
					adapter.fragment.mobileValidationText.setText("Enter Valid Mobile Number");
				}

				// For non-Company offices whose member has an empty designation, the relationship
				// field mirrors the mobile number on each edit.
				if(!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
					if(KPOSTValidation.isEmpty(adapter.visibleMembers.get(position).getUserDesignation()))
						adapter.fragment.subRelationField.setText(adapter.fragment.mobileField.getText().toString());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		// Empty alternate text hides the message. Non-empty text is validated like the mobile
		// number and can also overwrite the relationship field.
		adapter.fragment.alternateMobileField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if(!KPOSTValidation.isEmpty(adapter.fragment.alternateMobileField.getText().toString())) {
					if(KPOSTValidation.isValidPhoneNumber(adapter.fragment.getContext(),
							adapter.fragment.alternateMobileField.getText().toString())){
						adapter.fragment.alternateValidationText.setVisibility(View.GONE);
					}else {
						adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
						adapter.fragment.alternateValidationText.setText("Enter Valid Mobile Number");
					}

					if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
						if (KPOSTValidation.isEmpty(adapter.visibleMembers.get(position).getUserDesignation()))
							adapter.fragment.subRelationField.setText(adapter.fragment.alternateMobileField.getText().toString());
					}
				} else
					adapter.fragment.alternateValidationText.setVisibility(View.GONE);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		// The relationship field is checked with the name rule only when non-empty. Text copied in
		// by the phone watchers passes through this check too.
		adapter.fragment.subRelationField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if(!KPOSTValidation.isEmpty(adapter.fragment.subRelationField.getText().toString())){
					if(!KPOSTValidation.isNameFilled(adapter.fragment.getContext(),adapter.fragment.subRelationField.getText().toString())){
						adapter.fragment.subRelationField.setError("Enter The Name");
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		// The spinner entries come from genderOptions, shown with the spinner_popup layout.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(adapter.fragment.getActivity(),
				R.layout.spinner_popup, adapter.fragment.genderOptions);
		//Setting the ArrayAdapter data on the Spinner
		adapter.fragment.genderSpinner.setAdapter(adapter1);
		adapter.fragment.genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Inside this callback, position is the spinner index, which shadows the list row
			// index held by the outer class.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The chosen gender text is copied into genderField, which is the value the rest
				// of the dialog reads.
				adapter.fragment.genderField.setText(adapter.fragment.genderSpinner.getSelectedItem().toString());
				adapter.fragment.genderSpinner.setSelection(position);
			}

			public void onNothingSelected(AdapterView<?> arg0) { }
		});

		// Company: designation and KpostID are locked and prefilled, while the name and mobile
		// fields stay editable for entry.
		if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
			adapter.fragment.designationField.setClickable(false);
			adapter.fragment.designationField.setEnabled(false);
			adapter.fragment.kpostIdField.setClickable(false);
			adapter.fragment.kpostIdField.setEnabled(false);
			adapter.fragment.designationField.setText(UserManagementMobile.capWordFirstLetter(adapter.visibleMembers.get(position).getUserDesignation()));
			adapter.fragment.kpostIdField.setText(adapter.visibleMembers.get(position).getKpostID());
		} else {
			// Other offices: names, numbers and relationship are locked and prefilled from the
			// member, and the gender field stays editable.
			adapter.fragment.firstNameField.setClickable(false);
			adapter.fragment.firstNameField.setEnabled(false);
			adapter.fragment.lastNameField.setClickable(false);
			adapter.fragment.lastNameField.setEnabled(false);
			adapter.fragment.mobileField.setClickable(false);
			adapter.fragment.mobileField.setEnabled(false);
			adapter.fragment.alternateMobileField.setClickable(false);
			adapter.fragment.alternateMobileField.setEnabled(false);
			adapter.fragment.subRelationField.setClickable(false);
			adapter.fragment.subRelationField.setEnabled(false);

			adapter.fragment.firstNameField.setText(UserManagementMobile.capWordFirstLetter(adapter.visibleMembers.get(position).getUserContactName()));
			adapter.fragment.lastNameField.setText(UserManagementMobile.capWordFirstLetter(adapter.visibleMembers.get(position).getUserContactDisplayName()));
			// Because the watchers are already attached, this prefill also runs mobile validation.
			// When the designation is empty, it copies the number into the relationship field.
			adapter.fragment.mobileField.setText(UserManagementMobile.capWordFirstLetter(adapter.visibleMembers.get(position).getUserMobile()));

			// A stored designation is written after the mobile prefill, so it replaces any number
			// copied in by the watcher.
			if(!KPOSTValidation.isEmpty(adapter.visibleMembers.get(position).getUserDesignation())) {
				adapter.fragment.subRelationField.setText(UserManagementMobile.capWordFirstLetter(adapter.visibleMembers.get(position).getUserDesignation()));
			}

			// A non-empty alternate number prefills the alternate number field.
			if(!KPOSTValidation.isEmpty(adapter.visibleMembers.get(position).getUserAlternateNo())) {
				// The alternate number is set after the mobile number, so it also runs through its
				// watcher. With an empty designation and mobile A and alternate B, the
				// relationship field ends up holding B.
				adapter.fragment.alternateMobileField.setText(UserManagementMobile.capWordFirstLetter(adapter.visibleMembers.get(position).getUserAlternateNo()));
			}

			// Runs only on the non-Company path, after every field has been prefilled.
			UserManagementMobile.callIdCreation(adapter.fragment);
		}

		// The button listeners are attached only now, just before the dialog is shown.
		adapter.fragment.saveLayout.setOnClickListener(new SaveAddUserListener());
		adapter.fragment.cancelLayout.setOnClickListener(new CancelAddUserListener());
		adapter.fragment.addUserDialog.show();
	}

	public class CancelAddUserListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Cancelling closes the dialog, but the fragment's view fields keep pointing at its
			// views until the next click rebinds them.
			adapter.fragment.addUserDialog.cancel();
		}
	}

	public class AddMobileContactListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The same check as the alternate icon's listener, with a different message from the
			// first-name watcher.
			if(KPOSTValidation.isEmpty(adapter.fragment.firstNameField.getText().toString()))
				adapter.fragment.firstNameField.setError("Your First name");

		}
	}

	public class AddAlternateMobileContactListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if(KPOSTValidation.isEmpty(adapter.fragment.firstNameField.getText().toString()))
				adapter.fragment.firstNameField.setError("Your First name");

		}
	}

	/**
	 * Runs the checks in order and stops at the first failure, focusing that field and showing its
	 * message. The checks are first name and mobile, then the alternate number (valid or empty),
	 * then, for non-Company offices only, the last name (valid or empty) and a non-empty
	 * relationship.
	 */
	public class SaveAddUserListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			try {
				// A failure of either the first-name or the mobile check lands in the mobile
				// branch at the end, so a bad first name alone still reports an invalid mobile
				// number.
				if (KPOSTValidation.isNameFilled(adapter.fragment.getContext(), adapter.fragment.firstNameField.getText().toString()) && KPOSTValidation.isValidPhoneNumber(adapter.fragment.getContext(), adapter.fragment.mobileField.getText().toString())) {
					// An empty alternate number is allowed through even if isValidPhoneNumber
					// rejects empty text.
					if(KPOSTValidation.isValidPhoneNumber(adapter.fragment.getContext(), adapter.fragment.alternateMobileField.getText().toString()) ||
							(KPOSTValidation.isEmpty(adapter.fragment.alternateMobileField.getText().toString()))) {

						// Company offices skip the last-name and relationship checks and go
						// straight to the invite dialog with the member's KpostID.
						if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
							adapter.fragment.showInviteUserDialog(adapter.visibleMembers.get(position).getKpostID());

						else if (KPOSTValidation.isNameFilled(adapter.fragment.getContext(), adapter.fragment.lastNameField.getText().toString()) || (KPOSTValidation.isEmpty(adapter.fragment.lastNameField.getText().toString()))) {
							// For non-Company offices, a relationship is required before the
							// invite dialog opens.
							if (!KPOSTValidation.isEmpty(adapter.fragment.subRelationField.getText().toString())) {

								// addUserDialog is not dismissed here, so it stays open beneath
								// the invite dialog.
								adapter.fragment.showInviteUserDialog(adapter.visibleMembers.get(position).getKpostID());

							} else {
								adapter.fragment.subRelationField.requestFocus();
								adapter.fragment.subRelationField.setError("Enter The Relationship");
							}
						} else {
							adapter.fragment.lastNameField.requestFocus();
							adapter.fragment.lastNameField.setError("Enter The Name");
						}
					}else{
						// The alternate number is non-empty and invalid, so the save stops here.
						adapter.fragment.alternateMobileField.requestFocus();
						adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
						adapter.fragment.alternateValidationText.setText("Enter Valid Mobile Number");
					}
				}else {
					// Either the first name or the mobile number failed, and both cases focus the
					// mobile field.
					adapter.fragment.mobileField.requestFocus();
					adapter.fragment.mobileValidationText.setVisibility(View.VISIBLE);
					adapter.fragment.mobileValidationText.setText("Enter Valid Mobile Number");
				}
			} catch (Exception e) {
				// Any exception during the checks is only printed. The dialog stays open and shows
				// no message.
				e.printStackTrace();
			}
		}
	}
}
