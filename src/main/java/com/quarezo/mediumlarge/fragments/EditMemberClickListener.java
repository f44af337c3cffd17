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

/**
 * @class EditMemberClickListener
 * @brief Listener responsible for loading and displaying
 *        details of a member selected for editing.
 */
public class EditMemberClickListener implements View.OnClickListener {

    /**
     * Each click builds a new dialog and stores its views on the shared fragment, so the save,
     * cancel and text-watcher listeners reach them through it. A later click overwrites these
     * references.
     */
    public final UserManagementMobileNew$GetUserAdapter$1 rowListener; /**< Parent listener context for row data */
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public EditMemberClickListener(UserManagementMobileNew$GetUserAdapter$1 rowListener) {
        this.rowListener = rowListener;
        this.itemListener = rowListener;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog and stores its views on the shared fragment, so the save,
        // cancel and text-watcher listeners reach them through it. A later click overwrites these
        // references.
        Dialog dialog = new Dialog(rowListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);
        rowListener.adapter.fragment.firstNameField = dialog
                .findViewById(R.id.edt_user_firstname);
        rowListener.adapter.fragment.lastNameInput = rowListener.adapter.fragment.lastNameEditText = dialog
                .findViewById(R.id.edt_user_lastname);
        rowListener.adapter.fragment.genderField = dialog
                .findViewById(R.id.edt_user_gender);
        rowListener.adapter.fragment.idInput = dialog
                .findViewById(R.id.edt_user_kpostid);
        rowListener.adapter.fragment.mobileNumberInput = rowListener.adapter.fragment.mobileEditText = dialog
                .findViewById(R.id.edt_user_mobile);
        rowListener.adapter.fragment.companyDesignationInput = rowListener.adapter.fragment.designationEditText = dialog
                .findViewById(R.id.edt_user_designation);
        rowListener.adapter.fragment.saveLayout = dialog
                .findViewById(R.id.save_layout);
        rowListener.adapter.fragment.cancelLayout = dialog
                .findViewById(R.id.cancel_layout);
        rowListener.adapter.fragment.alternateValidationText = dialog
                .findViewById(R.id.txt_Alternatemobile_validation);
        rowListener.adapter.fragment.alternateMobileField = dialog
                .findViewById(R.id.edt_alternate_mobile);
        rowListener.adapter.fragment.mobileValidationText = dialog
                .findViewById(R.id.txt_mobile_validation);
        rowListener.adapter.fragment.headerText2 = dialog
                .findViewById(R.id.txt_header);
        rowListener.adapter.fragment.genderSpinner = dialog
                .findViewById(R.id.img_dropdown);
        rowListener.adapter.fragment.statusIcon = dialog
                .findViewById(R.id.img_arrow);
        rowListener.adapter.fragment.editDesignationIcon = dialog
                .findViewById(R.id.img_edt_designation);
        rowListener.adapter.fragment.editDesignationIcon.setVisibility(View.VISIBLE);
        RelativeLayout headerLayout = dialog
                .findViewById(R.id.add_header);
        rowListener.adapter.fragment.addMobileContactIcon = dialog
                .findViewById(R.id.img_add_mobileContact);
        rowListener.adapter.fragment.designationLayout = dialog
                .findViewById(R.id.layout_designation);
        rowListener.adapter.fragment.kpostIdLayout = dialog
                .findViewById(R.id.layout_kpostid);
        rowListener.adapter.fragment.subRelationLayout = dialog
                .findViewById(R.id.layout_sub_relation);
        rowListener.adapter.fragment.subRelationField = dialog
                .findViewById(R.id.edt_sub_relation);
        rowListener.adapter.fragment.kpostIdView = dialog
                .findViewById(R.id.view_kpostid);
        rowListener.adapter.fragment.subRelationView = dialog
                .findViewById(R.id.view_sub_relation);
        rowListener.adapter.fragment.designationView = dialog
                .findViewById(R.id.view_designation);
        rowListener.adapter.fragment.alternateContactIcon = dialog
                .findViewById(R.id.img_mobileAlterContact);
        rowListener.adapter.fragment.genderLabelText = dialog
                .findViewById(R.id.txt_gender);

        rowListener.adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        rowListener.adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        rowListener.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);

