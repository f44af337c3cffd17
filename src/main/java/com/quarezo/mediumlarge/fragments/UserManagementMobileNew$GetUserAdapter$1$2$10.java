/*
 * Validates the edit-member form held by the fragment and, if it passes, sends the member's
 * changes to the server. Each check stores its outcome through a UserManagementMobileNew setter,
 * and the save goes ahead only when the matching getters all return true. When the
 * change-designation flag is set, only a designation update is posted. Otherwise adminJson and
 * historyJson are built on the fragment, merged, and posted as a full user edit. On success, both
 * paths update the local directory DB, refresh contacts and reload the list. For a "Group of
 * Members" office with a sub-relation entered, they also post an add-contact request.
 */
package com.quarezo.mediumlarge.fragments;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.RequiresApi;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click handler for the save button of the edit-member dialog. It reaches the fragment through
 * editListener.itemListener.adapter.fragment and the edited member through
 * adapter.displayedMembers at itemListener.position.
 */
public class UserManagementMobileNew$GetUserAdapter$1$2$10 implements View.OnClickListener {

    /**
     * Link back to the item listener, adapter and fragment. Every form field, dialog and member
     * record used below is read through this chain.
     */
    public final EditMemberClickListener editListener;
    /**
     * Dialog that holds this button. Each outcome that closes the form dismisses it together with
     * the fragment's addDialog.
     */
    public final Dialog dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$10(EditMemberClickListener outer, Dialog dialog) {
        editListener = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        // The mobile number only has to be at least 10 characters long; no digit check is made
        // here. For example, "98765" (5 characters) stores false and a 12-character entry stores
        // true.
        if (editListener.itemListener.adapter.fragment.mobileNumberInput.getText().toString().length() < 10) {
            UserManagementMobileNew.setUserMobilenumber(editListener.itemListener.adapter.fragment, false);
        } else {
            UserManagementMobileNew.setUserMobilenumber(editListener.itemListener.adapter.fragment, true);
        }
        // The designation needs 3 or more characters only when the office type is "Company",
        // ignoring case. For any other office type the stored result is always true.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")
                && editListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString().length() < 3) {
            UserManagementMobileNew.setUserDesignation(editListener.itemListener.adapter.fragment, false);
        } else {
            UserManagementMobileNew.setUserDesignation(editListener.itemListener.adapter.fragment, true);
        }

        // The first name needs at least 3 characters, so "Al" stores false.
        if (editListener.itemListener.adapter.fragment.firstNameField.getText().toString().length() < 3) {
            UserManagementMobileNew.setUserFirstname(editListener.itemListener.adapter.fragment, false);
        } else {
            UserManagementMobileNew.setUserFirstname(editListener.itemListener.adapter.fragment, true);
        }

        // The last name passes with any non-empty text.
        if (editListener.itemListener.adapter.fragment.lastNameInput.getText().toString().length() < 1) {
            UserManagementMobileNew.setUserLastname(editListener.itemListener.adapter.fragment, false);
        } else {
            UserManagementMobileNew.setUserLastname(editListener.itemListener.adapter.fragment, true);
        }


