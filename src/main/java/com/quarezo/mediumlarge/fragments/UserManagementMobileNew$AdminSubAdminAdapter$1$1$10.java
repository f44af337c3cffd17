/*
 * Validates the fields of the user edit dialog when its save control is clicked. It then sends
 * either a designation change or a full profile edit for the user at the clicked list position.
 * Each field check writes a flag on the fragment through static setters, and a request is built
 * only when the fragment's five flag getters all return true and any typed alternate mobile number
 * is flagged valid. The fragment's change-designation flag picks the request: a small designation
 * payload handled by the $10$1 callback, or a nested profile payload handled by the $10$2
 * callback. Both callbacks hold this listener and reach the fragment, adapter row and dialogs
 * through it.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$10 implements View.OnClickListener {

    /**
     * Row click listener whose outerItem gives the adapter, its display list and the clicked
     * position; every field and row value below is read through it.
     */
    public final EditUserClickListener itemClick;
    /**
     * Edit confirmation dialog; the response callbacks dismiss it together with the fragment's
     * addDialog.
     */
    public final Dialog dialog;

    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$10(EditUserClickListener i,Dialog d) {
        itemClick = i;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        /**
         * Get the text entered in edit dialog and pass the value to server
         */
        if(TextHelper.textLength(itemClick.outerItem.adapter.fragment.mobileNumberInput) < 10)  {
            // A mobile number whose textLength is below 10 is marked invalid, so 9 digits gives
            // false and 10 or more gives true; no upper bound or digit check is made here.
            UserManagementMobileNew.setUserMobilenumber(itemClick.outerItem.adapter.fragment, false);
        }

        else UserManagementMobileNew.setUserMobilenumber(itemClick.outerItem.adapter.fragment, true);

        // The designation is only validated for company accounts
        if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company")
                && TextHelper.textLength(itemClick.outerItem.adapter.fragment.companyDesignationInput) < 3) {
            // With office type Company a designation under 3 characters, such as "HR", fails; for
            // every other office type the flag is set true whatever was typed.
            UserManagementMobileNew.setUserDesignation(itemClick.outerItem.adapter.fragment, false);
        }
        else UserManagementMobileNew.setUserDesignation(itemClick.outerItem.adapter.fragment, true);

        // First name needs at least 3 characters, so "Al" fails and "Ann" passes.
        if(TextHelper.textLength(itemClick.outerItem.adapter.fragment.firstNameField) < 3){
            UserManagementMobileNew.setUserFirstname(itemClick.outerItem.adapter.fragment, false);
        }
        else UserManagementMobileNew.setUserFirstname(itemClick.outerItem.adapter.fragment, true);

        // Last name only has to be non-empty: a length of 0 is the only failing case.
        if(TextHelper.textLength(itemClick.outerItem.adapter.fragment.lastNameInput) < 1){
            UserManagementMobileNew.setUserLastname(itemClick.outerItem.adapter.fragment, false);
        }
        else UserManagementMobileNew.setUserLastname(itemClick.outerItem.adapter.fragment, true);

        // The fragment's spinner flag chooses the gender source, the spinner selection when true
        // or the free-text genderField otherwise; the same flag later picks which one goes into
        // the payload.
        if(UserManagementMobileNew.getSpinnerValue(itemClick.outerItem.adapter.fragment) == true)
        {
            if(TextHelper.spinnerSelectionEquals(itemClick.outerItem.adapter.fragment.genderSpinner,"Male") || TextHelper.spinnerSelectionEquals(itemClick.outerItem.adapter.fragment.genderSpinner,"Female") || TextHelper.spinnerSelectionEquals(itemClick.outerItem.adapter.fragment.genderSpinner,"others") ) {
                UserManagementMobileNew.setUserGender(itemClick.outerItem.adapter.fragment, true);
            }
            else UserManagementMobileNew.setUserGender(itemClick.outerItem.adapter.fragment, false);
        }

        else {
            // Typed gender passes only for Male, Female or others, compared case-insensitively, so
            // "male" passes and "M" fails.
            if(itemClick.outerItem.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Male") || itemClick.outerItem.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Female") || itemClick.outerItem.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("others") ) {
                UserManagementMobileNew.setUserGender(itemClick.outerItem.adapter.fragment, true);
            }
            else UserManagementMobileNew.setUserGender(itemClick.outerItem.adapter.fragment, false);
        }

        // Proceeds only when all five flags read back true; any false one ends in the "enter all
        // details" toast and no request is sent.
        if(UserManagementMobileNew.getUserFirstname(itemClick.outerItem.adapter.fragment) == true
                && UserManagementMobileNew.getUserLastname(itemClick.outerItem.adapter.fragment) == true
                && UserManagementMobileNew.getUserMobilenumber(itemClick.outerItem.adapter.fragment) == true
                && UserManagementMobileNew.getUserGender(itemClick.outerItem.adapter.fragment) == true
                && UserManagementMobileNew.getUserDesignation3(itemClick.outerItem.adapter.fragment) == true
                ) {

            // The alternate number is optional: an empty field skips this check, while a non-empty
            // one must already be flagged valid on the fragment, since this method never sets that
            // flag.
            if (!TextUtils.isEmpty(itemClick.outerItem.adapter.fragment.alternateMobileField.getText().toString())) {
                if (UserManagementMobileNew.getUserAlternateMobile(itemClick.outerItem.adapter.fragment) != true) {
                    Comman.commanToast(itemClick.outerItem.adapter.fragment.getContext(), "Please enter a valid Alternate Mobile number");
                    // Returns without a request and leaves the dialogs open so the user can
                    // correct the number.
                    return;
                }
            }

            // On the designation-change path only the designation is sent, so other field edits in
            // the dialog are not submitted on that click.
            boolean isDesignationChange = UserManagementMobileNew.getChangeDesignation(itemClick.outerItem.adapter.fragment);
            Call<ResponseBody> call = null;
            try {
                if (isDesignationChange) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("companyId",Application.loginInfo.getcompanyId());
                    jsonObject.put("strDesignation",itemClick.outerItem.adapter.fragment.companyDesignationInput.getText().toString());
                    jsonObject.put("admin",Application.loginInfo.getUserId());
                    // The target user is identified by the kpostID of the row at the clicked
                    // position in the adapter's displayList.
                    jsonObject.put("kpostID",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getKpostID());
                    RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                    call = Application.apiClient.changeDesignation(Comman.basic,body);
                    // Response handling, including clearing the change-designation flag on
                    // success, happens in the $10$1 callback.
                    call.enqueue(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$1(this));
                } else {
                    // Both payload halves are rebuilt on every click and kept on the fragment,
                    // replacing any left from a previous edit.
                    itemClick.outerItem.adapter.fragment.adminJson = new JSONObject();
                    itemClick.outerItem.adapter.fragment.historyJson = new JSONObject();

                    itemClick.outerItem.adapter.fragment.adminJson.put("kpostID",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getKpostID());
                    itemClick.outerItem.adapter.fragment.adminJson.put("firstName",itemClick.outerItem.adapter.fragment.firstNameField.getText().toString());
                    itemClick.outerItem.adapter.fragment.adminJson.put("lastName", itemClick.outerItem.adapter.fragment.lastNameInput.getText().toString());
                    itemClick.outerItem.adapter.fragment.adminJson.put("mobileNumber", itemClick.outerItem.adapter.fragment.mobileNumberInput.getText().toString());
                    // Gender comes from the same source that was validated above, so the value
                    // that passed the check is the one sent.
                    if (UserManagementMobileNew.getSpinnerValue(itemClick.outerItem.adapter.fragment) == true)
                        itemClick.outerItem.adapter.fragment.adminJson.put("gender", itemClick.outerItem.adapter.fragment.genderSpinner.getSelectedItem().toString());

                    else itemClick.outerItem.adapter.fragment.adminJson.put("gender", itemClick.outerItem.adapter.fragment.genderField.getText().toString());
                    itemClick.outerItem.adapter.fragment.adminJson.put("dateOfBirth", (Object) null);
                    itemClick.outerItem.adapter.fragment.adminJson.put("createdBy", "user");
                    // Fields the dialog does not edit, such as creation date, email, company id,
                    // password and backup-admin flag, are copied from the existing row object.
                    itemClick.outerItem.adapter.fragment.adminJson.put("createdDate", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserCreateDate());
                    itemClick.outerItem.adapter.fragment.adminJson.put("activeStatus", "Yes");
                    itemClick.outerItem.adapter.fragment.adminJson.put("email", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserEmail());
                    itemClick.outerItem.adapter.fragment.adminJson.put("companyId",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getCompanyId());
                    itemClick.outerItem.adapter.fragment.adminJson.put("password",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserPassword());
                    itemClick.outerItem.adapter.fragment.adminJson.put("isBackUpAdmin",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getBackupAdmin());
                    itemClick.outerItem.adapter.fragment.historyJson.put("kpostID",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getKpostID());
                    itemClick.outerItem.adapter.fragment.historyJson.put("profileStatus",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserProfileStatus());
                    itemClick.outerItem.adapter.fragment.historyJson.put("ssnType",(Object) null);
                    itemClick.outerItem.adapter.fragment.historyJson.put("ssnNumber",(Object) null);
                    itemClick.outerItem.adapter.fragment.historyJson.put("country",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserCountry());
                    itemClick.outerItem.adapter.fragment.historyJson.put("state",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserState());
                    itemClick.outerItem.adapter.fragment.historyJson.put("city",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserCity());
                    itemClick.outerItem.adapter.fragment.historyJson.put("companyName",Application.loginInfo.getCompany());
                    itemClick.outerItem.adapter.fragment.historyJson.put("pinCode",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserPincode());
                    itemClick.outerItem.adapter.fragment.historyJson.put("language",itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserLanguages());
                    // The alternate mobile key is added only when the field is non-empty, so a
                    // blank field leaves it out of the payload.
                    if (!KPOSTValidation.isEmpty(itemClick.outerItem.adapter.fragment.alternateMobileField.getText().toString())) {
                        itemClick.outerItem.adapter.fragment.historyJson.put("alternateMobileno", itemClick.outerItem.adapter.fragment.alternateMobileField.getText().toString());
                    }
                    itemClick.outerItem.adapter.fragment.historyJson.put("createdBy", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserCreatedBy());
                    itemClick.outerItem.adapter.fragment.historyJson.put("preferredLanguage", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserLanguages());
                    itemClick.outerItem.adapter.fragment.historyJson.put("letterHead",(Object) null);
                    itemClick.outerItem.adapter.fragment.historyJson.put("privacySettings", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getPrivacySettings());
                    itemClick.outerItem.adapter.fragment.historyJson.put("privacyStatus", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getPrivacyStatus());

                    // Designation goes into the history part only for Company accounts, and it is
                    // the row's stored designation, not the typed companyDesignationInput text.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        itemClick.outerItem.adapter.fragment.historyJson.put("designation", itemClick.outerItem.adapter.displayList.get(itemClick.outerItem.position).getUserDesignation());
                    }
                    // designationID is the same fixed string on every edit, whatever the office
                    // type.
                    itemClick.outerItem.adapter.fragment.historyJson.put("designationID","6");
                    // The merge runs before historyJson is nested under userProfile, and its
                    // result must be on the fragment before the request is enqueued because the
                    // $10$2 callback builds the local DirectoryDetails from it on success.
                    itemClick.outerItem.adapter.fragment.mergedUserDetails = UserManagementMobileNew.mergeJSONObjects(itemClick.outerItem.adapter.fragment.adminJson,itemClick.outerItem.adapter.fragment.historyJson);
                    itemClick.outerItem.adapter.fragment.adminJson.put("userProfile",itemClick.outerItem.adapter.fragment.historyJson);
                    // The password is left out of the logged copy
                    JSONObject loggedValue = new JSONObject(itemClick.outerItem.adapter.fragment.adminJson.toString());
                    // The copy is made through a string round trip, so removing the key here
                    // leaves the password in adminJson and in the request body.
                    loggedValue.remove("password");
                    Log.e("edt_value", loggedValue.toString());
                    // The body is the nested adminJson, with profile details under userProfile,
                    // not the merged flat object.
                    RequestBody body = RequestBody.create(MediaType.parse(""), itemClick.outerItem.adapter.fragment.adminJson.toString());
                    call = Application.apiClient.edit_user(Comman.basic, body);

                    // enqueue runs the request asynchronously and returns at once; the dialogs
                    // stay open until the callback dismisses them.
                    call.enqueue(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2(this));
                }

            } catch (Exception e) {
                // Any JSON or request-building exception is printed and no request is sent.
                e.printStackTrace();
            }
        }
        else Comman.commanToast(itemClick.outerItem.adapter.fragment.getContext(),"Please enter all details to proceed");
    }
}
