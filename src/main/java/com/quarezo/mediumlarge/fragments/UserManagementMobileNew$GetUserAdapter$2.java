/*
 * Builds the allocate dialog for one list row and wires up its listeners. The dialog and every
 * view it looks up are stored on the fragment, so each click replaces the previous dialog's
 * references and the nested listeners always act on the newest dialog. Office type sets the mode.
 * For "Company" the id and designation are locked and filled from the row while name and mobile
 * are typed in. Other offices swap these roles: the row's name, mobile, relation and alternate
 * number are locked and prefilled.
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
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * Click handler for one row of GetUserAdapter. It builds and shows the allocate dialog for the
 * entry at position in displayedMembers. The nested listeners read that same position when
 * they fill fields or send the request.
 */
public class UserManagementMobileNew$GetUserAdapter$2 implements View.OnClickListener {
    /**
     * The owning adapter: its fragment holds the dialog state, and its displayedMembers list
     * supplies the row data.
     */
    public final UserManagementMobileNew.GetUserAdapter adapter;
    /**
     * Index into adapter.displayedMembers, fixed when the row's listener was created. Every nested
     * listener reuses it, so it must still point at the same entry when they run.
     */
    public final int position;

    public UserManagementMobileNew$GetUserAdapter$2(UserManagementMobileNew.GetUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // A new Dialog is built on each click. The fragment keeps only the newest one, which $9$1
        // later dismisses.
        this.adapter.fragment.addUserDialog = new Dialog(this.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView.
        this.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.adapter.fragment.addUserDialog.setContentView(R.layout.add_user_dialog);
        // All lookups run after setContentView, because findViewById on the dialog searches the
        // inflated add_user_dialog layout and returns null before it exists.
        this.adapter.fragment.firstNameField = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_firstname);
        this.adapter.fragment.lastNameInput = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_lastname);
        this.adapter.fragment.genderField = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_gender);
        this.adapter.fragment.idInput = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_kpostid);
        this.adapter.fragment.mobileNumberInput = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_mobile);
        this.adapter.fragment.companyDesignationInput = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_designation);
        this.adapter.fragment.saveLayout = this.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        this.adapter.fragment.cancelLayout = this.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        this.adapter.fragment.mobileValidationText = this.adapter.fragment.addUserDialog.findViewById(R.id.txt_mobile_validation);
        this.adapter.fragment.alternateValidationText = this.adapter.fragment.addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
        this.adapter.fragment.alternateMobileField = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_alternate_mobile);
        this.adapter.fragment.headerText2 = this.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
        this.adapter.fragment.addMobileContactIcon = this.adapter.fragment.addUserDialog.findViewById(R.id.img_add_mobileContact);
        this.adapter.fragment.alternateContactIcon = this.adapter.fragment.addUserDialog.findViewById(R.id.img_mobileAlterContact);
        this.adapter.fragment.designationLabelText = this.adapter.fragment.addUserDialog.findViewById(R.id.txt_designation);
        this.adapter.fragment.kpostIdLayout = this.adapter.fragment.addUserDialog.findViewById(R.id.layout_kpostid);
        this.adapter.fragment.kpostIdView = this.adapter.fragment.addUserDialog.findViewById(R.id.view_kpostid);
        this.adapter.fragment.subRelationLayout = this.adapter.fragment.addUserDialog.findViewById(R.id.layout_sub_relation);
        this.adapter.fragment.designationLayout = this.adapter.fragment.addUserDialog.findViewById(R.id.layout_designation);
        this.adapter.fragment.designationView = this.adapter.fragment.addUserDialog.findViewById(R.id.view_designation);
        this.adapter.fragment.subRelationView = this.adapter.fragment.addUserDialog.findViewById(R.id.view_sub_relation);
        this.adapter.fragment.subRelationField = this.adapter.fragment.addUserDialog.findViewById(R.id.edt_sub_relation);
        this.adapter.fragment.genderLabelText = this.adapter.fragment.addUserDialog.findViewById(R.id.txt_gender);
        // The four labels share the application's Roboto Medium typeface.
        this.adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        this.adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        this.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);
        this.adapter.fragment.designationLabelText.setTypeface(Application.robotoMediumTypeface);
        // Office type is compared ignoring case, so "company" and "COMPANY" also take this branch.
        // The asterisk on the gender label appears only in this mode.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.adapter.fragment.headerText2.setText("Allocate Employee");
            this.adapter.fragment.genderLabelText.setText("Gender * ");
        }
        else {
            this.adapter.fragment.headerText2.setText("Allocate Member");
            this.adapter.fragment.genderLabelText.setText("Gender : ");
        }
        // Outside "Company" mode the id and designation rows are hidden and the relation row is
        // shown. In "Company" mode their visibility stays as the layout defines it.
        if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            this.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            this.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            this.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            this.adapter.fragment.designationLayout.setVisibility(View.GONE);
            this.adapter.fragment.designationView.setVisibility(View.GONE);
        }
        this.adapter.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$1(this));
        this.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$2(this));
        final RelativeLayout relativeLayout = this.adapter.fragment.addUserDialog.findViewById(R.id.add_header);
        GradientDrawable gradientDrawable;
        // Only entry 0 of themeColors is checked for emptiness, yet entries 1 and 2 are parsed. A
        // non-empty entry 0 therefore needs at least three entries, each a color string that
        // Color.parseColor accepts, or this line throws. The header fades left to right from entry
        // 2 to entry 1, and the buttons use entry 1 as a solid color.
        if (!KPOSTValidation.isEmpty(this.adapter.fragment.themeColors.get(0))) {
            relativeLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.adapter.fragment.themeColors.get(2)), Color.parseColor(this.adapter.fragment.themeColors.get(1)) }));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.adapter.fragment.themeColors.get(1)), Color.parseColor(this.adapter.fragment.themeColors.get(1)) });
        }
        else {
            // With no theme, the header and the buttons share one fixed color.
            relativeLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") }));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") });
        }
        // Save and cancel share one drawable instance, so the 30 px corner radius set just after
        // applies to both backgrounds.
        this.adapter.fragment.saveLayout.setBackgroundDrawable(gradientDrawable);
        this.adapter.fragment.cancelLayout.setBackgroundDrawable(gradientDrawable);
        gradientDrawable.setCornerRadius(30.0f);
        this.adapter.fragment.genderSpinner = this.adapter.fragment.addUserDialog.findViewById(R.id.img_dropdown);
        // The watchers are attached before the non-Company prefill below, so each setText there
        // fires onTextChanged and sets the flags from the row's data. Moving these lines after the
        // prefill would leave the flags of the locked fields as they were.
        this.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$3(this));
        this.adapter.fragment.lastNameInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$4(this));
        this.adapter.fragment.mobileNumberInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$5(this));
        this.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$6(this));
        this.adapter.fragment.subRelationField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$7(this));
        // The gender spinner lists the fragment's genderOptions in order, using spinner_popup as
        // the item layout.
        final ArrayAdapter<String> adapterValue = new ArrayAdapter<String>(this.adapter.fragment.getActivity(), R.layout.spinner_popup, this.adapter.fragment.genderOptions);
        this.adapter.fragment.genderSpinner.setAdapter(adapterValue);
        this.adapter.fragment.genderSpinner.setOnItemSelectedListener(new UserManagementMobileNew$GetUserAdapter$2$8(this));
        // In this mode only the id and designation are locked. The name and mobile fields stay
        // editable and are not filled here, so their flags change only as the user types.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.adapter.fragment.companyDesignationInput.setClickable(false);
            this.adapter.fragment.companyDesignationInput.setEnabled(false);
            this.adapter.fragment.idInput.setClickable(false);
            this.adapter.fragment.idInput.setEnabled(false);
            this.adapter.fragment.companyDesignationInput.setText(Comman.capWordFirstLetter(this.adapter.displayedMembers.get(this.position).getUserDesignation()));
            // The kpostID shown here is the same value that the non-Company path of $9 sends; in
            // "Company" mode it is only displayed.
            this.adapter.fragment.idInput.setText(this.adapter.displayedMembers.get(this.position).getKpostID());
        }
        else {
            // Locked fields can't be edited, so their flags rest entirely on the prefilled text.
            // If a row's prefilled name trims to under 3 characters, the first-name flag stays
            // false and save shows "Enter Mandatory Fields".
            this.adapter.fragment.firstNameField.setClickable(false);
            this.adapter.fragment.firstNameField.setEnabled(false);
            this.adapter.fragment.lastNameInput.setClickable(false);
            this.adapter.fragment.lastNameInput.setEnabled(false);
            this.adapter.fragment.mobileNumberInput.setClickable(false);
            this.adapter.fragment.mobileNumberInput.setEnabled(false);
            this.adapter.fragment.alternateMobileField.setClickable(false);
            this.adapter.fragment.alternateMobileField.setEnabled(false);
            this.adapter.fragment.subRelationField.setClickable(false);
            this.adapter.fragment.subRelationField.setEnabled(false);
            this.adapter.fragment.firstNameField.setText(Comman.capWordFirstLetter(this.adapter.displayedMembers.get(this.position).getUserContactName()));
            this.adapter.fragment.lastNameInput.setText(Comman.capWordFirstLetter(this.adapter.displayedMembers.get(this.position).getUserContactDisplayName()));
            this.adapter.fragment.mobileNumberInput.setText(Comman.capWordFirstLetter(this.adapter.displayedMembers.get(this.position).getUserMobile()));
            // An empty designation leaves the relation field untouched, so its watcher never runs
            // for this dialog.
            if (!KPOSTValidation.isEmpty(this.adapter.displayedMembers.get(this.position).getUserDesignation())) {
                this.adapter.fragment.subRelationField.setText(Comman.capWordFirstLetter(this.adapter.displayedMembers.get(this.position).getUserDesignation()));
            }
            // A non-empty alternate number prefills the alternate number field.
            if (!KPOSTValidation.isEmpty(this.adapter.displayedMembers.get(this.position).getUserAlternateNo())) {
                this.adapter.fragment.alternateMobileField.setText(Comman.capWordFirstLetter(this.adapter.displayedMembers.get(this.position).getUserAlternateNo()));
            }
            UserManagementMobileNew.createIdentifier(this.adapter.fragment);
        }
        // The save and cancel handlers receive this listener, which gives them the same adapter
        // and position.
        this.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$9(this));
        this.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$10(this));
        this.adapter.fragment.addUserDialog.show();
    }
}
