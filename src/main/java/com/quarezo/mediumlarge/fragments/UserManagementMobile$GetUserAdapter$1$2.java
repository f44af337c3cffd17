/*
 * Opens the member edit dialog for one list row. It inflates add_user_dialog and stores each of
 * its views in fields of the owning fragment, where the watchers and listeners attached here reach
 * them through item.adapter.fragment. It then themes the dialog, attaches listeners, prefills the
 * fields from visibleMembers at item.position and shows the dialog. Views must be bound before
 * listeners are attached. Watchers are added before the prefill, so the prefill itself passes
 * through them.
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

public class UserManagementMobile$GetUserAdapter$1$2 implements View.OnClickListener {
    /**
     * Both names point to the same row object passed to the constructor.
     */
    public final UserManagementMobile$GetUserAdapter$1 item, itemOwner;

    public UserManagementMobile$GetUserAdapter$1$2(UserManagementMobile$GetUserAdapter$1 item) {
        this.item = this.itemOwner = item;
    }

    @Override
    public void onClick(View v) {
        Dialog addUserDialog = new Dialog(this.item.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // Android requires FEATURE_NO_TITLE before setContentView and throws otherwise.
        addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addUserDialog.setContentView(R.layout.add_user_dialog);
        // Each open rebinds these shared fragment fields to the new dialog's views, replacing
        // references from any earlier dialog.
        this.item.adapter.fragment.firstNameField = addUserDialog.findViewById(R.id.edt_user_firstname);
        this.item.adapter.fragment.lastNameField = addUserDialog.findViewById(R.id.edt_user_lastname);
        this.item.adapter.fragment.genderField = addUserDialog.findViewById(R.id.edt_user_gender);
        this.item.adapter.fragment.kpostIdField = addUserDialog.findViewById(R.id.edt_user_kpostid);
        this.item.adapter.fragment.mobileField = addUserDialog.findViewById(R.id.edt_user_mobile);
        this.item.adapter.fragment.designationField = addUserDialog.findViewById(R.id.edt_user_designation);
        this.item.adapter.fragment.saveLayout = addUserDialog.findViewById(R.id.save_layout);
        this.item.adapter.fragment.cancelLayout = addUserDialog.findViewById(R.id.cancel_layout);
        this.item.adapter.fragment.alternateValidationText = addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
        this.item.adapter.fragment.alternateMobileField = addUserDialog.findViewById(R.id.edt_alternate_mobile);
        this.item.adapter.fragment.mobileValidationText = addUserDialog.findViewById(R.id.txt_mobile_validation);
        this.item.adapter.fragment.headerText = addUserDialog.findViewById(R.id.txt_header);
        this.item.adapter.fragment.genderSpinner = addUserDialog.findViewById(R.id.img_dropdown);
        this.item.adapter.fragment.dropdownIcon = addUserDialog.findViewById(R.id.img_arrow);
        this.item.adapter.fragment.editDesignationIcon = addUserDialog.findViewById(R.id.img_edt_designation);
        this.item.adapter.fragment.editDesignationIcon.setVisibility(View.VISIBLE);
        RelativeLayout header = addUserDialog.findViewById(R.id.add_header);
        this.item.adapter.fragment.addMobileContactIcon = addUserDialog.findViewById(R.id.img_add_mobileContact);
        this.item.adapter.fragment.designationLayout = addUserDialog.findViewById(R.id.layout_designation);
        this.item.adapter.fragment.kpostIdLayout = addUserDialog.findViewById(R.id.layout_kpostid);
        this.item.adapter.fragment.subRelationLayout = addUserDialog.findViewById(R.id.layout_sub_relation);
        this.item.adapter.fragment.subRelationField = addUserDialog.findViewById(R.id.edt_sub_relation);
        this.item.adapter.fragment.kpostIdView = addUserDialog.findViewById(R.id.view_kpostid);
        this.item.adapter.fragment.subRelationView = addUserDialog.findViewById(R.id.view_sub_relation);
        this.item.adapter.fragment.designationView = addUserDialog.findViewById(R.id.view_designation);
        this.item.adapter.fragment.alternateContactIcon = addUserDialog.findViewById(R.id.img_mobileAlterContact);
        this.item.adapter.fragment.genderLabelText = addUserDialog.findViewById(R.id.txt_gender);
        this.item.adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        this.item.adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        this.item.adapter.fragment.headerText.setTypeface(Application.robotoMediumTypeface);
        // For a Group of Members office, the designation and KPost ID rows are hidden and a
        // sub-relation row is shown instead.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            this.item.adapter.fragment.designationLayout.setVisibility(View.GONE);
            this.item.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            this.item.adapter.fragment.designationView.setVisibility(View.GONE);
            this.item.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            this.item.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            this.item.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            this.item.adapter.fragment.genderLabelText.setText("Gender : ");
        }
        GradientDrawable color;
        // An empty first theme colour falls back to a flat #537da3. Otherwise the list must hold
        // at least three entries: entries 2 and 1 form the header gradient, and entry 1 alone
        // colours the buttons.
        if (KPOSTValidation.isEmpty(this.item.adapter.fragment.themeColors.get(0))) {
            header.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
            color = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        } else {
            header.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.item.adapter.fragment.themeColors.get(2)), Color.parseColor(this.item.adapter.fragment.themeColors.get(1))}));
            color = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.item.adapter.fragment.themeColors.get(1)), Color.parseColor(this.item.adapter.fragment.themeColors.get(1))});
        }
        // Save and cancel share one drawable instance, so the corner radius set after assignment
        // applies to both.
        this.item.adapter.fragment.saveLayout.setBackgroundDrawable(color);
        this.item.adapter.fragment.cancelLayout.setBackgroundDrawable(color);
        color.setCornerRadius(30.0f);
        // The contact-icon listeners receive the dialog as well as this listener.
        this.item.adapter.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$1(this, addUserDialog));
        this.item.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$2(this, addUserDialog));
        this.item.adapter.fragment.editDesignationIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$3(this));
        this.item.adapter.fragment.genderSpinner.setAdapter(new ArrayAdapter(this.item.adapter.fragment.getActivity(), R.layout.spinner_popup, this.item.adapter.fragment.genderOptions));
        // The row adapter itself handles gender selections.
        this.item.adapter.fragment.genderSpinner.setOnItemSelectedListener(this.item.adapter);
        this.item.adapter.fragment.designationField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$2$4(this));
        this.item.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$2$5(this));
        this.item.adapter.fragment.lastNameField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$2$6(this));
        // Registered before the prefill below. The prefill makes the mobile watcher save the
        // stored number, and because the text is unchanged, no validation call is made for it.
        this.item.adapter.fragment.mobileField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$2$7(this));
        this.item.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobile$GetUserAdapter$1$2$8(this));
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.item.adapter.fragment.headerText.setText("Edit Employee");
        } else {
            this.item.adapter.fragment.headerText.setText("Edit Member");
        }
        this.item.adapter.fragment.firstNameField.setText(UserManagementMobile.capWordFirstLetter(this.item.adapter.visibleMembers.get(this.item.position).getUserContactName()));
        this.item.adapter.fragment.lastNameField.setText(UserManagementMobile.capWordFirstLetter(this.item.adapter.visibleMembers.get(this.item.position).getUserContactDisplayName()));
        this.item.adapter.fragment.kpostIdField.setText(this.item.adapter.visibleMembers.get(this.item.position).getKpostID());
        // These setText calls fire the watchers registered above.
        this.item.adapter.fragment.mobileField.setText(this.item.adapter.visibleMembers.get(this.item.position).getUserMobile());
        this.item.adapter.fragment.alternateMobileField.setText(this.item.adapter.visibleMembers.get(this.item.position).getUserAlternateNo());
        // Alternate validity is set explicitly here because the alternate watcher ignores the
        // unfocused prefill. A null or empty stored alternate number starts as invalid.
        if (TextUtils.isEmpty(this.item.adapter.visibleMembers.get(this.item.position).getUserAlternateNo())) {
            UserManagementMobile.setUserAlternateMobile(this.item.adapter.fragment, false);
        } else {
            UserManagementMobile.setUserAlternateMobile(this.item.adapter.fragment, true);
        }
        if (!KPOSTValidation.isEmpty(this.item.adapter.visibleMembers.get(this.item.position).getUserDesignation())) {
            this.item.adapter.fragment.designationField.setText(UserManagementMobile.capWordFirstLetter(this.item.adapter.visibleMembers.get(this.item.position).getUserDesignation()));
        }
        // For Group of Members, the stored designation also fills the sub-relation field.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members") && !KPOSTValidation.isEmpty(this.item.adapter.visibleMembers.get(this.item.position).getUserDesignation())) {
            this.item.adapter.fragment.subRelationField.setText(UserManagementMobile.capWordFirstLetter(this.item.adapter.visibleMembers.get(this.item.position).getUserDesignation()));
        }
        // KPost ID and designation cannot be typed into. The designation field has its own
        // edit-icon listener.
        this.item.adapter.fragment.kpostIdField.setEnabled(false);
        this.item.adapter.fragment.designationField.setEnabled(false);
        // A stored gender of "z", in any case, is shown as Male. Any other value is shown as
        // stored.
        if (!this.item.adapter.visibleMembers.get(this.item.position).getUserGender().equalsIgnoreCase("z")) {
            this.item.adapter.fragment.genderField.setText(this.item.adapter.visibleMembers.get(this.item.position).getUserGender());
        } else {
            this.item.adapter.fragment.genderField.setText("Male");
        }
        // The spinner stays hidden until the dropdown icon's listener reveals it.
        this.item.adapter.fragment.genderSpinner.setVisibility(View.GONE);
        this.item.adapter.fragment.dropdownIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$9(this));
        this.item.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$10(this, addUserDialog));
        this.item.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$11(this, addUserDialog));
        addUserDialog.show();
    }
}
