/*
 * Opens an edit dialog for one listed member when the bound view is clicked. The dialog is built
 * from add_user_dialog, and each of its views is stored in a field of the fragment reached through
 * itemListener.adapter.fragment. The listeners attached here and other fragment code therefore
 * work on the views of the most recently opened dialog. Which rows show depends on the logged-in
 * office type, and colours come from the fragment's themeColors or a fixed fallback. The fields
 * are filled from displayedMembers at itemListener.position before the dialog is shown, and every
 * click builds a new Dialog that overwrites the same fragment fields.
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

/**
 * @class EditMemberClickListener
 * @brief Listener responsible for loading and displaying
 *        details of a member selected for editing.
 */
public class EditMemberClickListener implements View.OnClickListener {

    public final UserManagementMobileNew$GetUserAdapter$1 itemListener; /**< Parent listener context for row data */

    public EditMemberClickListener(UserManagementMobileNew$GetUserAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        // A fresh Dialog is made on every click with the fragment's context and Theme_Dialog;
        // FEATURE_NO_TITLE is requested before setContentView, as Android requires window features
        // to be set before content is added.
        Dialog dialog = new Dialog(itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);
        // Each findViewById result is written into the fragment rather than a local, so the
        // listener objects built below, which receive this object, reach these views through the
        // same fragment fields; opening another edit dialog replaces them.
        itemListener.adapter.fragment.firstNameField = dialog
                .findViewById(R.id.edt_user_firstname);
        // The chained assignment makes lastNameInput and lastNameEditText refer to the same view;
        // the mobile and designation lines below pair two fragment fields the same way.
        itemListener.adapter.fragment.lastNameInput = itemListener.adapter.fragment.lastNameEditText = dialog
                .findViewById(R.id.edt_user_lastname);
        itemListener.adapter.fragment.genderField = dialog
                .findViewById(R.id.edt_user_gender);
        itemListener.adapter.fragment.idInput = dialog
                .findViewById(R.id.edt_user_kpostid);
        itemListener.adapter.fragment.mobileNumberInput = itemListener.adapter.fragment.mobileEditText = dialog
                .findViewById(R.id.edt_user_mobile);
        itemListener.adapter.fragment.companyDesignationInput = itemListener.adapter.fragment.designationEditText = dialog
                .findViewById(R.id.edt_user_designation);
        itemListener.adapter.fragment.saveLayout = dialog
                .findViewById(R.id.save_layout);
        itemListener.adapter.fragment.cancelLayout = dialog
                .findViewById(R.id.cancel_layout);
        itemListener.adapter.fragment.alternateValidationText = dialog
                .findViewById(R.id.txt_Alternatemobile_validation);
        itemListener.adapter.fragment.alternateMobileField = dialog
                .findViewById(R.id.edt_alternate_mobile);
        itemListener.adapter.fragment.mobileValidationText = dialog
                .findViewById(R.id.txt_mobile_validation);
        itemListener.adapter.fragment.headerText2 = dialog
                .findViewById(R.id.txt_header);
        itemListener.adapter.fragment.genderSpinner = dialog
                .findViewById(R.id.img_dropdown);
        itemListener.adapter.fragment.statusIcon = dialog
                .findViewById(R.id.img_arrow);
        itemListener.adapter.fragment.editDesignationIcon = dialog
                .findViewById(R.id.img_edt_designation);
        // The designation edit icon is made visible here, and its click goes to the listener set
        // further down.
        itemListener.adapter.fragment.editDesignationIcon.setVisibility(View.VISIBLE);
        // headerLayout is kept local because only this method colours it.
        RelativeLayout headerLayout = dialog
                .findViewById(R.id.add_header);
        itemListener.adapter.fragment.addMobileContactIcon = dialog
                .findViewById(R.id.img_add_mobileContact);
        itemListener.adapter.fragment.designationLayout = dialog
                .findViewById(R.id.layout_designation);
        itemListener.adapter.fragment.kpostIdLayout = dialog
                .findViewById(R.id.layout_kpostid);
        itemListener.adapter.fragment.subRelationLayout = dialog
                .findViewById(R.id.layout_sub_relation);
        itemListener.adapter.fragment.subRelationField = dialog
                .findViewById(R.id.edt_sub_relation);
        itemListener.adapter.fragment.kpostIdView = dialog
                .findViewById(R.id.view_kpostid);
        itemListener.adapter.fragment.subRelationView = dialog
                .findViewById(R.id.view_sub_relation);
        itemListener.adapter.fragment.designationView = dialog
                .findViewById(R.id.view_designation);
        itemListener.adapter.fragment.alternateContactIcon = dialog
                .findViewById(R.id.img_mobileAlterContact);
        itemListener.adapter.fragment.genderLabelText = dialog
                .findViewById(R.id.txt_gender);

        itemListener.adapter.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        itemListener.adapter.fragment.mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        itemListener.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);

        // getofficeType() must be non-null. For the value "Group of Members" in any case, the
        // designation and id rows and their views are hidden, the sub-relation row is shown
        // instead, and the gender label text is replaced.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            itemListener.adapter.fragment.designationLayout.setVisibility(View.GONE);
            itemListener.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            itemListener.adapter.fragment.designationView.setVisibility(View.GONE);
            itemListener.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            itemListener.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            itemListener.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            itemListener.adapter.fragment.genderLabelText.setText("Gender : ");
        }

        GradientDrawable gradientDrawable;
        // When themeColors.get(0) is non-empty the list must hold at least three entries that
        // Color.parseColor accepts, or it throws IllegalArgumentException. The header then runs
        // left to right from entry 2 to entry 1, and the buttons get a flat fill of entry 1, while
        // entry 0 is only tested and never drawn.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.fragment.themeColors.get(0))) {
            headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(2)), Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))}));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))});
        } else {
            // Without a theme colour, the header and the buttons both use the same fixed colour at
            // both ends of the gradient.
            headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        // Save and cancel share one GradientDrawable, so the corner radius set just after applies
        // to both, because the drawable object itself is changed.
        itemListener.adapter.fragment.saveLayout.setBackgroundDrawable(gradientDrawable);
        itemListener.adapter.fragment.cancelLayout.setBackgroundDrawable(gradientDrawable);
        gradientDrawable.setCornerRadius(30);

        // Both contact icons get listeners holding this object and the dialog; the designation
        // icon's listener gets only this object.
        itemListener.adapter.fragment.addMobileContactIcon.setOnClickListener(new DesignationDialogSaveListener(this, dialog));

        itemListener.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$2(this, dialog));
        itemListener.adapter.fragment.editDesignationIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$3(this));

        // Gender choices come from fragment.genderOptions shown with spinner_popup, and selections
        // are delivered to the adapter itself as OnItemSelectedListener, although the spinner is
        // hidden further down.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(itemListener.adapter.fragment.getActivity(), R.layout.spinner_popup, itemListener.adapter.fragment.genderOptions);
        itemListener.adapter.fragment.genderSpinner.setAdapter(ad);
        itemListener.adapter.fragment.genderSpinner.setOnItemSelectedListener(itemListener.adapter);
        // Text watchers are attached before the fields are prefilled below, so each setText call
        // also reaches its watcher.
        itemListener.adapter.fragment.companyDesignationInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$4(this));
        itemListener.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$5(this));
        itemListener.adapter.fragment.lastNameInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$6(this));
        itemListener.adapter.fragment.mobileNumberInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$7(this));
        itemListener.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$2$8(this));
        // The dialog header reads "Edit Employee" for a "Company" office and "Edit Member" for any
        // other type.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
            itemListener.adapter.fragment.headerText2.setText("Edit Employee");
        else
            itemListener.adapter.fragment.headerText2.setText("Edit Member");
        // Every value is read from displayedMembers at itemListener.position, so that index must
        // still be valid in the current list. Names are capitalised per word, while the KPOST id
        // and mobile are shown as stored.
        itemListener.adapter.fragment.firstNameField.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserContactName()));
        itemListener.adapter.fragment.lastNameInput.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserContactDisplayName()));
        itemListener.adapter.fragment.idInput.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getKpostID());
        itemListener.adapter.fragment.mobileNumberInput.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getUserMobile());
        itemListener.adapter.fragment.alternateMobileField.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getUserAlternateNo());

        // TextUtils.isEmpty treats null and "" alike, so a member without an alternate number
        // passes false to setUserAlternateMobile and any stored number passes true.
        if (TextUtils.isEmpty(itemListener.adapter.displayedMembers.get(itemListener.position).getUserAlternateNo()))
            UserManagementMobileNew.setUserAlternateMobile(itemListener.adapter.fragment, false);
        else
            UserManagementMobileNew.setUserAlternateMobile(itemListener.adapter.fragment, true);

        // The designation field keeps its layout value when the stored designation is empty by
        // KPOSTValidation.isEmpty; for a "Group of Members" office the same designation also goes
        // into subRelationField, so both fields show one stored value.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation())) {
            itemListener.adapter.fragment.companyDesignationInput.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation()));
        }
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
            if (!KPOSTValidation.isEmpty(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation())) {
                itemListener.adapter.fragment.subRelationField.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation()));
            }

        }
        // The id and designation fields are shown but cannot be typed into.
        itemListener.adapter.fragment.idInput.setEnabled(false);
        itemListener.adapter.fragment.companyDesignationInput.setEnabled(false);
        // getUserGender() must not be null here. The value "z" in any case is displayed as "Male",
        // and any other value is shown unchanged in genderField.
        if (!itemListener.adapter.displayedMembers.get(itemListener.position).getUserGender().equalsIgnoreCase("z")) {
            itemListener.adapter.fragment.genderField.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getUserGender());
        } else {
            itemListener.adapter.fragment.genderField.setText("Male");
        }

        // The spinner is hidden, so gender is shown only through genderField's text.
        itemListener.adapter.fragment.genderSpinner.setVisibility(View.GONE);
        // The status icon, save and cancel listeners hold this object, and the save and cancel
        // listeners also get this dialog instance.
        itemListener.adapter.fragment.statusIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$9(this));
        itemListener.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$10(this, dialog));
        itemListener.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$11(this, dialog));

        // The dialog is shown only after every view is wired and filled, so its first frame
        // already holds the member's values.
        dialog.show();

    }
}
