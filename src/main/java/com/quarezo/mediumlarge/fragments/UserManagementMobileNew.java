package com.quarezo.mediumlarge.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.CompanyList;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles adding or reallocating company users, server checks on mobile number and designation,
 * and the bottom dialog listing the companies tied to a mobile number.
 */
public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {

    public static UserManagementMobileNew fragment;
    public JSONObject mergedUserDetails;
    public String generatedId;
    public JSONObject companyJson;
    public JSONObject adminJson;
    public JSONObject historyJson;
    public EditText searchInput;
    public Spinner genderSpinner;
    public Button submitButton;
    public EditText firstNameField;
    public EditText alternateEdit;
    public RelativeLayout layoutParent;
    public RelativeLayout bottomLayout;
    public EditText idInput;
    public EditText alternateMobileInput;
    public EditText alternateMobileField;
    public EditText companyDesignationInput;
    public TextView errorText;
    public UserCompanyListAdapterAdmin companyAdapter;
    public TextView alternateValidationText;
    public SwitcAccount accountSwitcher;
    public RelativeLayout addMemberLayout2;
    public Dialog addUserDialog;
    public RelativeLayout confirmLayoutRel;
    public EditText mobileInput;
    public ImageView qrCode;
    public EditText displayNameField;
    private boolean reallocate;
    private boolean userFirstname;
    private boolean userLastname;
    private boolean checkDesignation;
    public Map<Integer, String> companyNamesById;
    public ArrayList<CompanyList> companyList;

    /**
     * Builds one add or reallocate request and queues it. It returns true once the call is queued,
     * not when the server accepts it, and false only if building the request throws. The server's
     * verdict is handled only in the callback.
     */
    private boolean add_user() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject body;
            // Group of Members use the generated ID; other offices use the entered ID
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                companyJson = new JSONObject();
                adminJson = new JSONObject();
                historyJson = new JSONObject();
                adminJson.put("kpostID", generatedId);
                adminJson.put("firstName", firstNameField.getText().toString());
                adminJson.put("lastName", alternateEdit.getText().toString());
                adminJson.put("mobileNumber", alternateMobileInput.getText().toString());
                // Gender is left out while the spinner still shows the "select" placeholder, in
                // any case.
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select"))
                    adminJson.put("gender", genderSpinner.getSelectedItem().toString());
                adminJson.put("requestType", "user");
                adminJson.put("createdBy", "user");
                adminJson.put("activeStatus", "Yes");
                adminJson.put("email", idInput.getText().toString() + "@members.example");
                adminJson.put("companyId", Application.loginInfo.getcompanyId());
                adminJson.put("admin", Application.loginInfo.getUserId());
                adminJson.put("isBackUpAdmin", "false");

                historyJson.put("kpostID", generatedId);
                // Both branches always send the same fixed designationID.
                historyJson.put("designationID", "6");
                // Designations are sent lower-cased, so "Manager" becomes "manager".
                historyJson.put("designation", displayNameField.getText().toString().toLowerCase());
                historyJson.put("companyName", Application.loginInfo.getCompany());
                historyJson.put("officeType", Application.loginInfo.getofficeType());
                // The alternate mobile is sent only when the field is not empty.
                if (!KPOSTValidation.isEmpty(alternateMobileField.getText().toString()))
                    historyJson.put("alternateMobileno", alternateMobileField.getText().toString());
                companyJson.put("signUpDetails", adminJson);
                companyJson.put("userProfileDetails", historyJson);
                body = companyJson;
            } else {
                companyJson = new JSONObject();
                adminJson = new JSONObject();
                historyJson = new JSONObject();

                adminJson.put("kpostID", idInput.getText().toString());
                adminJson.put("firstName", firstNameField.getText().toString());
                adminJson.put("lastName", alternateEdit.getText().toString());
                adminJson.put("mobileNumber", alternateMobileInput.getText().toString());
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select"))
                    adminJson.put("gender", genderSpinner.getSelectedItem().toString());
                adminJson.put("requestType", "user");
                adminJson.put("createdBy", "user");
                // Uses the device's default time zone and locale, which gives a 19-character
                // "yyyy-MM-dd HH:mm:ss" string.
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                adminJson.put("createdDate", String.valueOf(timeStamp));
                adminJson.put("activeStatus", "Yes");
                adminJson.put("email", idInput.getText().toString() + "@members.example");
                adminJson.put("companyId", Application.loginInfo.getcompanyId());
                adminJson.put("admin", Application.loginInfo.getUserId());
                adminJson.put("isBackUpAdmin", "false");
                // A reallocation differs only by actualMessage. Setting admin again writes the
                // same value.
                if (reallocate) {
                    adminJson.put("actualMessage", "reAllocate");
                    adminJson.put("admin", Application.loginInfo.getUserId());
                }
                historyJson.put("kpostID", idInput.getText().toString());
                historyJson.put("designationID", "6");
                historyJson.put("designation", companyDesignationInput.getText().toString().toLowerCase());
                historyJson.put("companyName", Application.loginInfo.getCompany());
                historyJson.put("officeType", Application.loginInfo.getofficeType());
                if (!KPOSTValidation.isEmpty(alternateMobileField.getText().toString()))
                    historyJson.put("alternateMobileno", alternateMobileField.getText().toString());
                companyJson.put("signUpDetails", adminJson);
                companyJson.put("userProfileDetails", historyJson);
                body = companyJson;
            }
            // The endpoint takes an array, even for a single user.
            jsonArray.put(body);
            Log.e("Re allocate ", jsonArray.toString());
            RequestBody bodyParams = RequestBody.create(
                    MediaType.parse(""),
                    jsonArray.toString());
            retrofit2.Call<ResponseBody> call = Application.apiClient.add_newuser(Comman.basic, bodyParams);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Log.e("resposne add/reallocate", response.toString());
                        try {
                            String path = response.body().string();
                            JSONObject obj = new JSONObject(path);
                            Log.e("resposne url", response.toString() + obj);
                            // The status match ignores case. On any other status the server's
                            // "errorvalue" text is shown instead.
                            if (obj.getString("status").equalsIgnoreCase("SUCCESS")) {
                                try {
                                    // The local directory row is rebuilt from both request halves,
                                    // the old row for this kpostID is deleted, and contacts are
                                    // fetched again. The reload below then shows the server's
                                    // copy.
                                    mergedUserDetails = mergeJSONObjects(adminJson, historyJson);
                                    DirectoryDetails details = new DirectoryDetails(mergedUserDetails);
                                    details.setUserContactAdded("0");
                                    Application.db.deleteDirectorySingle(details.getKpostID());
                                    Application.getContactsFromServer.getContacts();
                                    Comman.showProgressDialogo(getContext(), "Please wait...");

                                    // give the contact sync time before reloading the list
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloadList(UserManagementMobileNew.this);
                                        }
                                    }, 1500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(getActivity(), obj.getString("value"), Toast.LENGTH_SHORT).show();
                                addMemberLayout2.setVisibility(View.GONE);

                                // For Group of Members with a display name, a second request adds
                                // the new member as a contact of the logged-in user. The contact's
                                // email is built from generatedId.
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    if (!KPOSTValidation.isEmpty(displayNameField.getText().toString())) {
                                        try {
                                            JSONObject snackBarContactBody = new JSONObject();
                                            snackBarContactBody.put("kpostID", Application.loginInfo.getUserId());
                                            snackBarContactBody.put("contactID", generatedId);
                                            snackBarContactBody.put("contactName", firstNameField.getText().toString());
                                            snackBarContactBody.put("contactDispayName", displayNameField.getText().toString());
                                            snackBarContactBody.put("mobileNumber", alternateMobileInput.getText().toString());
                                            snackBarContactBody.put("email", generatedId + "@members.example");

                                            RequestBody snackBarContactParams = RequestBody.create(
                                                    MediaType.parse(""),
                                                    snackBarContactBody.toString());
                                            retrofit2.Call<ResponseBody> snackBarContactCall = Application.apiClient.doAddNewContact(Comman.basic, snackBarContactParams);
                                            snackBarContactCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                                                @Override
                                                @TargetApi(Build.VERSION_CODES.N)
                                                @RequiresApi(api = Build.VERSION_CODES.N)
                                                public void onResponse(retrofit2.Call<ResponseBody> snackBarContactCall, Response<ResponseBody> snackBarContactResponse) {
                                                    if (snackBarContactResponse.isSuccessful()) {
                                                        Application.getContactsFromServer.getContacts();
                                                        try {
                                                            String path = snackBarContactResponse.body().string();
                                                            JSONObject snackBarcontactResponseObj = new JSONObject(path);
                                                            if (snackBarcontactResponseObj.getString("status").equalsIgnoreCase("Success")) {
                                                                // This may run after the dismiss further down has
                                                                // already closed the dialog. Dismissing a dialog
                                                                // that is not showing has no effect.
                                                                addUserDialog.dismiss();
                                                                // Stores the display name as the local designation
                                                                // before the list is redrawn.
                                                                Application.db.updateDirectoryForDesignation(generatedId, displayNameField.getText().toString());
                                                                reloadList(UserManagementMobileNew.this);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                                                    t.printStackTrace();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                addUserDialog.dismiss();
                                // Refreshes through the static dashboard instance, so that
                                // instance must exist when this runs.
                                KatchupDashboardMessages.katchupDashboardMessages.refreshafterPostMessage();
                            } else {
                                Toast.makeText(getActivity(), obj.getString("errorvalue"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the server whether the alternate mobile is already used in this company. True means the
     * request was queued. The message shown depends on the office type.
     */
    private boolean alternatemobile_validation() {
        try {
            companyJson = new JSONObject();
            companyJson.put("mobileNumber", alternateMobileField.getText().toString());
            companyJson.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody bodyParams = RequestBody.create(
                    MediaType.parse(""),
                    companyJson.toString());
            Call mobilecall = Application.apiClient.mobile_validation(Comman.basic, bodyParams);
            mobilecall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String resp = response.body().string();
                            JSONObject responseMobileIDobj = new JSONObject(resp);

                            if (responseMobileIDobj.getString("status").equalsIgnoreCase("FAILURE")) {
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members"))
                                    errorText.setText("Already an Employee is using this mobile - Can not be reused");
                                else
                                    errorText.setText("Already a Member is using this mobile - Can not be reused");
                                alternateValidationText.setTextSize(12);
                            } else {
                                alternateValidationText.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void askForPermissions() {

        // Results go to the static fragment instance, which may not be this object.
        new Permission(getContext()).setPermissionListener(fragment)
                .setPermissions(
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.READ_CONTACTS).
                check();
    }

    public static boolean isUserFirstname(UserManagementMobileNew ummn) {
        return ummn.userFirstname;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setUserFirstname(UserManagementMobileNew ummn, boolean userFirstname) {
        ummn.userFirstname = userFirstname;
        return userFirstname;
    }

    /**
     * Lets the server decide whether the designation is acceptable for this company. The flag
     * changes only on a successful HTTP response, so on a network failure it keeps its previous
     * value.
     */
    private boolean checkDesignationExist() {
        try {
            companyJson = new JSONObject();
            companyJson.put("companyId", Application.loginInfo.getcompanyId());
            companyJson.put("strDesignation", companyDesignationInput.getText().toString());
            RequestBody bodyParams = RequestBody.create(
                    MediaType.parse(""),
                    companyJson.toString());
            Call designationCall = Application.apiClient.checkDesignation(Comman.basic, bodyParams);
            designationCall.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String resp = response.body().string();
                            JSONObject responseDesignationobj = new JSONObject(resp);
                            if (responseDesignationobj.getString("status").equalsIgnoreCase("FAILURE")) {
                                // Shows the server's own "value" text as the field error.
                                companyDesignationInput.setError(responseDesignationobj.getString("value"));
                                setCheckDesignation(UserManagementMobileNew.this, false);
                            } else
                                setCheckDesignation(UserManagementMobileNew.this, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Loads the companies linked to a mobile number and shows them in a dialog whose adapter
     * reports clicks back to this fragment. True means the request was queued.
     */
    private boolean company_list(String mobileno) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNumber", mobileno);
            RequestBody bodyParams = RequestBody.create(
                    MediaType.parse(""),
                    jsonObject.toString());
            Call call = Application.apiClient.companyDetails(Comman.basic, bodyParams);
            Log.e("company", jsonObject.toString() + call);
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("onResposne", response.toString());
                    if (response.isSuccessful()) {
                        try {

                            String path = response.body().string();
                            JSONObject obj = new JSONObject(path);
                            // The map and list are replaced on every successful HTTP response,
                            // even when status is not SUCCESS. In that case they stay empty.
                            companyNamesById = new HashMap<>();
                            companyList = new ArrayList<>();
                            // This status check is case-sensitive, unlike the other callbacks in
                            // this class.
                            if (obj.getString("status").equals("SUCCESS")) {
                                // getString returns the text of the value even when the value is a
                                // JSON array, so both an array and an array encoded as a string
                                // parse here.
                                JSONArray jsonArray = new JSONArray(obj.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = (JSONObject) jsonArray.get(i);
                                    // The casts need integer and string values. A missing key, a
                                    // null, or a number that does not fit in an int throws, which
                                    // aborts the whole loop and means no dialog is shown.
                                    companyNamesById.put((Integer) jsonObject.get("companyId"), (String) jsonObject.get("companyName"));
                                    int unreadMessageCount = (Integer) jsonObject.get("unReadMessageCount");
                                    String companyName = (String) jsonObject.get("companyName");
                                    int company_id = (Integer) jsonObject.get("companyId");

                                    CompanyList company = new CompanyList();
                                    company.setCompanyId(company_id);
                                    company.setCompanyName(companyName);
                                    company.setUnreadMessage(unreadMessageCount);
                                    companyList.add(company);
                                }
                                // Sorts by lower-cased name, so "acme" and "Beta" sort as a, b. A
                                // null companyName throws here.
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(CompanyList lhs, CompanyList rhs) {
                                        return lhs.getCompanyName().toLowerCase().compareTo(rhs.getCompanyName().toLowerCase());
                                    }
                                });
                                // values() and keySet() of the same unchanged HashMap iterate in
                                // matching order, so index i pairs a name with its id. That order
                                // is not the sorted order of companyList. If a companyId repeats,
                                // the map keeps the last name while companyList keeps every entry.
                                ArrayList<String> companyNames = new ArrayList<String>(companyNamesById.values());
                                ArrayList<Integer> companyIds = new ArrayList<Integer>(companyNamesById.keySet());
                                addUserDialog = new Dialog(getContext(), R.style.DialogTheme);
                                addUserDialog.setContentView(R.layout.company_list_layout_new);

                                TextView txt_cancel = (TextView) addUserDialog.findViewById(R.id.txt_cancel);
                                RecyclerView company_list = (RecyclerView) addUserDialog.findViewById(R.id.company_list);
                                TextView txt_company_name = (TextView) addUserDialog.findViewById(R.id.txt_company_name);
                                // A single company changes the dialog header text.
                                if (companyList.size() == 1)
                                    txt_company_name.setText("Closed Communication Group");
                                companyAdapter = new UserCompanyListAdapterAdmin(companyList, UserManagementMobileNew.this, getContext(), getActivity(), accountSwitcher);
                                company_list.setAdapter(companyAdapter);
                                company_list.setLayoutManager(new LinearLayoutManager(getContext()));
                                // Re-enables taps on the confirm layout once the list is ready.
                                confirmLayoutRel.setClickable(true);
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                Window window = addUserDialog.getWindow();
                                // Copies the current window attributes first so only width,
                                // height, gravity and animation change. The result is a full-width
                                // sheet anchored to the bottom.
                                lp.copyFrom(window.getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.gravity = Gravity.BOTTOM;
                                lp.windowAnimations = R.style.DialogAnimation;
                                window.setAttributes(lp);

                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        addUserDialog.dismiss();
                                    }
                                });

                                addUserDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean isUserLastname(UserManagementMobileNew ummn) {
        return ummn.userLastname;
    }
}
