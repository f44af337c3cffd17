/*
 * Opens an edit dialog for the admin at adapterItem.position in adapter.visibleAdmins, prefilled
 * from that record. onClick inflates add_user_dialog, stores its views in fields of the shared
 * fragment, themes the header and buttons from fragment.themeColors, attaches the nested
 * listeners, and shows the dialog last. Because the views live in fragment fields, each opening
 * replaces the previous dialog's references. The office type from Application.loginInfo decides
 * which rows are visible and which header title is used.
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
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$AdminSubAdminAdapter$1$1 implements View.OnClickListener {
    /**
     * Both fields refer to the same row action object passed to the constructor, so either may be
     * used.
     */
    public final UserManagementMobile$AdminSubAdminAdapter$1 adapterItem, item;

    public UserManagementMobile$AdminSubAdminAdapter$1$1(UserManagementMobile$AdminSubAdminAdapter$1 action) {
        adapterItem = item = action;
    }

    @Override
    public void onClick(View clickedView) {
        // The dialog stays a local here; the listeners that need it, such as save and cancel,
        // receive it through their constructors instead of through a fragment field.
        Dialog dialog = new Dialog(adapterItem.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);
        // These assignments replace fragment fields that other dialogs also assign, so after this
        // click the fragment points at this dialog's views.
        adapterItem.adapter.fragment.firstNameField = dialog.findViewById(R.id.edt_user_firstname);
        adapterItem.adapter.fragment.lastNameField = dialog.findViewById(R.id.edt_user_lastname);
        adapterItem.adapter.fragment.genderField = dialog.findViewById(R.id.edt_user_gender);
        adapterItem.adapter.fragment.kpostIdField = dialog.findViewById(R.id.edt_user_kpostid);
        adapterItem.adapter.fragment.mobileField = dialog.findViewById(R.id.edt_user_mobile);
        adapterItem.adapter.fragment.designationField = dialog.findViewById(R.id.edt_user_designation);
        adapterItem.adapter.fragment.saveLayout = dialog.findViewById(R.id.save_layout);
        adapterItem.adapter.fragment.cancelLayout = dialog.findViewById(R.id.cancel_layout);
        adapterItem.adapter.fragment.alternateValidationText = dialog.findViewById(R.id.txt_Alternatemobile_validation);
        adapterItem.adapter.fragment.alternateMobileField = dialog.findViewById(R.id.edt_alternate_mobile);
        adapterItem.adapter.fragment.mobileValidationText = dialog.findViewById(R.id.txt_mobile_validation);
        adapterItem.adapter.fragment.headerText = dialog.findViewById(R.id.txt_header);
        adapterItem.adapter.fragment.genderSpinner = dialog.findViewById(R.id.img_dropdown);
        adapterItem.adapter.fragment.dropdownIcon = dialog.findViewById(R.id.img_arrow);
        adapterItem.adapter.fragment.editDesignationIcon = dialog.findViewById(R.id.img_edt_designation);
        // Made visible for the edit case; its click listener is attached further down.
        adapterItem.adapter.fragment.editDesignationIcon.setVisibility(View.VISIBLE);
        RelativeLayout headerLayout = dialog.findViewById(R.id.add_header);
        adapterItem.adapter.fragment.addMobileContactIcon = dialog.findViewById(R.id.img_add_mobileContact);
        adapterItem.adapter.fragment.designationLayout = dialog.findViewById(R.id.layout_designation);
        adapterItem.adapter.fragment.kpostIdLayout = dialog.findViewById(R.id.layout_kpostid);
        adapterItem.adapter.fragment.subRelationLayout = dialog.findViewById(R.id.layout_sub_relation);
        adapterItem.adapter.fragment.subRelationField = dialog.findViewById(R.id.edt_sub_relation);
        adapterItem.adapter.fragment.kpostIdView = dialog.findViewById(R.id.view_kpostid);
        adapterItem.adapter.fragment.subRelationView = dialog.findViewById(R.id.view_sub_relation);
        adapterItem.adapter.fragment.designationView = dialog.findViewById(R.id.view_designation);
        adapterItem.adapter.fragment.alternateContactIcon = dialog.findViewById(R.id.img_mobileAlterContact);
        adapterItem.adapter.fragment.genderLabelText = dialog.findViewById(R.id.txt_gender);
        adapterItem.adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        adapterItem.adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        adapterItem.adapter.fragment.headerText.setTypeface(Application.robotoMediumTypeface);
        // For a "Group of Members" office the designation and KPOST ID rows and their views are
        // hidden and the sub relation row is shown instead, while every other office type keeps
        // the layout defaults. The comparison ignores case and throws if getofficeType() returns
        // null.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            adapterItem.adapter.fragment.designationLayout.setVisibility(View.GONE);
            adapterItem.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            adapterItem.adapter.fragment.designationView.setVisibility(View.GONE);
            adapterItem.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            adapterItem.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            adapterItem.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            adapterItem.adapter.fragment.genderLabelText.setText("Gender : ");
        }

        // When entry 0 of themeColors is not empty, the header gradient runs left to right from
        // entry 2 to entry 1. The list then needs at least three entries, and both must be strings
        // Color.parseColor accepts or it throws IllegalArgumentException. Otherwise both ends use
        // the fixed fallback color.
        GradientDrawable drawableGradient = !KPOSTValidation.isEmpty(adapterItem.adapter.fragment.themeColors.get(0)) ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(adapterItem.adapter.fragment.themeColors.get(2)), Color.parseColor(adapterItem.adapter.fragment.themeColors.get(1))}) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        // The button drawable uses entry 1 at both ends, giving a solid fill rather than a visible
        // gradient.
        GradientDrawable btnDrawableGradient = !KPOSTValidation.isEmpty(adapterItem.adapter.fragment.themeColors.get(0)) ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(adapterItem.adapter.fragment.themeColors.get(1)), Color.parseColor(adapterItem.adapter.fragment.themeColors.get(1))}) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        headerLayout.setBackgroundDrawable(drawableGradient);
        // Save and cancel share one drawable instance, so the corner radius set after these calls
        // still rounds both buttons.
        adapterItem.adapter.fragment.saveLayout.setBackgroundDrawable(btnDrawableGradient);
        adapterItem.adapter.fragment.cancelLayout.setBackgroundDrawable(btnDrawableGradient);
        btnDrawableGradient.setCornerRadius(30.0F);
        // The two contact icons receive the dialog as well as this listener, while the designation
        // icon only gets this listener.
        adapterItem.adapter.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$1(this, dialog));
        adapterItem.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$2(this, dialog));
        adapterItem.adapter.fragment.editDesignationIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$3(this));
        // The spinner lists fragment.genderOptions with the spinner_popup row layout, and
        // selections are reported to the adapter itself as its item-selected listener.
        ArrayAdapter<String> genderAdapterInstance = new ArrayAdapter<String>(adapterItem.adapter.fragment.getActivity(), R.layout.spinner_popup, adapterItem.adapter.fragment.genderOptions);

        adapterItem.adapter.fragment.genderSpinner.setAdapter(genderAdapterInstance);
        adapterItem.adapter.fragment.genderSpinner.setOnItemSelectedListener(adapterItem.adapter);
        // Text watchers are attached before the fields are prefilled further down, so each setText
        // below already runs through them.
        adapterItem.adapter.fragment.designationField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$4(this));
        adapterItem.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$5(this));
        adapterItem.adapter.fragment.lastNameField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$6(this));
        adapterItem.adapter.fragment.mobileField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$7(this));
        adapterItem.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$8(this));

        // Only an office type of "Company" gets the employee title; any other value, including
        // "Group of Members", gets the member title.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            adapterItem.adapter.fragment.headerText.setText("Edit Employee");

        } else {
            adapterItem.adapter.fragment.headerText.setText("Edit Member");

        }

        // Each field is read from the record at adapterItem.position. First and last name come
        // from the contact name and display name getters and pass through capWordFirstLetter.
        adapterItem.adapter.fragment.firstNameField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserContactName()));
        adapterItem.adapter.fragment.lastNameField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserContactDisplayName()));
        adapterItem.adapter.fragment.kpostIdField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getKpostID());
        adapterItem.adapter.fragment.mobileField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserMobile());
        adapterItem.adapter.fragment.alternateMobileField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserAlternateNo());
        // TextUtils.isEmpty treats null and "" alike, so a missing alternate number passes false
        // to setUserAlternateMobile and any non-empty number passes true.
        if (TextUtils.isEmpty(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserAlternateNo()))
            UserManagementMobile.setUserAlternateMobile(adapterItem.adapter.fragment, false);
        else
            UserManagementMobile.setUserAlternateMobile(adapterItem.adapter.fragment, true);
        // An empty designation leaves the field with whatever text the layout gives it.
        if (!KPOSTValidation.isEmpty(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()))
            adapterItem.adapter.fragment.designationField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()));
        // For a "Group of Members" office the sub relation field is filled from the same
        // designation value, since that office type shows this row in place of the designation
        // row.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members") && !KPOSTValidation.isEmpty(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()))
            adapterItem.adapter.fragment.subRelationField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()));

        // KPOST ID and designation are shown but cannot be typed into while editing.
        adapterItem.adapter.fragment.kpostIdField.setEnabled(false);
        adapterItem.adapter.fragment.designationField.setEnabled(false);
        // A gender of "z" is shown as "Male"
        if (adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserGender().equalsIgnoreCase("z")) {
            adapterItem.adapter.fragment.genderField.setText("Male");
        } else {
            // Any value other than "z" is copied unchanged, so "Female" stays "Female".
            adapterItem.adapter.fragment.genderField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserGender());
        }
        // The gender spinner starts hidden; the dropdown icon's listener is attached next.
        adapterItem.adapter.fragment.genderSpinner.setVisibility(View.GONE);
        adapterItem.adapter.fragment.dropdownIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$9(this));

        // Save and cancel receive this dialog so they act on this instance rather than on a
        // fragment field.
        adapterItem.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$10(this, dialog));

        adapterItem.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$11(this, dialog));

        // Shown only after every view is filled and wired.
        dialog.show();
    }
}
