package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

/**
 * Click handler for one row of GetUserAdapter. It builds and shows the allocate dialog for the
 * entry at val$position in displayedMembers. The nested listeners read that same position when
 * they fill fields or send the request.
 */
public class UserManagementMobileNew$GetUserAdapter$2 implements View.OnClickListener {
    public final UserManagementMobileNew.GetUserAdapter this$1;
    public final int val$position;
    public final UserManagementMobileNew.GetUserAdapter adapter;

    public UserManagementMobileNew$GetUserAdapter$2(UserManagementMobileNew.GetUserAdapter adapter, int position) {
        this.this$1 = adapter;
        this.val$position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        // Each click creates a new Dialog and overwrites addUserDialog and the view fields below.
        // The nested listeners and the $9$1 callback act on whatever the fragment holds when they
        // run.
        this.this$1.fragment.addUserDialog = new Dialog(this.this$1.fragment.getContext(), R.style.Theme_Dialog);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        this.this$1.fragment.addUserDialog.requestWindowFeature(1);
        this.this$1.fragment.addUserDialog.setContentView(R.layout.add_user_dialog);
        // Field names differ from the layout ids. alternateEdit holds edt_user_lastname,
        // alternateMobileInput holds edt_user_mobile, and displayNameField holds edt_sub_relation.
        // The watchers below go by the field names.
        this.this$1.fragment.firstNameField = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_user_firstname);
        this.this$1.fragment.alternateEdit = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_user_lastname);
        this.this$1.fragment.emailEdit = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_user_gender);
        this.this$1.fragment.idInput = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_user_kpostid);
        this.this$1.fragment.alternateMobileInput = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_user_mobile);
        this.this$1.fragment.companyDesignationInput = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_user_designation);
        this.this$1.fragment.formLayout = (LinearLayout)this.this$1.fragment.addUserDialog.findViewById(R.id.save_layout);
        this.this$1.fragment.cancelLayout = (LinearLayout)this.this$1.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        this.this$1.fragment.errorText = (TextView)this.this$1.fragment.addUserDialog.findViewById(R.id.txt_mobile_validation);
        this.this$1.fragment.alternateValidationText = (TextView)this.this$1.fragment.addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
        this.this$1.fragment.alternateMobileField = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_alternate_mobile);
        this.this$1.fragment.headerText2 = (TextView)this.this$1.fragment.addUserDialog.findViewById(R.id.txt_header);
        this.this$1.fragment.addMobileContactIcon = (ImageView)this.this$1.fragment.addUserDialog.findViewById(R.id.img_add_mobileContact);
        this.this$1.fragment.alternateContactIcon = (ImageView)this.this$1.fragment.addUserDialog.findViewById(R.id.img_mobileAlterContact);
        this.this$1.fragment.phoneLabel = (TextView)this.this$1.fragment.addUserDialog.findViewById(R.id.txt_designation);
        this.this$1.fragment.headerLayout2 = (LinearLayout)this.this$1.fragment.addUserDialog.findViewById(R.id.layout_kpostid);
        this.this$1.fragment.dividerTwo = this.this$1.fragment.addUserDialog.findViewById(R.id.view_kpostid);
        this.this$1.fragment.emptyLayout = (LinearLayout)this.this$1.fragment.addUserDialog.findViewById(R.id.layout_sub_relation);
        this.this$1.fragment.designationLayout = (LinearLayout)this.this$1.fragment.addUserDialog.findViewById(R.id.layout_designation);
        this.this$1.fragment.designationView = this.this$1.fragment.addUserDialog.findViewById(R.id.view_designation);
        this.this$1.fragment.dividerThree = this.this$1.fragment.addUserDialog.findViewById(R.id.view_sub_relation);
        this.this$1.fragment.displayNameField = (EditText)this.this$1.fragment.addUserDialog.findViewById(R.id.edt_sub_relation);
        this.this$1.fragment.editUserText = (TextView)this.this$1.fragment.addUserDialog.findViewById(R.id.txt_gender);
        this.this$1.fragment.errorText.setTypeface(Application.robotoMediumTypeface);
        this.this$1.fragment.alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        this.this$1.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);
        this.this$1.fragment.phoneLabel.setTypeface(Application.robotoMediumTypeface);
        // The office type is compared case-insensitively. "Company" allocates an employee, whose
        // name and mobile are typed in. Any other type allocates a member from the stored row.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.this$1.fragment.headerText2.setText("Allocate Employee");
            this.this$1.fragment.editUserText.setText("Gender * ");
        }
        else {
            this.this$1.fragment.headerText2.setText("Allocate Member");
            this.this$1.fragment.editUserText.setText("Gender : ");
        }
        // Offices that are not "Company" hide the kpostid and designation rows and show the
        // sub-relation row. "Company" keeps the layout as inflated.
        if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.this$1.fragment.headerLayout2.setVisibility(View.GONE);
            this.this$1.fragment.dividerTwo.setVisibility(View.GONE);
            this.this$1.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.this$1.fragment.dividerThree.setVisibility(View.VISIBLE);
            this.this$1.fragment.designationLayout.setVisibility(View.GONE);
            this.this$1.fragment.designationView.setVisibility(View.GONE);
        }
        this.this$1.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$1(this));
        this.this$1.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$2(this));
        final RelativeLayout relativeLayout = (RelativeLayout)this.this$1.fragment.addUserDialog.findViewById(R.id.add_header);
        GradientDrawable gradientDrawable;
        // When the first theme color is not empty, the list needs at least three entries. Index 2
        // and index 1 form the header gradient, and index 1 alone fills the buttons.
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        if (!KPOSTValidation.isEmpty(this.this$1.fragment.themeColors.get(0))) {
            relativeLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.this$1.fragment.themeColors.get(2)), Color.parseColor(this.this$1.fragment.themeColors.get(1)) }));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.this$1.fragment.themeColors.get(1)), Color.parseColor(this.this$1.fragment.themeColors.get(1)) });
        }
        else {
            // Without a theme color, the header and both buttons use one flat color.
            relativeLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") }));
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") });
        }
        // Save and cancel share one drawable object. The corner radius set on the next line
        // therefore still reaches both.
        this.this$1.fragment.formLayout.setBackgroundDrawable(gradientDrawable);
        this.this$1.fragment.cancelLayout.setBackgroundDrawable(gradientDrawable);
        gradientDrawable.setCornerRadius(30.0f);
        // The gender spinner is found under the id img_dropdown.
        this.this$1.fragment.genderSpinner = (Spinner)this.this$1.fragment.addUserDialog.findViewById(R.id.img_dropdown);
        // The watchers are attached before the prefill below. Its setText calls fire them and set
        // the validity flags that the save click checks. Moving these after the prefill would
        // leave those flags unset by it.
        this.this$1.fragment.firstNameField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$3(this));
        this.this$1.fragment.alternateEdit.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$4(this));
        this.this$1.fragment.alternateMobileInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$5(this));
        this.this$1.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$6(this));
        this.this$1.fragment.displayNameField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$2$7(this));
        // genderOptions supplies the spinner items in order.
        final ArrayAdapter<String> adapterValue = new ArrayAdapter<String>(this.this$1.fragment.getActivity(), R.layout.spinner_popup, this.this$1.fragment.genderOptions);
        this.this$1.fragment.genderSpinner.setAdapter(adapterValue);
        this.this$1.fragment.genderSpinner.setOnItemSelectedListener(new UserManagementMobileNew$GetUserAdapter$2$8(this));
        // For "Company", only the designation and kpostid are locked and filled from the row. The
        // name and mobile fields stay editable.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.this$1.fragment.companyDesignationInput.setClickable(false);
            this.this$1.fragment.companyDesignationInput.setEnabled(false);
            this.this$1.fragment.idInput.setClickable(false);
            this.this$1.fragment.idInput.setEnabled(false);
            this.this$1.fragment.companyDesignationInput.setText(Comman.capWordFirstLetter(this.this$1.displayedMembers.get(this.val$position).getUserDesignation()));
            this.this$1.fragment.idInput.setText(this.this$1.displayedMembers.get(this.val$position).getKpostID());
        }
        else {
            // For other offices, every contact field is locked and filled from the row, so the
            // user cannot change what the watchers validated.
            this.this$1.fragment.firstNameField.setClickable(false);
            this.this$1.fragment.firstNameField.setEnabled(false);
            this.this$1.fragment.alternateEdit.setClickable(false);
            this.this$1.fragment.alternateEdit.setEnabled(false);
            this.this$1.fragment.alternateMobileInput.setClickable(false);
            this.this$1.fragment.alternateMobileInput.setEnabled(false);
            this.this$1.fragment.alternateMobileField.setClickable(false);
            this.this$1.fragment.alternateMobileField.setEnabled(false);
            this.this$1.fragment.displayNameField.setClickable(false);
            this.this$1.fragment.displayNameField.setEnabled(false);
            this.this$1.fragment.firstNameField.setText(Comman.capWordFirstLetter(this.this$1.displayedMembers.get(this.val$position).getUserContactName()));
            this.this$1.fragment.alternateEdit.setText(Comman.capWordFirstLetter(this.this$1.displayedMembers.get(this.val$position).getUserContactDisplayName()));
            // A stored mobile whose trimmedLength is under 10 fails watcher $2$5 here, and the
            // save click then refuses.
            this.this$1.fragment.alternateMobileInput.setText(Comman.capWordFirstLetter(this.this$1.displayedMembers.get(this.val$position).getUserMobile()));
            if (!KPOSTValidation.isEmpty(this.this$1.displayedMembers.get(this.val$position).getUserDesignation())) {
                this.this$1.fragment.displayNameField.setText(Comman.capWordFirstLetter(this.this$1.displayedMembers.get(this.val$position).getUserDesignation()));
            }
            // A non-empty alternate number prefills the alternate number field.
            if (!KPOSTValidation.isEmpty(this.this$1.displayedMembers.get(this.val$position).getUserAlternateNo())) {
                this.this$1.fragment.alternateMobileField.setText(Comman.capWordFirstLetter(this.this$1.displayedMembers.get(this.val$position).getUserAlternateNo()));
            }
            UserManagementMobileNew.createIdentifier(this.this$1.fragment);
        }
        // The buttons are wired last and the dialog is shown only after every field and listener
        // is in place.
        this.this$1.fragment.formLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$9(this));
        this.this$1.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$2$10(this));
        this.this$1.fragment.addUserDialog.show();
    }
}
