/*
 * Validates the user-edit dialog's inputs on save and, if they pass, sends one of two asynchronous
 * API requests for the list member at the adapter's position. Each check stores its result on the
 * fragment through a UserManagementMobile setter, and a combined check then reads the flags back
 * through getters, so the toast-and-return gate depends on the checks running first. When the
 * fragment's change-designation flag is set, only a designation request goes out. Otherwise
 * signUpJson and profileJson are rebuilt on the fragment and sent as one edit request. Responses
 * are handled by the $10$1 and $10$2 callbacks, each given this handler.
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

public class UserManagementMobile$GetUserAdapter$1$2$10 implements View.OnClickListener
{
        /**
         * Both names hold the same reference, assigned together in the constructor; every fragment
         * access in onClick goes through owner.itemOwner.adapter.fragment.
         */
        public final UserManagementMobile$GetUserAdapter$1$2 owner, editClick;
        public final Dialog dialog;

        public UserManagementMobile$GetUserAdapter$1$2$10(final UserManagementMobile$GetUserAdapter$1$2 owner, final Dialog dialog) {
            this.owner = this.editClick = owner;
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(final View v) {
            // A mobile number counts as valid at ten or more characters as measured by
            // TextHelper.textLength, with no upper bound checked here, so 9 characters fails and
            // 12 passes.
            if (TextHelper.textLength(this.owner.itemOwner.adapter.fragment.mobileField) < 10) {
                UserManagementMobile.setUserMobilenumber(this.owner.itemOwner.adapter.fragment, false);
            }
            else {
                UserManagementMobile.setUserMobilenumber(this.owner.itemOwner.adapter.fragment, true);
            }
            // Designation is required only when the logged-in office type equals "Company",
            // ignoring case; for any other office type the flag is set true even for an empty
            // field. Example: office type "company" with "HR" (length 2) sets false.
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company") && TextHelper.textLength(this.owner.itemOwner.adapter.fragment.designationField) < 3) {
                UserManagementMobile.setUserDesignation(this.owner.itemOwner.adapter.fragment, false);
            }
            else {
                UserManagementMobile.setUserDesignation(this.owner.itemOwner.adapter.fragment, true);
            }
            // First name needs at least three characters and last name at least one, the same
            // thresholds the live text watchers on those fields use.
            if (TextHelper.textLength(this.owner.itemOwner.adapter.fragment.firstNameField) < 3) {
                UserManagementMobile.setUserFirstname(this.owner.itemOwner.adapter.fragment, false);
            }
            else {
                UserManagementMobile.setUserFirstname(this.owner.itemOwner.adapter.fragment, true);
            }
            if (TextHelper.textLength(this.owner.itemOwner.adapter.fragment.lastNameField) < 1) {
                UserManagementMobile.setUserLastname(this.owner.itemOwner.adapter.fragment, false);
            }
            else {
                UserManagementMobile.setUserLastname(this.owner.itemOwner.adapter.fragment, true);
            }
            // Gender is read from the spinner when getSpinnerValue returns true, otherwise from
            // the free-text genderField, and must be Male, Female or others; the text path
            // compares with equalsIgnoreCase, so "FEMALE" passes there.
            if (UserManagementMobile.getSpinnerValue(this.owner.itemOwner.adapter.fragment) ? (!TextHelper.spinnerSelectionEquals(this.owner.itemOwner.adapter.fragment.genderSpinner, "Male") && !TextHelper.spinnerSelectionEquals(this.owner.itemOwner.adapter.fragment.genderSpinner, "Female") && !TextHelper.spinnerSelectionEquals(this.owner.itemOwner.adapter.fragment.genderSpinner, "others")) : (!this.owner.itemOwner.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Male") && !this.owner.itemOwner.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Female") && !this.owner.itemOwner.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("others"))) {
                UserManagementMobile.setUserGender(this.owner.itemOwner.adapter.fragment, false);
            }
            else {
                UserManagementMobile.setUserGender(this.owner.itemOwner.adapter.fragment, true);
            }
            // All five flags must be true or the user gets one generic toast and nothing is sent;
            // the designation result is read back through getUserDesignation2.
            if (!UserManagementMobile.getUserFirstname(this.owner.itemOwner.adapter.fragment) || !UserManagementMobile.getUserLastname(this.owner.itemOwner.adapter.fragment) || !UserManagementMobile.getUserMobilenumber(this.owner.itemOwner.adapter.fragment) || !UserManagementMobile.getUserGender(this.owner.itemOwner.adapter.fragment) || !UserManagementMobile.getUserDesignation2(this.owner.itemOwner.adapter.fragment)) {
                Comman.commanToast(this.owner.itemOwner.adapter.fragment.getContext(), "Please enter all details to proceed");
                return;
            }
            // The alternate number is optional: its flag, read through getUserAlternateMobile and
            // not computed in this method, is consulted only when the field has text.
            if (!TextUtils.isEmpty(this.owner.itemOwner.adapter.fragment.alternateMobileField.getText().toString())) {
                if (!UserManagementMobile.getUserAlternateMobile(this.owner.itemOwner.adapter.fragment)) {
                    Comman.commanToast(this.owner.itemOwner.adapter.fragment.getContext(), "Please enter a valid Alternate Mobile number");
                    return;
                }
            }
            // Only the designation was unlocked for editing: send just the designation change
            if (UserManagementMobile.getChangeDesignation(this.owner.itemOwner.adapter.fragment)) {
                try {
                    // Designation-only payload: company and admin ids come from the logged-in
                    // user, the new text from designationField, and kpostID from the member at the
                    // row's position in visibleMembers.
                    final JSONObject edit_designation = new JSONObject();
                    edit_designation.put("companyId", Application.loginInfo.getcompanyId());
                    edit_designation.put("strDesignation", this.owner.itemOwner.adapter.fragment.designationField.getText().toString());
                    edit_designation.put("admin", Application.loginInfo.getUserId());
                    edit_designation.put("kpostID", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getKpostID());
                    final RequestBody body = RequestBody.create(MediaType.parse(""), edit_designation.toString());
                    // The call is queued asynchronously with the $10$1 callback, and the return
                    // keeps the full profile edit below from also being sent.
                    Application.apiClient.changeDesignation(Comman.basic, body).enqueue(new UserManagementMobile$GetUserAdapter$1$2$10$1(this));
                    return;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            try {
                // Fresh objects on every save, so keys put by an earlier save into these fragment
                // fields do not carry over.
                this.owner.itemOwner.adapter.fragment.signUpJson = new JSONObject();
                this.owner.itemOwner.adapter.fragment.profileJson = new JSONObject();
                // Only names, mobile and gender come from the dialog's inputs; the other values
                // are copied from the member record at the row's position, so the edit resends
                // them as stored.
                this.owner.itemOwner.adapter.fragment.signUpJson.put("kpostID", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getKpostID());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("firstName", this.owner.itemOwner.adapter.fragment.firstNameField.getText().toString());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("lastName", this.owner.itemOwner.adapter.fragment.lastNameField.getText().toString());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("mobileNumber", this.owner.itemOwner.adapter.fragment.mobileField.getText().toString());
                // Gender is taken from the same source the validation above checked, so both
                // places follow getSpinnerValue the same way.
                if (UserManagementMobile.getSpinnerValue(this.owner.itemOwner.adapter.fragment)) {
                    this.owner.itemOwner.adapter.fragment.signUpJson.put("gender", this.owner.itemOwner.adapter.fragment.genderSpinner.getSelectedItem().toString());
                }
                else {
                    this.owner.itemOwner.adapter.fragment.signUpJson.put("gender", this.owner.itemOwner.adapter.fragment.genderField.getText().toString());
                }
                // org.json's put with a null value removes the key rather than writing JSON null,
                // so dateOfBirth, and likewise ssnType, ssnNumber and letterHead below, are absent
                // from the body.
                this.owner.itemOwner.adapter.fragment.signUpJson.put("dateOfBirth", (Object) null);
                // createdBy and activeStatus are fixed literals on every full edit, independent of
                // the member record.
                this.owner.itemOwner.adapter.fragment.signUpJson.put("createdBy", "user");
                this.owner.itemOwner.adapter.fragment.signUpJson.put("createdDate", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserCreateDate());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("activeStatus", "Yes");
                this.owner.itemOwner.adapter.fragment.signUpJson.put("email", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserEmail());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("companyId", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getCompanyId());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("password", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserPassword());
                this.owner.itemOwner.adapter.fragment.signUpJson.put("isBackUpAdmin", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getBackupAdmin());
                this.owner.itemOwner.adapter.fragment.profileJson.put("kpostID", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getKpostID());
                this.owner.itemOwner.adapter.fragment.profileJson.put("profileStatus", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserProfileStatus());
                this.owner.itemOwner.adapter.fragment.profileJson.put("ssnType", (Object) null);
                this.owner.itemOwner.adapter.fragment.profileJson.put("ssnNumber", (Object) null);
                this.owner.itemOwner.adapter.fragment.profileJson.put("country", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserCountry());
                this.owner.itemOwner.adapter.fragment.profileJson.put("state", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserState());
                this.owner.itemOwner.adapter.fragment.profileJson.put("city", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserCity());
                this.owner.itemOwner.adapter.fragment.profileJson.put("companyName", Application.loginInfo.getCompany());
                this.owner.itemOwner.adapter.fragment.profileJson.put("pinCode", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserPincode());
                this.owner.itemOwner.adapter.fragment.profileJson.put("language", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserLanguages());
                // alternateMobileno is added only when the field is non-empty, so an empty field
                // leaves the key out of the profile.
                if (!KPOSTValidation.isEmpty(this.owner.itemOwner.adapter.fragment.alternateMobileField.getText().toString())) {
                    this.owner.itemOwner.adapter.fragment.profileJson.put("alternateMobileno", this.owner.itemOwner.adapter.fragment.alternateMobileField.getText().toString());
                }
                this.owner.itemOwner.adapter.fragment.profileJson.put("createdBy", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserCreatedBy());
                this.owner.itemOwner.adapter.fragment.profileJson.put("preferredLanguage", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserLanguages());
                this.owner.itemOwner.adapter.fragment.profileJson.put("letterHead", (Object) null);
                this.owner.itemOwner.adapter.fragment.profileJson.put("privacySettings", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getPrivacySettings());
                this.owner.itemOwner.adapter.fragment.profileJson.put("privacyStatus", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getPrivacyStatus());
                // For Company office types the designation sent is the member record's stored
                // value, not the designationField text; an edited designation is sent only by the
                // designation-only branch above.
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                    this.owner.itemOwner.adapter.fragment.profileJson.put("designation", this.owner.itemOwner.adapter.visibleMembers.get(this.owner.itemOwner.position).getUserDesignation());
                }
                this.owner.itemOwner.adapter.fragment.profileJson.put("designationID", "6");
                // The merge runs before userProfile is nested into signUpJson, so at call time
                // signUpJson does not yet hold that key.
                this.owner.itemOwner.adapter.fragment.mergedProfileJson = UserManagementMobile.mergeJSONObjects(this.owner.itemOwner.adapter.fragment.signUpJson, this.owner.itemOwner.adapter.fragment.profileJson);
                // The request body is signUpJson with the whole profile object nested under
                // userProfile.
                this.owner.itemOwner.adapter.fragment.signUpJson.put("userProfile", this.owner.itemOwner.adapter.fragment.profileJson);
                final RequestBody body2 = RequestBody.create(MediaType.parse(""), this.owner.itemOwner.adapter.fragment.signUpJson.toString());
                // Queued asynchronously with the $10$2 callback; as the last step, no return is
                // needed.
                Application.apiClient.edit_user(Comman.basic, body2).enqueue(new UserManagementMobile$GetUserAdapter$1$2$10$2(this));
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }
