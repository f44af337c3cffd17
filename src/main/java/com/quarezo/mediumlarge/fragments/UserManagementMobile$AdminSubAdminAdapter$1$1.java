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

/**
 * Opens the edit dialog for the admin row at adapterItem.position and fills it from visibleAdmins.
 */
public class UserManagementMobile$AdminSubAdminAdapter$1$1 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1 adapterItem, item;

    public UserManagementMobile$AdminSubAdminAdapter$1$1(UserManagementMobile$AdminSubAdminAdapter$1 action) {
        adapterItem = item = action;
    }

    @Override
    public void onClick(View clickedView) {
        Dialog dialog = new Dialog(adapterItem.adapter.mobile.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);
        // These views are stored on the fragment rather than in locals so the nested listeners can
        // reach them. Opening another dialog overwrites these same fields.
        adapterItem.adapter.mobile.firstNameField = dialog.findViewById(R.id.edt_user_firstname);
        adapterItem.adapter.mobile.lastNameField = dialog.findViewById(R.id.edt_user_lastname);
        adapterItem.adapter.mobile.genderField = dialog.findViewById(R.id.edt_user_gender);
        adapterItem.adapter.mobile.kpostIdField = dialog.findViewById(R.id.edt_user_kpostid);
        adapterItem.adapter.mobile.mobileField = dialog.findViewById(R.id.edt_user_mobile);
        adapterItem.adapter.mobile.designationField = dialog.findViewById(R.id.edt_user_designation);
        adapterItem.adapter.mobile.saveLayout = dialog.findViewById(R.id.save_layout);
        adapterItem.adapter.mobile.cancelLayout = dialog.findViewById(R.id.cancel_layout);
        adapterItem.adapter.mobile.alternateValidationText = dialog.findViewById(R.id.txt_Alternatemobile_validation);
        adapterItem.adapter.mobile.alternateMobileField = dialog.findViewById(R.id.edt_alternate_mobile);
        adapterItem.adapter.mobile.mobileValidationText = dialog.findViewById(R.id.txt_mobile_validation);
        adapterItem.adapter.mobile.headerText = dialog.findViewById(R.id.txt_header);
        adapterItem.adapter.mobile.genderSpinner = dialog.findViewById(R.id.img_dropdown);
        adapterItem.adapter.mobile.dropdownIcon = dialog.findViewById(R.id.img_arrow);
        adapterItem.adapter.mobile.limitIcon = dialog.findViewById(R.id.img_edt_designation);
        adapterItem.adapter.mobile.limitIcon.setVisibility(View.VISIBLE);
        RelativeLayout headerLayout = dialog.findViewById(R.id.add_header);
        adapterItem.adapter.mobile.addMobileContactIcon = dialog.findViewById(R.id.img_add_mobileContact);
        adapterItem.adapter.mobile.designationLayout = dialog.findViewById(R.id.layout_designation);
        adapterItem.adapter.mobile.kpostIdLayout = dialog.findViewById(R.id.layout_kpostid);
        adapterItem.adapter.mobile.subRelationLayout = dialog.findViewById(R.id.layout_sub_relation);
        adapterItem.adapter.mobile.subRelationField = dialog.findViewById(R.id.edt_sub_relation);
        adapterItem.adapter.mobile.kpostIdView = dialog.findViewById(R.id.view_kpostid);
        adapterItem.adapter.mobile.subRelationView = dialog.findViewById(R.id.view_sub_relation);
        adapterItem.adapter.mobile.designationView = dialog.findViewById(R.id.view_designation);
        adapterItem.adapter.mobile.alternateContactIcon = dialog.findViewById(R.id.img_mobileAlterContact);
        adapterItem.adapter.mobile.genderLabelText = dialog.findViewById(R.id.txt_gender);
        adapterItem.adapter.mobile.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        adapterItem.adapter.mobile.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        adapterItem.adapter.mobile.headerText.setTypeface(Application.robotoMediumTypeface);
        // For "Group of Members" offices, the designation and KPOST ID rows are replaced by the
        // sub-relation row. Every other office type keeps the layout's defaults.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            adapterItem.adapter.mobile.designationLayout.setVisibility(View.GONE);
            adapterItem.adapter.mobile.kpostIdLayout.setVisibility(View.GONE);
            adapterItem.adapter.mobile.designationView.setVisibility(View.GONE);
            adapterItem.adapter.mobile.kpostIdView.setVisibility(View.GONE);
            adapterItem.adapter.mobile.subRelationLayout.setVisibility(View.VISIBLE);
            adapterItem.adapter.mobile.subRelationView.setVisibility(View.VISIBLE);
            adapterItem.adapter.mobile.genderLabelText.setText("Gender : ");
        }

        // Only entry 0 is checked, but entries 1 and 2 are parsed. So themeColors needs at least
        // three entries, and parseColor throws on a malformed colour. The header fades from entry
        // 2 to entry 1, and the buttons use entry 1 flat.
        GradientDrawable drawableGradient = !KPOSTValidation.isEmpty(adapterItem.adapter.mobile.themeColors.get(0)) ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(adapterItem.adapter.mobile.themeColors.get(2)), Color.parseColor(adapterItem.adapter.mobile.themeColors.get(1))}) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        GradientDrawable btnDrawableGradient = !KPOSTValidation.isEmpty(adapterItem.adapter.mobile.themeColors.get(0)) ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(adapterItem.adapter.mobile.themeColors.get(1)), Color.parseColor(adapterItem.adapter.mobile.themeColors.get(1))}) : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        headerLayout.setBackgroundDrawable(drawableGradient);
        adapterItem.adapter.mobile.saveLayout.setBackgroundDrawable(btnDrawableGradient);
        adapterItem.adapter.mobile.cancelLayout.setBackgroundDrawable(btnDrawableGradient);
        // Save and cancel share this one drawable, so the radius still rounds both even though it
        // is set after assignment.
        btnDrawableGradient.setCornerRadius(30.0F);
        adapterItem.adapter.mobile.addMobileContactIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$1(this, dialog));
        adapterItem.adapter.mobile.alternateContactIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$2(this, dialog));
        adapterItem.adapter.mobile.limitIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$3(this));
        ArrayAdapter<String> genderAdapterInstance = new ArrayAdapter<String>(adapterItem.adapter.mobile.getActivity(), R.layout.spinner_popup, adapterItem.adapter.mobile.genderOptions);

        adapterItem.adapter.mobile.genderSpinner.setAdapter(genderAdapterInstance);
        // Gender selections are reported to the adapter, not to this listener.
        adapterItem.adapter.mobile.genderSpinner.setOnItemSelectedListener(adapterItem.adapter);
        adapterItem.adapter.mobile.designationField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$4(this));
        adapterItem.adapter.mobile.firstNameField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$5(this));
        adapterItem.adapter.mobile.lastNameField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$6(this));
        adapterItem.adapter.mobile.mobileField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$7(this));
        adapterItem.adapter.mobile.alternateMobileField.addTextChangedListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$8(this));

        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            adapterItem.adapter.mobile.headerText.setText("Edit Employee");

        } else {
            adapterItem.adapter.mobile.headerText.setText("Edit Member");

        }

        // The text watchers are already attached, so each prefilled setText below fires them.
        adapterItem.adapter.mobile.firstNameField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserContactName()));
        adapterItem.adapter.mobile.lastNameField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserContactDisplayName()));
        adapterItem.adapter.mobile.kpostIdField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getKpostID());
        adapterItem.adapter.mobile.mobileField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserMobile());
        adapterItem.adapter.mobile.alternateMobileField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserAlternateNo());
        // The flag is true only when the stored alternate number is non-empty.
        if (TextUtils.isEmpty(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserAlternateNo()))
            UserManagementMobile.setUserAlternateMobile(adapterItem.adapter.mobile, false);
        else
            UserManagementMobile.setUserAlternateMobile(adapterItem.adapter.mobile, true);
        if (!KPOSTValidation.isEmpty(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()))
            adapterItem.adapter.mobile.designationField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()));
        // For Group of Members users, the stored designation also fills the sub-relation field.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members") && !KPOSTValidation.isEmpty(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()))
            adapterItem.adapter.mobile.subRelationField.setText(UserManagementMobile.capWordFirstLetter(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserDesignation()));

        // KPOST ID and designation are read-only while editing.
        adapterItem.adapter.mobile.kpostIdField.setEnabled(false);
        adapterItem.adapter.mobile.designationField.setEnabled(false);
        // A gender of "z" is shown as "Male"
        if (adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserGender().equalsIgnoreCase("z")) {
            adapterItem.adapter.mobile.genderField.setText("Male");
        } else {
            adapterItem.adapter.mobile.genderField.setText(adapterItem.adapter.visibleAdmins.get(adapterItem.position).getUserGender());
        }
        // The spinner stays hidden. Gender is shown in the text field, and the arrow icon gets its
        // own listener.
        adapterItem.adapter.mobile.genderSpinner.setVisibility(View.GONE);
        adapterItem.adapter.mobile.dropdownIcon.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$9(this));

        // Save and cancel receive this dialog so they can dismiss it, because it is not stored on
        // the fragment.
        adapterItem.adapter.mobile.saveLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$10(this, dialog));

        adapterItem.adapter.mobile.cancelLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$11(this, dialog));

        // Shown only after every view is wired and prefilled.
        dialog.show();
    }
}