        // For "Group of Members" offices, the designation and KPOST id rows are hidden and the
        // sub-relation row is shown. The field label becomes "Gender : ".
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            rowListener.adapter.fragment.designationLayout.setVisibility(View.GONE);
            rowListener.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            rowListener.adapter.fragment.designationView.setVisibility(View.GONE);
            rowListener.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            rowListener.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            rowListener.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            rowListener.adapter.fragment.genderLabelText.setText("Gender : ");
        }

        GradientDrawable gradientDrawable;
        // Only entry 0 is tested, but entries 1 and 2 are read. So themeColors needs at least
        // three entries, and entries 1 and 2 must be colour strings Color.parseColor accepts, or
        // it throws. The header runs from entry 2 to entry 1, and the buttons are a solid entry 1.
        if (!KPOSTValidation.isEmpty(rowListener.adapter.fragment.themeColors.get(0))) {
            headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(rowListener.adapter.fragment.themeColors.get(2)), Color.parseColor(rowListener.adapter.fragment.themeColors.get(1))}));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(rowListener.adapter.fragment.themeColors.get(1)), Color.parseColor(rowListener.adapter.fragment.themeColors.get(1))});
        } else {
            // With no theme colour, the header and buttons use one fixed colour at both gradient
            // ends, which makes them a flat fill.
            headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        // Save and cancel share one drawable instance, so the corner radius set after assignment
        // still applies to both.
        rowListener.adapter.fragment.saveLayout.setBackgroundDrawable(gradientDrawable);
        rowListener.adapter.fragment.cancelLayout.setBackgroundDrawable(gradientDrawable);
        gradientDrawable.setCornerRadius(30);

        rowListener.adapter.fragment.addMobileContactIcon.setOnClickListener(new DesignationDialogSaveListener(this, dialog));

        rowListener.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$2(this, dialog));
        rowListener.adapter.fragment.editDesignationIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$3(this));

        // The spinner's item-selected events go to the row adapter, not to this listener.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(rowListener.adapter.fragment.getActivity(), R.layout.spinner_popup, rowListener.adapter.fragment.genderOptions);
        rowListener.adapter.fragment.genderSpinner.setAdapter(ad);
        rowListener.adapter.fragment.genderSpinner.setOnItemSelectedListener(rowListener.adapter);
        // Watchers are attached before the fields are filled below, so each setText fires them
        // once with the member's stored values.
        rowListener.adapter.fragment.companyDesignationInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$4(this));
        rowListener.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$5(this));
        rowListener.adapter.fragment.lastNameInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$6(this));
        rowListener.adapter.fragment.mobileNumberInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$7(this));
        rowListener.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$8(this));
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
            rowListener.adapter.fragment.headerText2.setText("Edit Employee");
        else
            rowListener.adapter.fragment.headerText2.setText("Edit Member");
        // Every value is read from displayedMembers at rowListener.position, so that index must
        // still be valid in the current list. Names are capitalised per word, while the KPOST id
        // and mobile are shown as stored.
        rowListener.adapter.fragment.firstNameField.setText(Comman.capWordFirstLetter(rowListener.adapter.displayedMembers.get(rowListener.position).getUserContactName()));
        rowListener.adapter.fragment.lastNameInput.setText(Comman.capWordFirstLetter(rowListener.adapter.displayedMembers.get(rowListener.position).getUserContactDisplayName()));
        rowListener.adapter.fragment.idInput.setText(rowListener.adapter.displayedMembers.get(rowListener.position).getKpostID());
        rowListener.adapter.fragment.mobileNumberInput.setText(rowListener.adapter.displayedMembers.get(rowListener.position).getUserMobile());
        rowListener.adapter.fragment.alternateMobileField.setText(rowListener.adapter.displayedMembers.get(rowListener.position).getUserAlternateNo());

        // The alternate-number row starts in its "present" state only when the member already has
        // a non-empty alternate number.
        if (TextUtils.isEmpty(rowListener.adapter.displayedMembers.get(rowListener.position).getUserAlternateNo()))
            UserManagementMobileNew.setUserAlternateMobile(rowListener.adapter.fragment, false);
        else
            UserManagementMobileNew.setUserAlternateMobile(rowListener.adapter.fragment, true);

        if (!KPOSTValidation.isEmpty(rowListener.adapter.displayedMembers.get(rowListener.position).getUserDesignation())) {
            rowListener.adapter.fragment.companyDesignationInput.setText(Comman.capWordFirstLetter(rowListener.adapter.displayedMembers.get(rowListener.position).getUserDesignation()));
        }
        // Group of Members offices also show the designation in the sub-relation field.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            if (!KPOSTValidation.isEmpty(rowListener.adapter.displayedMembers.get(rowListener.position).getUserDesignation())) {
                rowListener.adapter.fragment.subRelationField.setText(Comman.capWordFirstLetter(rowListener.adapter.displayedMembers.get(rowListener.position).getUserDesignation()));
            }

        }
        // The KPOST id and designation are shown but cannot be edited.
        rowListener.adapter.fragment.idInput.setEnabled(false);
        rowListener.adapter.fragment.companyDesignationInput.setEnabled(false);
        // getUserGender() must not be null here. The value "z" in any case is displayed as "Male",
        // and any other value is shown unchanged in genderField.
        if (!rowListener.adapter.displayedMembers.get(rowListener.position).getUserGender().equalsIgnoreCase("z")) {
            rowListener.adapter.fragment.genderField.setText(rowListener.adapter.displayedMembers.get(rowListener.position).getUserGender());
        } else {
            rowListener.adapter.fragment.genderField.setText("Male");
        }

        // The spinner is hidden, so gender is shown only through genderField's text.
        rowListener.adapter.fragment.genderSpinner.setVisibility(View.GONE);
        rowListener.adapter.fragment.statusIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$9(this));
        // Save and cancel get the dialog so they can close it.
        rowListener.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$10(this, dialog));
        rowListener.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$11(this, dialog));

        // The dialog is shown only after every field, colour and listener is set.
        dialog.show();

    }
}