        // getSpinnerValue selects the gender source: the spinner or the free-text field. Either
        // way, only "Male", "Female" or "others" (ignoring case) are accepted.
        if (UserManagementMobileNew.getSpinnerValue(editListener.itemListener.adapter.fragment) == true) {
            if (editListener.itemListener.adapter.fragment.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Male") || editListener.itemListener.adapter.fragment.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Female") || editListener.itemListener.adapter.fragment.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                UserManagementMobileNew.setUserGender(editListener.itemListener.adapter.fragment, true);
            } else {
                UserManagementMobileNew.setUserGender(editListener.itemListener.adapter.fragment, false);
            }

        } else {
            if (editListener.itemListener.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Male") ||
                    editListener.itemListener.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("Female") ||
                    editListener.itemListener.adapter.fragment.genderField.getText().toString().equalsIgnoreCase("others")) {
                UserManagementMobileNew.setUserGender(editListener.itemListener.adapter.fragment, true);
            } else {
                UserManagementMobileNew.setUserGender(editListener.itemListener.adapter.fragment, false);
            }
        }

        // All five getters must return true. If any returns false, the generic toast in the final
        // else is shown and the dialogs stay open.
        if (UserManagementMobileNew.getUserFirstname(editListener.itemListener.adapter.fragment) && UserManagementMobileNew.getUserLastname(editListener.itemListener.adapter.fragment) && UserManagementMobileNew.getUserMobilenumber(editListener.itemListener.adapter.fragment) && UserManagementMobileNew.getUserGender(editListener.itemListener.adapter.fragment) && UserManagementMobileNew.getUserDesignation3(editListener.itemListener.adapter.fragment)) {

            // The alternate number is optional: an empty field skips this check. A non-empty value
            // that getUserAlternateMobile rejects shows a toast and returns before any request,
            // leaving the form open for correction.
            if (!TextUtils.isEmpty(editListener.itemListener.adapter.fragment.alternateMobileField.getText().toString())
                    && !UserManagementMobileNew.getUserAlternateMobile(editListener.itemListener.adapter.fragment)) {
                Comman.commanToast(editListener.itemListener.adapter.fragment.getContext(), "Please enter a valid Alternate Mobile number");
                return;
            }

            // This flag is set to true or false by the two buttons of the designation confirm
            // dialog. It decides which of the two requests below is sent.
            boolean resDesignation = UserManagementMobileNew.getChangeDesignation(editListener.itemListener.adapter.fragment);
            // Catches JSONException from the put calls while the payload is built. If one is
            // thrown, no request is enqueued and the error is only printed.
            try {
                Call<ResponseBody> call_edit;
                if (resDesignation) {
                    // Designation-only payload: the company id and the admin user id come from the
                    // login, the new designation from the form, and kpostID identifies the edited
                    // member.
                    JSONObject j_changeDesignation = new JSONObject();
                    j_changeDesignation.put("companyId", Application.loginInfo.getcompanyId());
                    j_changeDesignation.put("strDesignation", editListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString());
                    j_changeDesignation.put("admin", Application.loginInfo.getUserId());
                    j_changeDesignation.put("kpostID", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID());


                    // The JSON text is sent as the raw request body.
                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), j_changeDesignation.toString());

                    call_edit = Application.apiClient.changeDesignation(Comman.basic, postRequest);
                    // The call runs asynchronously, so the form stays as it is until one of the
                    // callbacks below runs.
                    call_edit.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A non-2xx response is only logged, and both dialogs remain open.
                            if (response.isSuccessful()) {
                                try {
                                    // The body is read fully once as a string. A null body throws
                                    // here and is caught below, so nothing is dismissed.
                                    String json_res = response.body().string();
                                    JSONObject jsonObject = new JSONObject(json_res);
                                    Log.e("resposne", jsonObject.toString());

                                    // The status is compared ignoring case. If the "status" key is
                                    // missing, getString throws, the catch below handles it, and
                                    // the dialogs stay open.
                                    if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                                        Toast.makeText(editListener.itemListener.adapter.fragment.getActivity(), "Profile Edited Successfully", Toast.LENGTH_SHORT).show();
                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();

                                        // The member object already held in displayedMembers is
                                        // updated in place and then persisted. The reloaded list
                                        // therefore shows the new designation even before the
                                        // contact refresh returns.
                                        DirectoryDetails directoryDetails = editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position);
                                        directoryDetails.setUserDesignation(editListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString());
                                        Application.db.updateDirectory(directoryDetails);

                                        // Contacts are refreshed from the server and the
                                        // fragment's list is reloaded after the local DB write.
                                        Application.getContactsFromServer.getContacts();
                                        UserManagementMobileNew.reloadList(editListener.itemListener.adapter.fragment);

                                        // The extra contact request is sent only when the office
                                        // type is "Group of Members" and the sub-relation field
                                        // has text. An empty field takes the empty branch and adds
                                        // nothing.
                                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {

                                            if (KPOSTValidation.isEmpty(editListener.itemListener.adapter.fragment.subRelationField.getText().toString())) {
                                            } else {
                                                try {
                                                    // Contact payload: the logged-in user owns the
                                                    // contact, the edited member is the contact, and the
                                                    // sub-relation text becomes the display name. The
                                                    // email is built from the member's kpostID with a
                                                    // fixed domain appended.
                                                    JSONObject json = new JSONObject();
                                                    json.put("kpostID", Application.loginInfo.getUserId());
                                                    json.put("contactID", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID());
                                                    json.put("contactName", editListener.itemListener.adapter.fragment.firstNameField.getText().toString());
                                                    json.put("contactDispayName", editListener.itemListener.adapter.fragment.subRelationField.getText().toString());
                                                    json.put("mobileNumber", editListener.itemListener.adapter.fragment.mobileNumberInput.getText().toString());
                                                    json.put("email", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID() + "@mail.example");

                                                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), json.toString());
                                                    // This nested request completes after the outer
                                                    // callback has already dismissed both dialogs. When
                                                    // it succeeds, it stores the sub-relation text
                                                    // through updateDirectoryForDesignation, reading the
                                                    // field at that moment, and then refreshes and
                                                    // reloads the admin list. Errors are only printed.
                                                    Application.apiClient.doAddNewContact(Comman.basic, postRequest).enqueue(new Callback<ResponseBody>() {
                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                try {
                                                                    String jsonData = response.body().string();
                                                                    final JSONObject responceObjact = new JSONObject(jsonData);

                                                                    if (responceObjact.getString("status").equalsIgnoreCase("Success")) {
                                                                        dialog.dismiss();
                                                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();
                                                                        Application.db.updateDirectoryForDesignation(editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID(), editListener.itemListener.adapter.fragment.subRelationField.getText().toString());
                                                                        Application.getContactsFromServer.getContacts();
                                                                        UserManagementMobileNew.callReloadListAdmin(editListener.itemListener.adapter.fragment);
                                                                    }


                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                            t.printStackTrace();
                                                        }
                                                    });


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }
                                        // Both dialogs close as soon as the edit succeeds, without
                                        // waiting for any contact request still in flight.
                                        dialog.dismiss();
                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();

                                    } else {
                                        // On a non-success status, the server's "value" message is
                                        // shown if present. The form is closed either way.
                                        if (jsonObject.has("value")) {
                                            Toast.makeText(editListener.itemListener.adapter.fragment.getActivity(), jsonObject.getString("value"), Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Only logged; the user gets no message and the form stays open.
                                Log.e("Edit resposne", "failure");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.printStackTrace();
                            // On a network failure the form stays open, so the user can retry the
                            // same save.
                            Toast.makeText(editListener.itemListener.adapter.fragment.getActivity(), "Unable to edit profile. Please check your connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // Fresh objects replace any left on the fragment from an earlier edit, so no
                    // stale keys are carried into this request.
                    editListener.itemListener.adapter.fragment.adminJson = new JSONObject();
                    editListener.itemListener.adapter.fragment.historyJson = new JSONObject();

                    // Account-level fields: the name, last name and mobile come from the form, and
                    // the rest are copied from the stored member record.
                    editListener.itemListener.adapter.fragment.adminJson.put("kpostID", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID());
                    editListener.itemListener.adapter.fragment.adminJson.put("firstName", editListener.itemListener.adapter.fragment.firstNameField.getText().toString());
                    editListener.itemListener.adapter.fragment.adminJson.put("lastName", editListener.itemListener.adapter.fragment.lastNameInput.getText().toString());
                    editListener.itemListener.adapter.fragment.adminJson.put("mobileNumber", editListener.itemListener.adapter.fragment.mobileNumberInput.getText().toString());

                    // Gender is read from the same source that was validated above: the spinner or
                    // the text field.
                    if (UserManagementMobileNew.getSpinnerValue(editListener.itemListener.adapter.fragment) == true)
                        editListener.itemListener.adapter.fragment.adminJson.put("gender", editListener.itemListener.adapter.fragment.genderSpinner.getSelectedItem().toString());
                    else
                        editListener.itemListener.adapter.fragment.adminJson.put("gender", editListener.itemListener.adapter.fragment.genderField.getText().toString());

                    editListener.itemListener.adapter.fragment.adminJson.put("dateOfBirth", null);
                    // createdBy and activeStatus are fixed values, not taken from the member.
                    editListener.itemListener.adapter.fragment.adminJson.put("createdBy", "user");
                    editListener.itemListener.adapter.fragment.adminJson.put("createdDate", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserCreateDate());
                    editListener.itemListener.adapter.fragment.adminJson.put("activeStatus", "Yes");
                    editListener.itemListener.adapter.fragment.adminJson.put("email", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserEmail());
                    editListener.itemListener.adapter.fragment.adminJson.put("companyId", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getCompanyId());
                    editListener.itemListener.adapter.fragment.adminJson.put("password", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserPassword());
                    editListener.itemListener.adapter.fragment.adminJson.put("isBackUpAdmin", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getBackupAdmin());


                    // Profile fields, mostly copied unchanged from the stored member. The member's
                    // languages value is written to both "language" and "preferredLanguage".
                    editListener.itemListener.adapter.fragment.historyJson.put("kpostID", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID());
                    editListener.itemListener.adapter.fragment.historyJson.put("profileStatus", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserProfileStatus());
                    editListener.itemListener.adapter.fragment.historyJson.put("ssnType", null);
                    editListener.itemListener.adapter.fragment.historyJson.put("ssnNumber", null);
                    editListener.itemListener.adapter.fragment.historyJson.put("country", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserCountry());
                    editListener.itemListener.adapter.fragment.historyJson.put("state", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserState());
                    editListener.itemListener.adapter.fragment.historyJson.put("city", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserCity());
                    editListener.itemListener.adapter.fragment.historyJson.put("companyName", Application.loginInfo.getCompany());
                    editListener.itemListener.adapter.fragment.historyJson.put("pinCode", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserPincode());
                    editListener.itemListener.adapter.fragment.historyJson.put("language", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserLanguages());
                    // The alternate number is included only when entered; it was already validated
                    // before this point.
                    if (!KPOSTValidation.isEmpty(editListener.itemListener.adapter.fragment.alternateMobileField.getText().toString())) {
                        editListener.itemListener.adapter.fragment.historyJson.put("alternateMobileno", editListener.itemListener.adapter.fragment.alternateMobileField.getText().toString());
                    }
                    editListener.itemListener.adapter.fragment.historyJson.put("createdBy", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserCreatedBy());
                    editListener.itemListener.adapter.fragment.historyJson.put("preferredLanguage", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserLanguages());
                    editListener.itemListener.adapter.fragment.historyJson.put("letterHead", null);
                    editListener.itemListener.adapter.fragment.historyJson.put("privacySettings", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getPrivacySettings());
                    editListener.itemListener.adapter.fragment.historyJson.put("privacyStatus", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getPrivacyStatus());

                    // For "Company" offices the designation is copied from the stored member, not
                    // from the form. Designation edits go through the other request.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        editListener.itemListener.adapter.fragment.historyJson.put("designation", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getUserDesignation());
                    }
                    editListener.itemListener.adapter.fragment.historyJson.put("designationID", "6");


                    // The merge is taken before "userProfile" is added to adminJson.
                    // mergedUserDetails later builds the DirectoryDetails saved on success.
                    editListener.itemListener.adapter.fragment.mergedUserDetails = UserManagementMobileNew.mergeJSONObjects(editListener.itemListener.adapter.fragment.adminJson, editListener.itemListener.adapter.fragment.historyJson);


                    // The request nests the profile fields under "userProfile", while the account
                    // fields stay at the top level.
                    editListener.itemListener.adapter.fragment.adminJson.put("userProfile", editListener.itemListener.adapter.fragment.historyJson);

                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), editListener.itemListener.adapter.fragment.adminJson.toString());

                    call_edit = Application.apiClient.edit_user(Comman.basic, postRequest);
                    call_edit.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String json_res = response.body().string();
                                    JSONObject jsonObject = new JSONObject(json_res);
                                    Log.e("resposne", jsonObject.toString());

                                    if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                                        Toast.makeText(editListener.itemListener.adapter.fragment.getActivity(), "Profile Edited Successfully", Toast.LENGTH_SHORT).show();
                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();

                                        // Unlike the designation path, a new DirectoryDetails is
                                        // built from the merged JSON. The member object in
                                        // displayedMembers is not edited directly.
                                        DirectoryDetails directoryDetails = new DirectoryDetails(editListener.itemListener.adapter.fragment.mergedUserDetails);
                                        Application.db.updateDirectory(directoryDetails);

                                        Application.getContactsFromServer.getContacts();
                                        UserManagementMobileNew.reloadList(editListener.itemListener.adapter.fragment);

                                        // Same contact step as the designation path: it runs only
                                        // for "Group of Members" when the sub-relation field is
                                        // not empty.
                                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {

                                            if (KPOSTValidation.isEmpty(editListener.itemListener.adapter.fragment.subRelationField.getText().toString())) {
                                            } else {
                                                try {
                                                    JSONObject json = new JSONObject();
                                                    json.put("kpostID", Application.loginInfo.getUserId());
                                                    json.put("contactID", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID());
                                                    json.put("contactName", editListener.itemListener.adapter.fragment.firstNameField.getText().toString());
                                                    json.put("contactDispayName", editListener.itemListener.adapter.fragment.subRelationField.getText().toString());
                                                    json.put("mobileNumber", editListener.itemListener.adapter.fragment.mobileNumberInput.getText().toString());
                                                    json.put("email", editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID() + "@mail.example");

                                                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), json.toString());
                                                    Application.apiClient.doAddNewContact(Comman.basic, postRequest).enqueue(new Callback<ResponseBody>() {
                                                        // The callback body matches the designation path's.
                                                        // The annotations declare API level N for lint.
                                                        @TargetApi(Build.VERSION_CODES.N)
                                                        @RequiresApi(api = Build.VERSION_CODES.N)
                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                try {
                                                                    String jsonData = response.body().string();
                                                                    final JSONObject responceObjact = new JSONObject(jsonData);

                                                                    if (responceObjact.getString("status").equalsIgnoreCase("Success")) {
                                                                        dialog.dismiss();
                                                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();
                                                                        Application.db.updateDirectoryForDesignation(editListener.itemListener.adapter.displayedMembers.get(editListener.itemListener.position).getKpostID(), editListener.itemListener.adapter.fragment.subRelationField.getText().toString());
                                                                        Application.getContactsFromServer.getContacts();
                                                                        UserManagementMobileNew.callReloadListAdmin(editListener.itemListener.adapter.fragment);
                                                                    }


                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                            t.printStackTrace();
                                                        }
                                                    });


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }
                                        // Closes the form right after success, regardless of the
                                        // pending contact request.
                                        dialog.dismiss();
                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();

                                    } else {
                                        // The server's "value" text, if present, explains the
                                        // rejection. Both dialogs close either way.
                                        if (jsonObject.has("value")) {
                                            Toast.makeText(editListener.itemListener.adapter.fragment.getActivity(), jsonObject.getString("value"), Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.dismiss();
                                        editListener.itemListener.adapter.fragment.addDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // A non-2xx response is logged only, and the form stays open.
                                Log.e("Edit resposne", "failure");
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.printStackTrace();
                            Toast.makeText(editListener.itemListener.adapter.fragment.getActivity(), "Unable to edit profile. Please check your connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                // Catches failures while building the request; nothing is sent and nothing is
                // shown to the user.
                e.printStackTrace();
            }


        } else {
            // A single generic message covers every failed field. The dialogs stay open so the
            // user can correct their input.
            Comman.commanToast(editListener.itemListener.adapter.fragment.getContext(), "Please enter all details to proceed");
        }
    }

}
