/*
 * Shows an edit dialog for the member at outer.position in the adapter's displayList, prefilled
 * from that row. Each dialog view is stored in a field of the shared fragment, so the helper
 * listeners built here, which receive this listener and sometimes the dialog, reach those views
 * through outer.adapter.fragment. The logged-in office type picks which fields appear and the
 * header title. The fragment's themeColors, or a fixed fallback, color the header and buttons.
 * Views are bound first, then styled and wired, then filled, and the dialog is shown last.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class EditUserClickListener implements View.OnClickListener {

    /**
     * The constructor stores the same listener in all three fields, and this class reads it
     * through outer.
     */
    public final AdminDialogClickListener outer;
    public final AdminDialogClickListener outerItem, adapterRow;

    public EditUserClickListener(AdminDialogClickListener adminSubAdminItemListener) {
        outer = adminSubAdminItemListener;
        outerItem = adapterRow = adminSubAdminItemListener;
    }

    @Override
    public void onClick(View view) {
        // The dialog stays local rather than being stored on the fragment; the listeners built
        // below that need it receive it through their constructors.
        Dialog dialog = new Dialog(outer.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);
        // Every click overwrites these fragment fields with the new dialog's views, so code
        // reading them afterwards sees the most recently opened dialog.
        outer.adapter.fragment.firstNameField = dialog.findViewById(R.id.edt_user_firstname);
        outer.adapter.fragment.lastNameInput = dialog.findViewById(R.id.edt_user_lastname);
        outer.adapter.fragment.genderField = dialog.findViewById(R.id.edt_user_gender);
        outer.adapter.fragment.idInput = dialog.findViewById(R.id.edt_user_kpostid);
        outer.adapter.fragment.mobileNumberInput = dialog.findViewById(R.id.edt_user_mobile);
        outer.adapter.fragment.companyDesignationInput = dialog.findViewById(R.id.edt_user_designation);
        outer.adapter.fragment.saveLayout = dialog.findViewById(R.id.save_layout);
        outer.adapter.fragment.cancelLayout = dialog.findViewById(R.id.cancel_layout);
        outer.adapter.fragment.alternateValidationText = dialog.findViewById(R.id.txt_Alternatemobile_validation);
        outer.adapter.fragment.alternateMobileField = dialog.findViewById(R.id.edt_alternate_mobile);
        outer.adapter.fragment.mobileValidationText = dialog.findViewById(R.id.txt_mobile_validation);
        outer.adapter.fragment.headerText2 = dialog.findViewById(R.id.txt_header);
        outer.adapter.fragment.genderSpinner = dialog.findViewById(R.id.img_dropdown);
        outer.adapter.fragment.statusIcon = dialog.findViewById(R.id.img_arrow);
        outer.adapter.fragment.editDesignationIcon = dialog.findViewById(R.id.img_edt_designation);
        // The edit-designation icon is made visible in this dialog, and its click listener is
        // attached further below.
        outer.adapter.fragment.editDesignationIcon.setVisibility(View.VISIBLE);

        RelativeLayout addHeader = dialog.findViewById(R.id.add_header);

        outer.adapter.fragment.addMobileContactIcon = dialog.findViewById(R.id.img_add_mobileContact);
        outer.adapter.fragment.designationLayout = dialog.findViewById(R.id.layout_designation);
        outer.adapter.fragment.kpostIdLayout = dialog.findViewById(R.id.layout_kpostid);
        outer.adapter.fragment.subRelationLayout = dialog.findViewById(R.id.layout_sub_relation);
        outer.adapter.fragment.subRelationField = dialog.findViewById(R.id.edt_sub_relation);
        outer.adapter.fragment.kpostIdView = dialog.findViewById(R.id.view_kpostid);
        outer.adapter.fragment.subRelationView = dialog.findViewById(R.id.view_sub_relation);
        outer.adapter.fragment.designationView = dialog.findViewById(R.id.view_designation);
        outer.adapter.fragment.alternateContactIcon = dialog.findViewById(R.id.img_mobileAlterContact);
        outer.adapter.fragment.genderLabelText = dialog.findViewById(R.id.txt_gender);

        // Only the two validation labels and the header get the medium typeface.
        outer.adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        outer.adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        outer.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);

        // Group offices show the relation field instead of designation and ID
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            outer.adapter.fragment.designationLayout.setVisibility(View.GONE);
            outer.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            outer.adapter.fragment.designationView.setVisibility(View.GONE);
            outer.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            outer.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            outer.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            // Only group offices relabel gender; other office types keep the layout's own label
            // text.
            outer.adapter.fragment.genderLabelText.setText("Gender : ");
        }

        GradientDrawable drawable;
        GradientDrawable buttonDrawable;
        // Only index 0 is tested for emptiness, but indices 1 and 2 are the ones parsed, so
        // themeColors needs at least three entries that Color.parseColor accepts, or it throws
        // IllegalArgumentException. The header fades left to right from index 2 to index 1, while
        // the buttons get a flat index 1 because both gradient stops match.
        if (!KPOSTValidation.isEmpty(outer.adapter.fragment.themeColors.get(0))) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(outer.adapter.fragment.themeColors.get(2)), Color.parseColor(outer.adapter.fragment.themeColors.get(1))});
            buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(outer.adapter.fragment.themeColors.get(1)), Color.parseColor(outer.adapter.fragment.themeColors.get(1))});
        } else {
            // In the fallback, the header and buttons share the same fixed solid color.
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }

        addHeader.setBackgroundDrawable(drawable);
        // Save and cancel share one drawable instance, so setting the corner radius after
        // assignment still rounds both buttons to 30 px, while the header drawable keeps square
        // corners.
        outer.adapter.fragment.saveLayout.setBackgroundDrawable(buttonDrawable);
        outer.adapter.fragment.cancelLayout.setBackgroundDrawable(buttonDrawable);
        buttonDrawable.setCornerRadius(30);

        // These helper listeners receive this listener, and the two mobile-contact ones also
        // receive the dialog.
        outer.adapter.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$1(this, dialog));
        outer.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$2(this, dialog));
        outer.adapter.fragment.editDesignationIcon.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$3(this));

        // Options come from the fragment's genderOptions and selections go to the adapter,
        // although the spinner is hidden further below in this edit flow.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(outer.adapter.fragment.getActivity(), R.layout.spinner_popup, outer.adapter.fragment.genderOptions);
        outer.adapter.fragment.genderSpinner.setAdapter(genderAdapter);
        outer.adapter.fragment.genderSpinner.setOnItemSelectedListener(outer.adapter);

        // The text watchers are added before the fields are prefilled, so each setText call below
        // already fires them.
        outer.adapter.fragment.companyDesignationInput.addTextChangedListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$4(this));
        outer.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$5(this));
        outer.adapter.fragment.lastNameInput.addTextChangedListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$6(this));
        outer.adapter.fragment.mobileNumberInput.addTextChangedListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$7(this));
        outer.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$8(this));

        // Any office type other than Company, including group offices, gets the member title.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")){
            outer.adapter.fragment.headerText2.setText("Edit Employee");
        }else {
            outer.adapter.fragment.headerText2.setText("Edit Member");
        }
        // The first name comes from getUserContactName and the last name from
        // getUserContactDisplayName, both passed through Comman.capWordFirstLetter; the ID and
        // mobile numbers are set as stored.
        outer.adapter.fragment.firstNameField.setText(Comman.capWordFirstLetter(outer.adapter.displayList.get(outer.position).getUserContactName()));
        outer.adapter.fragment.lastNameInput.setText(Comman.capWordFirstLetter(outer.adapter.displayList.get(outer.position).getUserContactDisplayName()));
        outer.adapter.fragment.idInput.setText(outer.adapter.displayList.get(outer.position).getKpostID());
        outer.adapter.fragment.mobileNumberInput.setText(outer.adapter.displayList.get(outer.position).getUserMobile());
        outer.adapter.fragment.alternateMobileField.setText(outer.adapter.displayList.get(outer.position).getUserAlternateNo());
        // TextUtils.isEmpty treats both null and "" as empty, and the resulting flag is passed to
        // setUserAlternateMobile.
        if (TextUtils.isEmpty(outer.adapter.displayList.get(outer.position).getUserAlternateNo())){
            UserManagementMobileNew.setUserAlternateMobile(outer.adapter.fragment,false);
        }else {
            UserManagementMobileNew.setUserAlternateMobile(outer.adapter.fragment,true);

        }
            // The designation is filled in for every office type, even when its layout is hidden.
            if (!KPOSTValidation.isEmpty(outer.adapter.displayList.get(outer.position).getUserDesignation())){
                outer.adapter.fragment.companyDesignationInput.setText(Comman.capWordFirstLetter(outer.adapter.displayList.get(outer.position).getUserDesignation()));
            }
        // Group offices also copy that designation into the relation field, so both fields carry
        // the same value.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            if (!KPOSTValidation.isEmpty(outer.adapter.displayList.get(outer.position).getUserDesignation())) {
                outer.adapter.fragment.subRelationField.setText(Comman.capWordFirstLetter(outer.adapter.displayList.get(outer.position).getUserDesignation()));
            }
        }
        // Disabling these keeps the ID and designation visible but not editable by typing.
        outer.adapter.fragment.idInput.setEnabled(false);
        outer.adapter.fragment.companyDesignationInput.setEnabled(false);

        // A gender of "z" is shown as "Male"
        if (!outer.adapter.displayList.get(outer.position).getUserGender().equalsIgnoreCase("z")){
            outer.adapter.fragment.genderField.setText(outer.adapter.displayList.get(outer.position).getUserGender());
        }else {
            outer.adapter.fragment.genderField.setText("Male");
        }
        // Hiding the spinner leaves gender shown only as the text in genderField.
        outer.adapter.fragment.genderSpinner.setVisibility(View.GONE);

        // The save and cancel listeners get the dialog so they can reach this local instance.
        outer.adapter.fragment.statusIcon.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$9(this));
        outer.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$10(this, dialog));
        outer.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$11(this, dialog));
        // The dialog is shown only after every view is styled, wired and filled.
        dialog.show();
    }

}
