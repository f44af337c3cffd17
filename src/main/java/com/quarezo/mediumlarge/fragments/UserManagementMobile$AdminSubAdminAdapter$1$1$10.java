/*
 * Validates the edit-admin dialog and sends the change for the admin at this row's position. Each
 * check stores its result on the fragment through a setter, and the combined getter results decide
 * whether to toast, stop on a bad alternate number, or send. When the fragment's
 * change-designation flag is set, only the designation goes to changeDesignation, handled by the
 * 10$1 callback. Otherwise the handler rebuilds signUpJson and profileJson on the fragment, keeps
 * their merge in mergedProfileJson for the 10$2 callback to store locally, and posts the nested
 * result to edit_user.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$10 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;
    public final Dialog dialog;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$10(UserManagementMobile$AdminSubAdminAdapter$1$1 row, Dialog dialog) {
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only length is checked: fewer than 10 characters fails, so a 9-character number is
        // rejected and any 10 or more pass.
        if (TextHelper.textLength(this.row.item.adapter.fragment.mobileField) < 10) {
            UserManagementMobile.setUserMobilenumber(this.row.item.adapter.fragment, false);
        } else {
            UserManagementMobile.setUserMobilenumber(this.row.item.adapter.fragment, true);
        }
        // The designation rule applies only to "Company" offices, which need at least 3
        // characters. Other office types always pass, so "HR" fails for a company but is accepted
        // elsewhere.
        if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company") || TextHelper.textLength(this.row.item.adapter.fragment.designationField) >= 3) {
            UserManagementMobile.setUserDesignation(this.row.item.adapter.fragment, true);
        } else {
            UserManagementMobile.setUserDesignation(this.row.item.adapter.fragment, false);
        }
        // First name needs at least 3 characters and last name at least 1, so "Al" with "B" fails
        // on the first name alone.
        if (TextHelper.textLength(this.row.item.adapter.fragment.firstNameField) < 3) {
            UserManagementMobile.setUserFirstname(this.row.item.adapter.fragment, false);
        } else {
            UserManagementMobile.setUserFirstname(this.row.item.adapter.fragment, true);
        }
        if (TextHelper.textLength(this.row.item.adapter.fragment.lastNameField) < 1) {
            UserManagementMobile.setUserLastname(this.row.item.adapter.fragment, false);
        } else {
            UserManagementMobile.setUserLastname(this.row.item.adapter.fragment, true);
        }
        boolean isGender = false;
        // The gender comes from the spinner or the text field, depending on getSpinnerValue. The
        // text field is compared ignoring case, so "male" or "OTHERS" pass, while anything else,
        // including empty text, fails.
        if (UserManagementMobile.getSpinnerValue(this.row.item.adapter.fragment)) {
            if (TextHelper.spinnerSelectionEquals(this.row.item.adapter.fragment.genderSpinner, "Male") || TextHelper.spinnerSelectionEquals(this.row.item.adapter.fragment.genderSpinner, "Female") || TextHelper.spinnerSelectionEquals(this.row.item.adapter.fragment.genderSpinner, "others")) {
                isGender = true;
            }
        } else if (this.row.item.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Male") || this.row.item.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Female") || this.row.item.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("others")) {
            isGender = true;
        }
        if (isGender) {
            UserManagementMobile.setUserGender(this.row.item.adapter.fragment, true);
        } else {
            UserManagementMobile.setUserGender(this.row.item.adapter.fragment, false);
        }
        // Any failed check above gives one generic toast without naming the field, and nothing is
        // sent.
        if (!UserManagementMobile.getUserFirstname(this.row.item.adapter.fragment) || !UserManagementMobile.getUserLastname(this.row.item.adapter.fragment) || !UserManagementMobile.getUserMobilenumber(this.row.item.adapter.fragment) || !UserManagementMobile.getUserGender(this.row.item.adapter.fragment) || !UserManagementMobile.getUserDesignation2(this.row.item.adapter.fragment)) {
            Comman.commanToast(this.row.item.adapter.fragment.getContext(), "Please enter all details to proceed");
        } else if (TextUtils.isEmpty(this.row.item.adapter.fragment.alternateMobileField.getText().toString()) || UserManagementMobile.getUserAlternateMobile(this.row.item.adapter.fragment)) {
            // The flag is read once here; when it is set, the other edited fields on the form are
            // not sent in this save.
            boolean isDesignationChange = UserManagementMobile.getChangeDesignation(this.row.item.adapter.fragment);
            try {
                // A designation-only change goes to its own endpoint; otherwise the whole profile is sent
                if (isDesignationChange) {
                    JSONObject designationObject = new JSONObject();
                    designationObject.put("companyId", Application.loginInfo.getcompanyId());
                    designationObject.put("strDesignation", this.row.item.adapter.fragment.designationField.getText().toString());
                    designationObject.put("admin", Application.loginInfo.getUserId());
                    designationObject.put("kpostID", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getKpostID());
                    // The request carries the logged-in company and admin IDs plus the target's
                    // KPOST ID; the 10$1 callback clears the flag after a success.
                    Application.apiClient.changeDesignation(Comman.basic, RequestBody.create(MediaType.parse(""), designationObject.toString())).enqueue(new UserManagementMobile$AdminSubAdminAdapter$1$1$10$1(this));
                } else {
                    // Both objects are replaced on every save, so keys from an earlier edit never
                    // carry over.
                    this.row.item.adapter.fragment.signUpJson = new JSONObject();
                    this.row.item.adapter.fragment.profileJson = new JSONObject();
                    this.row.item.adapter.fragment.signUpJson.put("kpostID", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getKpostID());
                    this.row.item.adapter.fragment.signUpJson.put("firstName", this.row.item.adapter.fragment.firstNameField.getText().toString());
                    this.row.item.adapter.fragment.signUpJson.put("lastName", this.row.item.adapter.fragment.lastNameField.getText().toString());
                    this.row.item.adapter.fragment.signUpJson.put("mobileNumber", this.row.item.adapter.fragment.mobileField.getText().toString());
                    // The spinner path sends the selected item's toString, and the text path sends
                    // the field's current text.
                    Object selectedGender;
                    if (UserManagementMobile.getSpinnerValue(this.row.item.adapter.fragment)) {
                        selectedGender = this.row.item.adapter.fragment.genderSpinner.getSelectedItem();
                    } else {
                        selectedGender = this.row.item.adapter.fragment.genderField.getText();
                    }
                    this.row.item.adapter.fragment.signUpJson.put("gender", selectedGender.toString());
                    // In org.json, put with a null value removes the key. dateOfBirth here, and
                    // ssnType, ssnNumber and letterHead below, are therefore absent from the sent
                    // JSON.
                    this.row.item.adapter.fragment.signUpJson.put("dateOfBirth", (Object) null);
                    this.row.item.adapter.fragment.signUpJson.put("createdBy", "user");
                    // Values not on the form, such as the created date, email, company, password
                    // and backup-admin state, are taken from the admin record, so the edit resends
                    // them unchanged.
                    this.row.item.adapter.fragment.signUpJson.put("createdDate", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserCreateDate());
                    this.row.item.adapter.fragment.signUpJson.put("activeStatus", "Yes");
                    this.row.item.adapter.fragment.signUpJson.put("email", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserEmail());
                    this.row.item.adapter.fragment.signUpJson.put("companyId", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getCompanyId());
                    this.row.item.adapter.fragment.signUpJson.put("password", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserPassword());
                    this.row.item.adapter.fragment.signUpJson.put("isBackUpAdmin", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getBackupAdmin());
                    this.row.item.adapter.fragment.profileJson.put("kpostID", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getKpostID());
                    this.row.item.adapter.fragment.profileJson.put("profileStatus", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserProfileStatus());
                    this.row.item.adapter.fragment.profileJson.put("ssnType", (Object) null);
                    this.row.item.adapter.fragment.profileJson.put("ssnNumber", (Object) null);
                    this.row.item.adapter.fragment.profileJson.put("country", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserCountry());
                    this.row.item.adapter.fragment.profileJson.put("state", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserState());
                    this.row.item.adapter.fragment.profileJson.put("city", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserCity());
                    this.row.item.adapter.fragment.profileJson.put("companyName", Application.loginInfo.getCompany());
                    this.row.item.adapter.fragment.profileJson.put("pinCode", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserPincode());
                    this.row.item.adapter.fragment.profileJson.put("language", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserLanguages());
                    // alternateMobileno is left out when empty rather than sent as a blank string.
                    if (!KPOSTValidation.isEmpty(this.row.item.adapter.fragment.alternateMobileField.getText().toString())) {
                        this.row.item.adapter.fragment.profileJson.put("alternateMobileno", this.row.item.adapter.fragment.alternateMobileField.getText().toString());
                    }
                    this.row.item.adapter.fragment.profileJson.put("createdBy", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserCreatedBy());
                    this.row.item.adapter.fragment.profileJson.put("preferredLanguage", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserLanguages());
                    this.row.item.adapter.fragment.profileJson.put("letterHead", (Object) null);
                    this.row.item.adapter.fragment.profileJson.put("privacySettings", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getPrivacySettings());
                    this.row.item.adapter.fragment.profileJson.put("privacyStatus", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getPrivacyStatus());
                    // The designation is included only for Company offices and comes from the
                    // stored record, not from designationField.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        this.row.item.adapter.fragment.profileJson.put("designation", this.row.item.adapter.visibleAdmins.get(this.row.item.position).getUserDesignation());
                    }
                    this.row.item.adapter.fragment.profileJson.put("designationID", "6");
                    // The merge is computed before signUpJson gains its nested userProfile key.
                    // The 10$2 callback later builds a DirectoryDetails from it after a successful
                    // edit.
                    this.row.item.adapter.fragment.mergedProfileJson = UserManagementMobile.mergeJSONObjects(this.row.item.adapter.fragment.signUpJson, this.row.item.adapter.fragment.profileJson);
                    this.row.item.adapter.fragment.signUpJson.put("userProfile", this.row.item.adapter.fragment.profileJson);
                    Application.apiClient.edit_user(Comman.basic, RequestBody.create(MediaType.parse(""), this.row.item.adapter.fragment.signUpJson.toString())).enqueue(new UserManagementMobile$AdminSubAdminAdapter$1$1$10$2(this));
                }
            } catch (Exception e) {
                // Errors while building or sending are only printed, and the dialog stays open
                // with no message.
                e.printStackTrace();
            }
        } else {
            Comman.commanToast(this.row.item.adapter.fragment.getContext(), "Please enter a valid Alternate Mobile number");
        }
    }
}
