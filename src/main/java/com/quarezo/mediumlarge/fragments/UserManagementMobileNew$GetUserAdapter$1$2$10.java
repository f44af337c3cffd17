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

public class UserManagementMobileNew$GetUserAdapter$1$2$10 implements View.OnClickListener {

    public final EditMemberClickListener this$3;
    public final Dialog val$dialog;
    public final EditMemberClickListener editListener;
    public final Dialog dialog;

    public UserManagementMobileNew$GetUserAdapter$1$2$10(EditMemberClickListener outer, Dialog dialog) {
        this$3 = outer;
        val$dialog = dialog;
        editListener = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        if (this$3.this$2.this$1.this$0.alternateMobileInput.getText().toString().length() < 10) {
            UserManagementMobileNew.setUserMobilenumber(this$3.this$2.this$1.this$0, false);
        } else {
            UserManagementMobileNew.setUserMobilenumber(this$3.this$2.this$1.this$0, true);
        }
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")
                && this$3.this$2.this$1.this$0.companyDesignationInput.getText().toString().length() < 3) {
            UserManagementMobileNew.setUserDesignation(this$3.this$2.this$1.this$0, false);
        } else {
            UserManagementMobileNew.setUserDesignation(this$3.this$2.this$1.this$0, true);
        }

        if (this$3.this$2.this$1.this$0.firstNameField.getText().toString().length() < 3) {
            UserManagementMobileNew.setUserFirstname(this$3.this$2.this$1.this$0, false);
        } else {
            UserManagementMobileNew.setUserFirstname(this$3.this$2.this$1.this$0, true);
        }

        if (this$3.this$2.this$1.this$0.alternateEdit.getText().toString().length() < 1) {
            UserManagementMobileNew.setUserLastname(this$3.this$2.this$1.this$0, false);
        } else {
            UserManagementMobileNew.setUserLastname(this$3.this$2.this$1.this$0, true);
        }


        if (UserManagementMobileNew.getSpinnerValue(this$3.this$2.this$1.this$0) == true) {
            if (this$3.this$2.this$1.this$0.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Male") || this$3.this$2.this$1.this$0.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Female") || this$3.this$2.this$1.this$0.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                UserManagementMobileNew.setUserGender(this$3.this$2.this$1.this$0, true);
            } else {
                UserManagementMobileNew.setUserGender(this$3.this$2.this$1.this$0, false);
            }

        } else {
            if (this$3.this$2.this$1.this$0.emailEdit.getText().toString().equalsIgnoreCase("Male") ||
                    this$3.this$2.this$1.this$0.emailEdit.getText().toString().equalsIgnoreCase("Female") ||
                    this$3.this$2.this$1.this$0.emailEdit.getText().toString().equalsIgnoreCase("others")) {
                UserManagementMobileNew.setUserGender(this$3.this$2.this$1.this$0, true);
            } else {
                UserManagementMobileNew.setUserGender(this$3.this$2.this$1.this$0, false);
            }
        }

        if (UserManagementMobileNew.getUserFirstname(this$3.this$2.this$1.this$0) && UserManagementMobileNew.getUserLastname(this$3.this$2.this$1.this$0) && UserManagementMobileNew.getUserMobilenumber(this$3.this$2.this$1.this$0) && UserManagementMobileNew.getUserGender(this$3.this$2.this$1.this$0) && UserManagementMobileNew.getUserDesignation3(this$3.this$2.this$1.this$0)) {

            if (!TextUtils.isEmpty(this$3.this$2.this$1.this$0.alternateMobileField.getText().toString())
                    && !UserManagementMobileNew.getUserAlternateMobile(this$3.this$2.this$1.this$0)) {
                Comman.commanToast(this$3.this$2.this$1.this$0.getContext(), "Please enter a valid Alternate Mobile number");
                return;
            }

            boolean resDesignation = UserManagementMobileNew.getChangeDesignation(this$3.this$2.this$1.this$0);
            try {
                Call<ResponseBody> call_edit;
                if (resDesignation) {
                    JSONObject j_changeDesignation = new JSONObject();
                    j_changeDesignation.put("companyId", Application.loginInfo.getcompanyId());
                    j_changeDesignation.put("strDesignation", this$3.this$2.this$1.this$0.companyDesignationInput.getText().toString());
                    j_changeDesignation.put("admin", Application.loginInfo.getUserId());
                    j_changeDesignation.put("kpostID", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID());


                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), j_changeDesignation.toString());

                    call_edit = Application.apiClient.changeDesignation(Comman.basic, postRequest);
                    call_edit.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String json_res = response.body().string();
                                    JSONObject jsonObject = new JSONObject(json_res);
                                    Log.e("resposne", jsonObject.toString());

                                    if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                                        Toast.makeText(this$3.this$2.this$1.this$0.getActivity(), "Profile Edited Successfully", Toast.LENGTH_SHORT).show();
                                        this$3.this$2.this$1.this$0.addDialog.dismiss();

                                        DirectoryDetails directoryDetails = this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position);
                                        directoryDetails.setUserDesignation(this$3.this$2.this$1.this$0.companyDesignationInput.getText().toString());
                                        Application.db.updateDirectory(directoryDetails);

                                        Application.getContactsFromServer.getContacts();
                                        UserManagementMobileNew.reloadList(this$3.this$2.this$1.this$0);

                                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {

                                            if (KPOSTValidation.isEmpty(this$3.this$2.this$1.this$0.displayNameField.getText().toString())) {
                                            } else {
                                                try {
                                                    JSONObject json = new JSONObject();
                                                    json.put("kpostID", Application.loginInfo.getUserId());
                                                    json.put("contactID", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID());
                                                    json.put("contactName", this$3.this$2.this$1.this$0.firstNameField.getText().toString());
                                                    json.put("contactDispayName", this$3.this$2.this$1.this$0.displayNameField.getText().toString());
                                                    json.put("mobileNumber", this$3.this$2.this$1.this$0.alternateMobileInput.getText().toString());
                                                    json.put("email", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID() + "@mail.example");

                                                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), json.toString());
                                                    Application.apiClient.doAddNewContact(Comman.basic, postRequest).enqueue(new Callback<ResponseBody>() {
                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                try {
                                                                    String jsonData = response.body().string();
                                                                    final JSONObject responceObjact = new JSONObject(jsonData);

                                                                    if (responceObjact.getString("status").equalsIgnoreCase("Success")) {
                                                                        val$dialog.dismiss();
                                                                        this$3.this$2.this$1.this$0.addDialog.dismiss();
                                                                        Application.db.updateDirectoryForDesignation(this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID(), this$3.this$2.this$1.this$0.displayNameField.getText().toString());
                                                                        Application.getContactsFromServer.getContacts();
                                                                        UserManagementMobileNew.callReloadListAdmin(this$3.this$2.this$1.this$0);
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
                                        val$dialog.dismiss();
                                        this$3.this$2.this$1.this$0.addDialog.dismiss();

                                    } else {
                                        if (jsonObject.has("value")) {
                                            Toast.makeText(this$3.this$2.this$1.this$0.getActivity(), jsonObject.getString("value"), Toast.LENGTH_SHORT).show();
                                        }
                                        val$dialog.dismiss();
                                        this$3.this$2.this$1.this$0.addDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Log.e("Edit resposne", "failure");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.printStackTrace();
                            Toast.makeText(this$3.this$2.this$1.this$0.getActivity(), "Unable to edit profile. Please check your connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    this$3.this$2.this$1.this$0.adminJson = new JSONObject();
                    this$3.this$2.this$1.this$0.historyJson = new JSONObject();

                    this$3.this$2.this$1.this$0.adminJson.put("kpostID", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID());
                    this$3.this$2.this$1.this$0.adminJson.put("firstName", this$3.this$2.this$1.this$0.firstNameField.getText().toString());
                    this$3.this$2.this$1.this$0.adminJson.put("lastName", this$3.this$2.this$1.this$0.alternateEdit.getText().toString());
                    this$3.this$2.this$1.this$0.adminJson.put("mobileNumber", this$3.this$2.this$1.this$0.alternateMobileInput.getText().toString());

                    if (UserManagementMobileNew.getSpinnerValue(this$3.this$2.this$1.this$0) == true)
                        this$3.this$2.this$1.this$0.adminJson.put("gender", this$3.this$2.this$1.this$0.genderSpinner.getSelectedItem().toString());
                    else
                        this$3.this$2.this$1.this$0.adminJson.put("gender", this$3.this$2.this$1.this$0.emailEdit.getText().toString());

                    this$3.this$2.this$1.this$0.adminJson.put("dateOfBirth", null);
                    this$3.this$2.this$1.this$0.adminJson.put("createdBy", "user");
                    this$3.this$2.this$1.this$0.adminJson.put("createdDate", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserCreateDate());
                    this$3.this$2.this$1.this$0.adminJson.put("activeStatus", "Yes");
                    this$3.this$2.this$1.this$0.adminJson.put("email", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserEmail());
                    this$3.this$2.this$1.this$0.adminJson.put("companyId", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getCompanyId());
                    this$3.this$2.this$1.this$0.adminJson.put("password", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserPassword());
                    this$3.this$2.this$1.this$0.adminJson.put("isBackUpAdmin", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getBackupAdmin());


                    this$3.this$2.this$1.this$0.historyJson.put("kpostID", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID());
                    this$3.this$2.this$1.this$0.historyJson.put("profileStatus", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserProfileStatus());
                    this$3.this$2.this$1.this$0.historyJson.put("ssnType", null);
                    this$3.this$2.this$1.this$0.historyJson.put("ssnNumber", null);
                    this$3.this$2.this$1.this$0.historyJson.put("country", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserCountry());
                    this$3.this$2.this$1.this$0.historyJson.put("state", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserState());
                    this$3.this$2.this$1.this$0.historyJson.put("city", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserCity());
                    this$3.this$2.this$1.this$0.historyJson.put("companyName", Application.loginInfo.getCompany());
                    this$3.this$2.this$1.this$0.historyJson.put("pinCode", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserPincode());
                    this$3.this$2.this$1.this$0.historyJson.put("language", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserLanguages());
                    if (!KPOSTValidation.isEmpty(this$3.this$2.this$1.this$0.alternateMobileField.getText().toString())) {
                        this$3.this$2.this$1.this$0.historyJson.put("alternateMobileno", this$3.this$2.this$1.this$0.alternateMobileField.getText().toString());
                    }
                    this$3.this$2.this$1.this$0.historyJson.put("createdBy", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserCreatedBy());
                    this$3.this$2.this$1.this$0.historyJson.put("preferredLanguage", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserLanguages());
                    this$3.this$2.this$1.this$0.historyJson.put("letterHead", null);
                    this$3.this$2.this$1.this$0.historyJson.put("privacySettings", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getPrivacySettings());
                    this$3.this$2.this$1.this$0.historyJson.put("privacyStatus", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getPrivacyStatus());

                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        this$3.this$2.this$1.this$0.historyJson.put("designation", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getUserDesignation());
                    }
                    this$3.this$2.this$1.this$0.historyJson.put("designationID", "6");


                    this$3.this$2.this$1.this$0.mergedUserDetails = UserManagementMobileNew.mergeJSONObjects(this$3.this$2.this$1.this$0.adminJson, this$3.this$2.this$1.this$0.historyJson);


                    this$3.this$2.this$1.this$0.adminJson.put("userProfile", this$3.this$2.this$1.this$0.historyJson);

                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), this$3.this$2.this$1.this$0.adminJson.toString());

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

                                        Toast.makeText(this$3.this$2.this$1.this$0.getActivity(), "Profile Edited Successfully", Toast.LENGTH_SHORT).show();
                                        this$3.this$2.this$1.this$0.addDialog.dismiss();

                                        DirectoryDetails directoryDetails = new DirectoryDetails(this$3.this$2.this$1.this$0.mergedUserDetails);
                                        Application.db.updateDirectory(directoryDetails);

                                        Application.getContactsFromServer.getContacts();
                                        UserManagementMobileNew.reloadList(this$3.this$2.this$1.this$0);

                                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {

                                            if (KPOSTValidation.isEmpty(this$3.this$2.this$1.this$0.displayNameField.getText().toString())) {
                                            } else {
                                                try {
                                                    JSONObject json = new JSONObject();
                                                    json.put("kpostID", Application.loginInfo.getUserId());
                                                    json.put("contactID", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID());
                                                    json.put("contactName", this$3.this$2.this$1.this$0.firstNameField.getText().toString());
                                                    json.put("contactDispayName", this$3.this$2.this$1.this$0.displayNameField.getText().toString());
                                                    json.put("mobileNumber", this$3.this$2.this$1.this$0.alternateMobileInput.getText().toString());
                                                    json.put("email", this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID() + "@mail.example");

                                                    RequestBody postRequest = RequestBody.create(MediaType.parse(""), json.toString());
                                                    Application.apiClient.doAddNewContact(Comman.basic, postRequest).enqueue(new Callback<ResponseBody>() {
                                                        @TargetApi(Build.VERSION_CODES.N)
                                                        @RequiresApi(api = Build.VERSION_CODES.N)
                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                try {
                                                                    String jsonData = response.body().string();
                                                                    final JSONObject responceObjact = new JSONObject(jsonData);

                                                                    if (responceObjact.getString("status").equalsIgnoreCase("Success")) {
                                                                        val$dialog.dismiss();
                                                                        this$3.this$2.this$1.this$0.addDialog.dismiss();
                                                                        Application.db.updateDirectoryForDesignation(this$3.this$2.this$1.displayedMembers.get(this$3.this$2.val$position).getKpostID(), this$3.this$2.this$1.this$0.displayNameField.getText().toString());
                                                                        Application.getContactsFromServer.getContacts();
                                                                        UserManagementMobileNew.callReloadListAdmin(this$3.this$2.this$1.this$0);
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
                                        val$dialog.dismiss();
                                        this$3.this$2.this$1.this$0.addDialog.dismiss();

                                    } else {
                                        if (jsonObject.has("value")) {
                                            Toast.makeText(this$3.this$2.this$1.this$0.getActivity(), jsonObject.getString("value"), Toast.LENGTH_SHORT).show();
                                        }
                                        val$dialog.dismiss();
                                        this$3.this$2.this$1.this$0.addDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Log.e("Edit resposne", "failure");
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.printStackTrace();
                            Toast.makeText(this$3.this$2.this$1.this$0.getActivity(), "Unable to edit profile. Please check your connection and try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            Comman.commanToast(this$3.this$2.this$1.this$0.getContext(), "Please enter all details to proceed");
        }
    }

}
