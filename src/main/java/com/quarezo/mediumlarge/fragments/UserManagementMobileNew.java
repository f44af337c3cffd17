/*
 * Runs the admin's member-management screen. It lists the members held in the local directory
 * database and, through dialogs, adds a member, prefills one from a phone contact, switches to
 * another company account, logs out and opens an upgrade payment. onCreateView must run first,
 * because it binds most views, loads the theme colours into themeColors and stores the instance in
 * the static fragment field that permission requests use. The add dialogs point shared fields such
 * as firstNameField and idInput at their own widgets. Text watchers and asynchronous Retrofit
 * replies set private validation flags, and the save handlers check those flags before add_user
 * builds its request from whatever widgets the fields last pointed at. After a successful add, the
 * local directory is refreshed and reload_list rebuilds the visible list and counters.
 */
package com.quarezo.mediumlarge.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.logging.TextHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.onesignal.OneSignal;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KPOSTDatabase;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.CompanyList;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MobileContacts;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.GpsTracker;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for many things at once. It passes itself to setOnClickListener
 * for the dashboard layouts, serves as the spinner selection listener in both add dialogs,
 * receives the payment, back-press and permission callbacks, and acts as the SwitcAccount handed
 * to the company list adapter through accountSwitcher. A change to any one of these interface
 * methods affects every screen element registered with the fragment.
 */
public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {

    /**
     * Assigned to the newest instance in onCreateView. askForPermissions registers this object,
     * not necessarily the calling instance, as the permission listener, so permission results go
     * to whichever fragment most recently built its view.
     */
    public static UserManagementMobileNew fragment;
    /**
     * Filled only after a successful add. It is adminJson with every historyJson key copied in,
     * and it becomes the DirectoryDetails whose local copy is deleted before contacts are fetched
     * again.
     */
    public JSONObject mergedUserDetails;
    /**
     * Set from the value returned by id_creation. In the "Group of Members" path, add_user uses it
     * as the new member's kpostID and the follow-up contact request uses it as contactID, so it
     * must arrive before Save is pressed.
     */
    public String generatedId;
    /**
     * Scratch JSON objects shared across requests. add_user, both mobile validations,
     * checkDesignationExist and UserHistoryAdapter binding all reassign companyJson. The add_user
     * success callback later reads adminJson and historyJson, so those two must still hold this
     * request's data when the reply arrives.
     */
    public JSONObject companyJson;
    public JSONObject adminJson;
    public JSONObject historyJson;
    public EditText searchInput;
    public Spinner genderSpinner;
    public Button switchLoginButton;
    public EditText firstNameField;
    public EditText lastNameInput;
    public RelativeLayout layoutParent;
    public RelativeLayout logoutDashLayout;
    public EditText idInput;
    public EditText mobileNumberInput;
    public EditText alternateMobileField;
    public EditText companyDesignationInput;
    public TextView mobileValidationText;
    public UserCompanyListAdapterAdmin companyAdapter;
    public TextView alternateValidationText;
    public SwitcAccount accountSwitcher;
    public RelativeLayout nextCancelLayout;
    public Dialog addUserDialog;
    public RelativeLayout switchAccountLayout;
    public EditText mobileInput;
    public ImageView qrCode;
    public EditText subRelationField;
    /**
     * When true, the non-group branch of add_user adds actualMessage "reAllocate" to the sign-up
     * block. Opening the add-member dialog from layout_addmember resets it to false, and
     * setReallocate is the only shown way to turn it on.
     */
    private boolean reallocate;
    private boolean userFirstname;
    private boolean userLastname;
    private boolean checkDesignation;
    /**
     * Rebuilt on every successful company_list reply, keyed by companyId with the company name as
     * value. HashMap order is unspecified, so lists taken from its keys or values have no fixed
     * order.
     */
    public Map<Integer, String> companyNamesById;
    /**
     * The same companies as companyNamesById, sorted by name without regard to case. This list is
     * what the switch-account dialog's adapter shows.
     */
    public ArrayList<CompanyList> companyList;

    /**
     * Builds one sign-up record from the add dialog's widgets, wraps it in a one-element JSON
     * array and posts it with add_newuser. The return value is true once the call is queued and
     * false only if building the JSON throws, so it never reflects the server's answer. The reply
     * toasts the server message, refreshes the local directory and, for groups with a relation
     * entered, adds the member as a contact as well.
     */
    private boolean add_user() {
        try {
            // The endpoint receives an array even though exactly one record is put into it below.
            JSONArray jsonArray = new JSONArray();
            JSONObject body;
            // Group of Members use the generated ID; other offices use the entered ID
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                companyJson = new JSONObject();
                adminJson = new JSONObject();
                historyJson = new JSONObject();
                adminJson.put("kpostID", generatedId);
                adminJson.put("firstName", firstNameField.getText().toString());
                adminJson.put("lastName", lastNameInput.getText().toString());
                adminJson.put("mobileNumber", mobileNumberInput.getText().toString());
                // The first gender option is "Select", so this case-insensitive test leaves gender
                // out of the request while the placeholder is still chosen.
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select"))
                    adminJson.put("gender", genderSpinner.getSelectedItem().toString());
                adminJson.put("requestType", "user");
                adminJson.put("createdBy", "user");
                adminJson.put("activeStatus", "Yes");
                // The email is the text of idInput plus a fixed domain. In this branch id_creation
                // writes the same generated value into both idInput and generatedId, so the email
                // and kpostID normally carry the same identifier.
                adminJson.put("email", idInput.getText().toString() + "@members.example");
                adminJson.put("companyId", Application.loginInfo.getcompanyId());
                adminJson.put("admin", Application.loginInfo.getUserId());
                adminJson.put("isBackUpAdmin", "false");

                historyJson.put("kpostID", generatedId);
                historyJson.put("designationID", "6");
                // Lower-cased before sending, so "Head Nurse" goes out as "head nurse". In this
                // branch the designation comes from the relation field, not the designation field,
                // which is hidden for groups.
                historyJson.put("designation", subRelationField.getText().toString().toLowerCase());
                historyJson.put("companyName", Application.loginInfo.getCompany());
                historyJson.put("officeType", Application.loginInfo.getofficeType());
                // The alternate mobile is optional. It is put into the profile block only when the
                // field holds text, so an empty field adds no key at all.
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
                adminJson.put("lastName", lastNameInput.getText().toString());
                adminJson.put("mobileNumber", mobileNumberInput.getText().toString());
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select"))
                    adminJson.put("gender", genderSpinner.getSelectedItem().toString());
                adminJson.put("requestType", "user");
                adminJson.put("createdBy", "user");
                // Formatted with the device's default time zone and locale. Only this branch sends
                // createdDate; the group branch leaves it out.
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                adminJson.put("createdDate", String.valueOf(timeStamp));
                adminJson.put("activeStatus", "Yes");
                adminJson.put("email", idInput.getText().toString() + "@members.example");
                adminJson.put("companyId", Application.loginInfo.getcompanyId());
                adminJson.put("admin", Application.loginInfo.getUserId());
                adminJson.put("isBackUpAdmin", "false");
                // Reallocation reuses the same request and only marks it with actualMessage. The
                // second put of "admin" writes the same user id that was already set a few lines
                // above.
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
            jsonArray.put(body);
            Log.e("Re allocate ", jsonArray.toString());
            // With an empty type string, OkHttp parses no media type, so this body is sent without
            // a Content-Type header. doLogin and logoutUser instead declare application/json.
            RequestBody bodyParams = RequestBody.create(
                    MediaType.parse(""),
                    jsonArray.toString());
            // Every API call in this class passes Comman.basic as the first argument, ahead of the
            // body.
            retrofit2.Call<ResponseBody> call = Application.apiClient.add_newuser(Comman.basic, bodyParams);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx reply does nothing visible here. No toast is shown and the dialog
                    // stays as it is; only onFailure, for transport errors, shows a message.
                    if (response.isSuccessful()) {
                        Log.e("resposne add/reallocate", response.toString());
                        try {
                            // The response body can be read only once. The string is parsed a
                            // single time and then reused.
                            String path = response.body().string();
                            JSONObject obj = new JSONObject(path);
                            Log.e("resposne url", response.toString() + obj);
                            if (obj.getString("status").equalsIgnoreCase("SUCCESS")) {
                                try {
                                    // mergeJSONObjects writes into adminJson itself, so after this
                                    // line adminJson also holds the profile keys. kpostID appears
                                    // in both objects with the same value, so the overwrite
                                    // changes nothing.
                                    mergedUserDetails = mergeJSONObjects(adminJson, historyJson);
                                    DirectoryDetails details = new DirectoryDetails(mergedUserDetails);
                                    details.setUserContactAdded("0");
                                    // The stale local entry for this id is removed before the
                                    // contact refresh starts, so the list cannot show the old copy
                                    // next to the refreshed one.
                                    Application.db.deleteDirectorySingle(details.getKpostID());
                                    Application.getContactsFromServer.getContacts();
                                    // The progress dialog shown here is closed by reload_list,
                                    // which calls Comman.hideProgressDialog as its first step once
                                    // the 1500 ms delay has passed.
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
                                // The SUCCESS reply carries its user-facing text in "value";
                                // failures use "errorvalue" instead.
                                Toast.makeText(getActivity(), obj.getString("value"), Toast.LENGTH_SHORT).show();
                                nextCancelLayout.setVisibility(View.GONE);

                                // Only groups with a relation entered take this path. It makes a
                                // second request that adds the new member to the admin's own
                                // contacts, with the relation as the display name.
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    if (!KPOSTValidation.isEmpty(subRelationField.getText().toString())) {
                                        try {
                                            JSONObject snackBarContactBody = new JSONObject();
                                            snackBarContactBody.put("kpostID", Application.loginInfo.getUserId());
                                            snackBarContactBody.put("contactID", generatedId);
                                            snackBarContactBody.put("contactName", firstNameField.getText().toString());
                                            snackBarContactBody.put("contactDispayName", subRelationField.getText().toString());
                                            snackBarContactBody.put("mobileNumber", mobileNumberInput.getText().toString());
                                            // Uses generatedId instead of idInput for the email,
                                            // so it matches the kpostID sent for group members.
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
                                                        // The contact refresh starts on any 2xx reply,
                                                        // before the status is checked, so it runs even when
                                                        // the contact add reports failure.
                                                        Application.getContactsFromServer.getContacts();
                                                        try {
                                                            String path = snackBarContactResponse.body().string();
                                                            JSONObject snackBarcontactResponseObj = new JSONObject(path);
                                                            if (snackBarcontactResponseObj.getString("status").equalsIgnoreCase("Success")) {
                                                                addUserDialog.dismiss();
                                                                // Writes the relation into the local designation of
                                                                // the new entry, so the list can show it before the
                                                                // server copy is fetched again. The list is then
                                                                // rebuilt immediately, without the delay used above.
                                                                Application.db.updateDirectoryForDesignation(generatedId, subRelationField.getText().toString());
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
                                // Runs as soon as the contact request is queued, before its reply.
                                // The later dismiss in that reply acts on a dialog that is already
                                // closed.
                                addUserDialog.dismiss();
                                // Reaches another screen through a static instance field of
                                // KatchupDashboardMessages. If that field is null, the exception
                                // lands in the catch below and is only printed, after the toast
                                // and dismiss have already happened.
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
                    // Only transport failures, such as no network or a timeout, reach this toast.
                    // Server-side rejections come back through onResponse.
                    Toast.makeText(getActivity(), "Unable to add member, please try again", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Checks whether the alternate number is already used in this company. The reply changes only
     * the text of alternateValidationText; the watcher that calls this method has already made the
     * view visible. The return value only says whether the request was queued.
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

                            // "FAILURE" means the number is taken. Any other status clears the
                            // message, and a non-2xx reply or a failed call leaves the previous
                            // message in place.
                            if (responseMobileIDobj.getString("status").equalsIgnoreCase("FAILURE")) {
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members"))
                                    alternateValidationText.setText("Already an Employee is using this mobile - Can not be reused");
                                else
                                    alternateValidationText.setText("Already a Member is using this mobile - Can not be reused");
                                // Applied only with the warning text, so a cleared message keeps
                                // whatever size the layout gave it.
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

    /**
     * Asks for phone-state and contact access together through the project's Permission helper.
     * The answer comes back to onPermissionGranted or onPermissionDenied of the static fragment
     * instance.
     */
    private void askForPermissions() {

        new Permission(getContext()).setPermissionListener(fragment)
                .setPermissions(
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.READ_CONTACTS).
                check();
    }

    /**
     * Static accessors like this one give anonymous listeners, inner adapters and the separate
     * action-sheet classes access to private validation flags. Each takes the fragment explicitly,
     * and each setter returns the value it stored.
     */
    public static boolean isUserFirstname(UserManagementMobileNew ummn) {
        return ummn.userFirstname;
    }

    public static boolean setUserFirstname(UserManagementMobileNew ummn, boolean userFirstname) {
        ummn.userFirstname = userFirstname;
        return userFirstname;
    }

    /**
     * Asks the server whether the typed designation already exists in this company. A "FAILURE"
     * status marks the field with the server's message and clears checkDesignation; any other
     * status sets it. Until a reply arrives the flag keeps its previous value, false at first,
     * which the non-group save path reads as "designation exists".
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
                            // The order is: set the error text first, then clear the flag. Both
                            // run on the main thread, so the save handler sees them change
                            // together.
                            if (responseDesignationobj.getString("status").equalsIgnoreCase("FAILURE")) {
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
     * Fetches every company registered for the given mobile number and shows them in a bottom
     * sheet for switching accounts. The click that starts this method makes switchAccountLayout
     * unclickable, and it is made clickable again below, once a SUCCESS reply has built the sheet.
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
                    // Any non-2xx reply or failed call leaves the sheet unshown and
                    // switchAccountLayout unclickable, since only the success path below restores
                    // it.
                    if (response.isSuccessful()) {
                        try {

                            String path = response.body().string();
                            JSONObject obj = new JSONObject(path);
                            // Both collections are replaced before the status is checked, so a
                            // non-SUCCESS reply leaves them empty rather than holding the previous
                            // companies.
                            companyNamesById = new HashMap<>();
                            companyList = new ArrayList<>();
                            // Compared case-sensitively here, unlike the other replies in this
                            // class, which use equalsIgnoreCase.
                            if (obj.getString("status").equals("SUCCESS")) {
                                JSONArray jsonArray = new JSONArray(obj.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = (JSONObject) jsonArray.get(i);
                                    // The casts rely on org.json decoding whole numbers as
                                    // Integer. A companyId or count sent as a string raises
                                    // ClassCastException, which is caught below and leaves the
                                    // sheet unshown.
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
                                // Sorted by lower-cased name, so "alpha" and "Beta" appear in that
                                // order regardless of case.
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(CompanyList lhs, CompanyList rhs) {
                                        return lhs.getCompanyName().toLowerCase().compareTo(rhs.getCompanyName().toLowerCase());
                                    }
                                });
                                ArrayList<String> companyNames = new ArrayList<String>(companyNamesById.values());
                                ArrayList<Integer> companyIds = new ArrayList<Integer>(companyNamesById.keySet());
                                // Reuses the addUserDialog field for the company sheet.
                                // showPopUp's login button later dismisses addUserDialog, which at
                                // that point is this sheet.
                                addUserDialog = new Dialog(getContext(), R.style.DialogTheme);
                                addUserDialog.setContentView(R.layout.company_list_layout_new);

                                TextView txt_cancel = addUserDialog.findViewById(R.id.txt_cancel);
                                RecyclerView company_list = addUserDialog.findViewById(R.id.company_list);
                                TextView txt_company_name = addUserDialog.findViewById(R.id.txt_company_name);
                                // With only one company, the header text changes to a fixed label.
                                if (companyList.size() == 1)
                                    txt_company_name.setText("Closed Communication Group");
                                // The adapter receives accountSwitcher, which onCreateView set to
                                // this fragment, so choosing a company calls switchDetail and then
                                // showPopUp here.
                                companyAdapter = new UserCompanyListAdapterAdmin(companyList, UserManagementMobileNew.this, getContext(), getActivity(), accountSwitcher);
                                company_list.setAdapter(companyAdapter);
                                company_list.setLayoutManager(new LinearLayoutManager(getContext()));
                                switchAccountLayout.setClickable(true);
                                // Copies the window's current attributes, then makes the sheet
                                // full width, content height and anchored to the bottom with the
                                // slide animation style.
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                Window window = addUserDialog.getWindow();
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

    // Views, replies and flags the member and admin action sheets (the $ and *Listener classes)
    // keep on this fragment.
    public Dialog addDialog;
    public ImageView avatarImage, avatarView, dialogKatchupIcon, dialogKallIcon, editUserDialogIcon, terminateDialogIcon, resetPasswordDialogIcon, historyDialogIcon, subAdminDialogIcon,
            reallocateDialogIcon, dialogCancelIcon, changeRoleDialogIcon, editDesignationIcon, statusIcon;
    public TextView dialogNameText, terminateText, dialogDesignationText, createDateHeaderText, modifiedDateHeaderText, designationLabel,
            saveText, messageText, cancelText, designationLabelText;
    public LinearLayout changeRoleDialogLayout, editUserDialogLayout, editLayout, resetPasswordDialogLayout, historyDialogLayout, subAdminDialogLayout, reallocateDialogLayout,
            directoryHeaderLayout;
    public EditText designationEditText, lastNameEditText, mobileEditText;
    public String memberName, firstName, memberRole;
    private boolean userGender, mobileContacts, spinnerValue, changeDesignation, members_free, members_3, members_6,
            members_12;
    private String relationValue = "";

    /**
     * Static bridges like this one forward to the private method of the instance passed in. This
     * lets inner adapters and the separate listener classes start requests without access to
     * private members.
     */
    public static boolean callAddUser(UserManagementMobileNew fragment) {
        return fragment.add_user();
    }

    public static boolean createIdentifier(UserManagementMobileNew fragment) {
        return fragment.id_creation();
    }

    public static boolean checkDesignationExists(UserManagementMobileNew fragment) {
        return fragment.checkDesignationExist();
    }

    public static boolean checkMobileValidation(UserManagementMobileNew fragment) {
        return callMobileValidation(fragment);
    }

    public static boolean checkAlternateMobileValidation(UserManagementMobileNew fragment) {
        return callAlternateMobileValidation(fragment);
    }

    /**
     * Rebuilds the visible list from the local database. It is the target of the delayed refresh
     * after an add and of the reload icon.
     */
    public static void reloadList(UserManagementMobileNew fragment) {
        fragment.reload_list();
    }

    public static void callReloadListAdmin(UserManagementMobileNew fragment) {
        fragment.reload_list_admin();
    }

    public static void notifyBySms(UserManagementMobileNew fragment, DirectoryDetails details) {
        fragment.sms_sendNotification(details);
    }

    /**
     * Exposes the contact-picker RecyclerView. Listeners show it while contacts are being picked
     * and hide it when they return to the member list.
     */
    public static RecyclerView getMobileContactList(UserManagementMobileNew fragment) {
        return fragment.mobile_contact_list;
    }

    public static ArrayList<String> getDeviceList(UserManagementMobileNew fragment) {
        return fragment.devicelist;
    }

    public static ArrayList<String> getDeviceTimeList(UserManagementMobileNew fragment) {
        return fragment.deviceTImelist;
    }

    public static Typeface getThemeTypeface(UserManagementMobileNew fragment) {
        return fragment.themeTypeface;
    }

    public static String getRelationValue(UserManagementMobileNew fragment) {
        return fragment.relationValue;
    }

    public static boolean getUserFirstname(UserManagementMobileNew fragment) {
        return fragment.userFirstname;
    }

    public static boolean getUserLastname(UserManagementMobileNew fragment) {
        return fragment.userLastname;
    }

    public static boolean getUserDesignation3(UserManagementMobileNew fragment) {
        return fragment.userDesignation;
    }

    /**
     * Written by the designation watchers and by the save handlers, which apply their own length
     * thresholds. The value is whatever the last writer decided.
     */
    public static boolean setUserDesignation(UserManagementMobileNew fragment, boolean userDesignation) {
        fragment.userDesignation = userDesignation;
        return userDesignation;
    }

    public static boolean getUserGender(UserManagementMobileNew fragment) {
        return fragment.userGender;
    }

    public static boolean setUserGender(UserManagementMobileNew fragment, boolean userGender) {
        fragment.userGender = userGender;
        return userGender;
    }

    public static boolean getCheckDesignation(UserManagementMobileNew fragment) {
        return fragment.checkDesignation;
    }

    public static boolean setCheckDesignation(UserManagementMobileNew fragment, boolean checkDesignation) {
        fragment.checkDesignation = checkDesignation;
        return checkDesignation;
    }

    public static boolean getSpinnerValue(UserManagementMobileNew fragment) {
        return fragment.spinnerValue;
    }

    public static boolean setSpinnerValue(UserManagementMobileNew fragment, boolean spinnerValue) {
        fragment.spinnerValue = spinnerValue;
        return spinnerValue;
    }

    public static boolean getChangeDesignation(UserManagementMobileNew fragment) {
        return fragment.changeDesignation;
    }

    public static boolean setChangeDesignation(UserManagementMobileNew fragment, boolean changeDesignation) {
        fragment.changeDesignation = changeDesignation;
        return changeDesignation;
    }

    /**
     * Called from outside the shown flows to switch add_user into reallocation. The add-member
     * click resets the flag to false.
     */
    public static boolean setReallocate(UserManagementMobileNew fragment, boolean reallocate) {
        fragment.reallocate = reallocate;
        return reallocate;
    }

    public static boolean setMobileContacts(UserManagementMobileNew fragment, boolean mobileContacts) {
        fragment.mobileContacts = mobileContacts;
        return mobileContacts;
    }

    public static boolean isMobileContactSearch(UserManagementMobileNew fragment) {
        return fragment.mobileContactSearch;
    }

    public static boolean setMobileContactSearch(UserManagementMobileNew fragment, boolean mobileContactSearch) {
        fragment.mobileContactSearch = mobileContactSearch;
        return mobileContactSearch;
    }

    public static boolean setMobileAlternateContact(UserManagementMobileNew fragment, boolean mobileAlternateContact) {
        fragment.mobileAlternateContact = mobileAlternateContact;
        return mobileAlternateContact;
    }

    /**
     * These three mode flags are read by displayAddMemberDialog. More than one can be true, in
     * which case each matching block runs and the last one sets the header text.
     */
    public static boolean setAddDialog(UserManagementMobileNew fragment, boolean addDialog) {
        fragment.add_dialog = addDialog;
        return addDialog;
    }

    public static boolean setEditDialog(UserManagementMobileNew fragment, boolean editDialog) {
        fragment.edit_dialog = editDialog;
        return editDialog;
    }

    public static boolean setAllocateDialog(UserManagementMobileNew fragment, boolean allocateDialog) {
        fragment.allocate_dialog = allocateDialog;
        return allocateDialog;
    }

    /**
     * The picked contact's name and number are stored by the contact radio button and consumed by
     * displayAddMemberDialog when the dialog is rebuilt.
     */
    public static String setMobileFirstname(UserManagementMobileNew fragment, String mobileFirstname) {
        fragment.mobile_firstname = mobileFirstname;
        return mobileFirstname;
    }

    public static String setMobilePhonenumber(UserManagementMobileNew fragment, String mobilePhonenumber) {
        fragment.mobile_phonenumber = mobilePhonenumber;
        return mobilePhonenumber;
    }

    /**
     * These four toggles belong to the upgrade dialog. Each tier's image flips its own flag, and
     * nothing shown forces only one to be on.
     */
    public static boolean getMembersFree(UserManagementMobileNew fragment) {
        return fragment.members_free;
    }

    public static boolean setMembersFree(UserManagementMobileNew fragment, boolean membersFree) {
        fragment.members_free = membersFree;
        return membersFree;
    }

    public static boolean getMembers3(UserManagementMobileNew fragment) {
        return fragment.members_3;
    }

    public static boolean setMembers3(UserManagementMobileNew fragment, boolean members3) {
        fragment.members_3 = members3;
        return members3;
    }

    public static boolean getMembers6(UserManagementMobileNew fragment) {
        return fragment.members_6;
    }

    public static boolean setMembers6(UserManagementMobileNew fragment, boolean members6) {
        fragment.members_6 = members6;
        return members6;
    }

    public static boolean getMembers12(UserManagementMobileNew fragment) {
        return fragment.members_12;
    }

    public static boolean setMembers12(UserManagementMobileNew fragment, boolean members12) {
        fragment.members_12 = members12;
        return members12;
    }

    /**
     * Shows the phone contacts for picking a member. Without contact access the disclosure comes
     * first; its Agree asks for the permission and the device credential (request 1001).
     */
    public static void loadContacts(UserManagementMobileNew fragment) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            fragment.showDialogProminentDisplay();
        } else {
            // Once access is granted, contacts load at once on every later call. The disclosure
            // and device credential prompt appear only while READ_CONTACTS is missing.
            fragment.GetContactsIntoArrayList();
        }
    }

    /**
     * Lists the phone's contacts with a usable number (at least 8 characters, "+91" and other
     * symbols removed, not the user's own), one per number, sorted by name.
     */
    private void GetContactsIntoArrayList() {
        // Tracks cleaned numbers already taken. Set.add returns false for a repeat, so only the
        // first contact row with a given number is listed.
        HashSet<String> numbers = new HashSet<>();
        ArrayList<MobileContacts> contacts = new ArrayList<>();
        // The Phone table has one row per phone number, so a contact with two numbers yields two
        // candidate entries, one for each number.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // Example: "+91 98765-43210" loses "+91", then everything but letters and digits,
            // giving "9876543210". "0044 20 7946" becomes "0044207946", and the leading "00" is
            // then dropped, giving "44207946". The "+91" removal applies anywhere in the string,
            // not only at the start.
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    .replace("+91", "").replaceAll("[^a-zA-Z0-9]", "").replaceAll("^00(.+)", "$1");
            // A number needs at least 8 characters after cleaning and must differ from the user's
            // own stored number, compared exactly as stored. Example: "12345" is skipped, and so
            // is a second row with "9876543210".
            if (phone.length() >= 8 && !phone.equals(Application.loginInfo.getusermobileno()) && numbers.add(phone)) {
                MobileContacts contact = new MobileContacts();
                // Non-ASCII characters are removed from the name before it is capitalised, so a
                // name written only in another script ends up as an empty string.
                contact.setName(Comman.capitalize(name.replaceAll("[^\\p{ASCII}]", "")));
                contact.setPhonenumber(phone);
                contacts.add(contact);
            }
        }
        cursor.close();
        // Case-insensitive sort by the cleaned name. Contacts whose names became empty sort first.
        Collections.sort(contacts, new Comparator<MobileContacts>() {
            @Override
            public int compare(MobileContacts lhs, MobileContacts rhs) {
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });
        // A new adapter is built on every load, and it copies the list for searching. This is why
        // an empty search box calls loadContacts again instead of clearing a filter.
        mobileContactAdapter = new MobileContactAdapter(contacts, getContext());
        mobile_contact_list.setAdapter(mobileContactAdapter);
    }

    /** Makes each of the given words in the text a link to the matching policy page. */
    private SpannableStringBuilder addClickablePart(String text, ArrayList<String> links) {
        // Marks every occurrence of each given word in the text as a link. Which page opens is
        // decided by the word itself. Example: in "Find Out More  Privacy Policy", "Privacy
        // Policy" is found at 15 and spans to 29; the next search starts at 29, finds nothing and
        // ends the loop.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (final String link : links) {
            for (int start = text.indexOf(link); start != -1; start = text.indexOf(link, start + link.length())) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Only three page names exist. Any link word other than the two policy
                        // names opens the terms page.
                        String page = link.equals("Data Policy") ? "data-policy" : link.equals("Privacy Policy") ? "privacy-policy" : "terms-and-conditions";
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/" + page + ".html")));
                    }
                }, start, start + link.length(), 0);
            }
        }
        return builder;
    }

    public RelativeLayout headerLayout;
    public RecyclerView adminSubAdminList;
    public LinearLayout designationLayout;
    public LinearLayout kpostIdLayout;
    public LinearLayout subRelationLayout;
    public TextView headerText2;
    public View designationView;
    public View kpostIdView;
    public View subRelationView;
    public TextView allocatedCountText;
    /**
     * Snapshot fields. They hold what was typed before the dialog closed to pick a contact, and
     * displayAddMemberDialog restores them when add_dialog is set and the office type is
     * "Company".
     */
    public String addDesignation;
    public String addKpostId;
    public String editDesignation;
    public String editKpostId;
    public String allocateDesignation;
    /**
     * Shared counter with several writers: onCreateView counts active entries, getValSize counts
     * all entries, reload_list counts active ones, and every GetUserAdapter bind sets it to that
     * adapter's list size. Read it right after the writer you depend on.
     */
    public int activeCount;
    public String allocateKpostId;
    public String addLastname;
    public String addGender;
    public String addAlternateMobile;
    public String addSubRelation;
    public View rootView;
    public ImageView closeImage;
    public JSONArray activeUsersJson;
    public LinearLayout adminLoadingLayout;
    public EditText passwordInput;
    public EditText searchEdit;
    public TextView genderLabelText;
    public RelativeLayout dashboardIconsLayout;
    public EditText genderField;
    public ImageView reloadIcon;
    public LinearLayout membersLayout;
    public ImageView profileImageView;
    public LinearLayout saveLayout;
    public LinearLayout cancelLayout;
    /**
     * Theme colour strings from loginInfo. Index 0 only signals whether a theme is set, indexes 1
     * and 2 form the gradients, and index 3 is used for the members strip. Views therefore assume
     * at least four entries whenever index 0 is non-empty.
     */
    public ArrayList<String> themeColors;
    public ImageView addMobileContactIcon;
    public ImageView alternateContactIcon;
    public RelativeLayout searchLayout;
    public RecyclerView userList;
    public final Handler handler = new Handler();
    /**
     * Non-admin, non-backup members taken from the database in onCreateView. The search watcher
     * filters only while it is non-empty, and reload_list_change replaces it with the full
     * database list.
     */
    public ArrayList<DirectoryDetails> directoryList2 = new ArrayList<DirectoryDetails>();
    public ArrayList<DirectoryDetails> directoryBackup;
    /**
     * Holds the parsed maximum member count from loginInfo. onCreateView uses it as the total and
     * to compute the "+ n" free-slot figure.
     */
    public int selectedPosition;
    /**
     * Index 0 is the placeholder. Every check compares against "select" without regard to case, so
     * a new placeholder text must keep that word or the checks must change.
     */
    public String[] genderOptions = {"Select", "Male", "Female", "others"};
    private boolean userDesignation;
    private boolean userMobilenumber;
    private String mobile_firstname;
    private String mobile_phonenumber;
    private boolean add_dialog;
    private boolean edit_dialog;
    private boolean allocate_dialog;
    private boolean mobileContactSearch;
    private boolean mobileAlternateContact;

    /**
     * Rebuilds the add/edit/allocate dialog after the user returns from the contact list. All
     * shared field variables are re-pointed at the new dialog's widgets, so anything bound to the
     * previous dialog is no longer reached through them. The mode flags choose which fields show,
     * the picked contact prefills the name and number, and new watchers and save/cancel handlers
     * are attached.
     */
    private void displayAddMemberDialog() {

        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);

        // Setting dialogview
        firstNameField=dialog.findViewById(R.id.edt_user_firstname);
        lastNameInput=dialog.findViewById(R.id.edt_user_lastname);
        genderField=dialog.findViewById(R.id.edt_user_gender);
        idInput=dialog.findViewById(R.id.edt_user_kpostid);
        mobileNumberInput=dialog.findViewById(R.id.edt_user_mobile);
        companyDesignationInput =dialog.findViewById(R.id.edt_user_designation);
        saveLayout=dialog.findViewById(R.id.save_layout);
        cancelLayout=dialog.findViewById(R.id.cancel_layout);
        mobileValidationText=dialog.findViewById(R.id.txt_mobile_validation);
        alternateValidationText=dialog.findViewById(R.id.txt_Alternatemobile_validation);
        genderSpinner=dialog.findViewById(R.id.img_dropdown);
        addMobileContactIcon=dialog.findViewById(R.id.img_add_mobileContact);
        headerText2=dialog.findViewById(R.id.txt_header);
        headerLayout=dialog.findViewById(R.id.add_header);
        alternateContactIcon=dialog.findViewById(R.id.img_mobileAlterContact);
        designationLayout=dialog.findViewById(R.id.layout_designation);
        designationView=dialog.findViewById(R.id.view_designation);
        kpostIdLayout=dialog.findViewById(R.id.layout_kpostid);
        kpostIdView=dialog.findViewById(R.id.view_kpostid);
        subRelationLayout=dialog.findViewById(R.id.layout_sub_relation);
        subRelationView=dialog.findViewById(R.id.view_sub_relation);
        subRelationField=dialog.findViewById(R.id.edt_sub_relation);
        alternateMobileField= dialog.findViewById(R.id.edt_alternate_mobile);
        genderLabelText=dialog.findViewById(R.id.txt_gender);

        // Make the designation field editable
        companyDesignationInput.setEnabled(true);
        companyDesignationInput.setCursorVisible(true);
        companyDesignationInput.setPressed(true);
        companyDesignationInput.setTextIsSelectable(true);
        companyDesignationInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // Font for the validation texts and header
        mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        headerText2.setTypeface(Application.robotoMediumTypeface);

        // Theme colours for the dialog header and buttons
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            headerLayout.setBackgroundDrawable(gradientDrawable);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            saveLayout.setBackgroundDrawable(gradientDrawable);
            cancelLayout.setBackgroundDrawable(gradientDrawable);
            // The same drawable object backs both buttons, so rounding it after assignment rounds
            // both Save and Cancel.
            gradientDrawable.setCornerRadius(30);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            headerLayout.setBackgroundDrawable(gradientDrawable);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            saveLayout.setBackgroundDrawable(gradientDrawable);
            cancelLayout.setBackgroundDrawable(gradientDrawable);
            gradientDrawable.setCornerRadius(30);
        }

        // Shown before the fields are filled, so the prefilling and mode changes below happen on a
        // visible dialog.
        dialog.show();

        // Add mode. For companies, the snapshot typed before leaving for the contact list is
        // restored and the designation counts as valid. Other office types switch to the relation
        // field and hide designation and ID.
        if (add_dialog) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText2.setText("Add Employee");
                companyDesignationInput.setText(addDesignation);
                idInput.setText(addKpostId);
                lastNameInput.setText(addLastname);
                // The spinner has no adapter yet (it is attached further down), so getSelectedItem
                // returns null here and the saved addGender text is what the gender field shows.
                if (genderSpinner.getSelectedItem() != null) {
                    genderField.setText(genderSpinner.getSelectedItem().toString());
                } else {
                    genderField.setText(addGender);
                }
                alternateMobileField.setText(addAlternateMobile);
                //Gender Text Field
                genderLabelText.setText("Gender * ");

            } else {
                headerText2.setText("Add Roles");
                subRelationField.setText(addSubRelation);
                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);

                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);

                subRelationLayout.setVisibility(View.VISIBLE);
                subRelationView.setVisibility(View.VISIBLE);

                //Gender Text Field
                genderLabelText.setText("Gender : ");
                if (genderSpinner.getSelectedItem() != null) {
                    genderField.setText(genderSpinner.getSelectedItem().toString());
                } else {
                    genderField.setText(addGender);
                }
            }
        }

        // Edit mode restores the edit designation and ID for companies. Others get the same
        // relation-only layout as add mode.
        if (edit_dialog) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText2.setText("Edit Employee");
                companyDesignationInput.setText(editDesignation);
                idInput.setText(editKpostId);
            } else {
                headerText2.setText("Edit Member");
                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                subRelationLayout.setVisibility(View.VISIBLE);
                subRelationView.setVisibility(View.VISIBLE);
            }
        }

        // Allocate mode mirrors edit mode, using the allocate values.
        if (allocate_dialog) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText2.setText("Allocate Employee");
                companyDesignationInput.setText(allocateDesignation);
                idInput.setText(allocateKpostId);
            } else {
                headerText2.setText("Allocate Member");
                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                subRelationLayout.setVisibility(View.VISIBLE);
                subRelationView.setVisibility(View.VISIBLE);
            }
        }

        // This flag is set when the user returns from the contact picker. It is cleared at once so
        // the next build of the dialog does not refill from the same contact. In this branch a
        // missing mobile_firstname or mobile_phonenumber counts as empty. "+91" and
        // spaces are removed for display, e.g. "+91 98765 43210" becomes "9876543210".
        if (mobileContactSearch) {

            mobileContactSearch = false;
            //Get Mobile Contact Number
            if (mobile_phonenumber != null) {
                String phoneNumber = mobile_phonenumber.replace("+91", "");
                mobileNumberInput.setText(phoneNumber.replace(" ", ""));
            }
            if (mobile_firstname == null) mobile_firstname = "";
            if (mobile_phonenumber == null) mobile_phonenumber = "";
            Log.e("mobile firstName",mobile_firstname);
            // Example: a picked name "Al" has 2 characters, so it is flagged and the name field
            // stays empty, while "Alan" is copied in and marked valid.
            if (mobile_firstname.length() < 3) {
                userFirstname = false;
                firstNameField.setError("Enter max character");
            } else {
                userFirstname = true;
                firstNameField.setText(mobile_firstname);
            }
            // The length is taken from the stored number, which the contact list has already
            // cleaned. A 10-character number is accepted and checked with the server, while
            // "12345678" passed the contact filter but is rejected here.
            if (mobile_phonenumber.length() < 10) {
                userMobilenumber = false;
                mobileNumberInput.setError("Enter max character");
            } else {
                userMobilenumber = true;
                mobile_validation();
            }
        } else {
            // This runs on every other build, including plain edit and allocate. A picked number
            // goes into the alternate mobile field with "+91" and spaces removed.
            mobileAlternateContact = false;
            if (mobile_phonenumber != null) {
                String phoneNumber = mobile_phonenumber.replace("+91", "");
                alternateMobileField.setText(phoneNumber.replace(" ", ""));
            }
        }
        // Unlike the matching listener in onClick, this one does not save the typed fields before
        // closing. Only the add flag and contact-search flag carry over to the next rebuild.
        addMobileContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMobileContactSearch(UserManagementMobileNew.this, true);
                setAddDialog(UserManagementMobileNew.this, true);
                dialog.dismiss();
                getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.GONE);
                adminSubAdminList.setVisibility(View.GONE);
                loadContacts(UserManagementMobileNew.this);
                nextCancelLayout.setVisibility(View.VISIBLE);
                reloadIcon.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.GONE);
                membersLayout.setVisibility(View.GONE);
            }
        });
        // Sets only mobileAlternateContact, not mobileContactSearch, so on the next rebuild the
        // picked number falls into the else branch above and fills the alternate field.
        alternateContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMobileAlternateContact(UserManagementMobileNew.this, true);
                dialog.dismiss();
                getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.GONE);
                adminSubAdminList.setVisibility(View.GONE);
                adminSubAdminList.setVisibility(View.GONE);
                loadContacts(UserManagementMobileNew.this);
                nextCancelLayout.setVisibility(View.VISIBLE);
                reloadIcon.setVisibility(View.GONE);
            }
        });

        // Requires at least 10 trimmed characters for the relation here. The watcher built in
        // onClick accepts 5.
        subRelationField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The relation flag set here is not among the flags the save handler below checks.
                if (TextHelper.trimmedLength(s) < 10) {
                    setUserRelationship(UserManagementMobileNew.this, false);
                    subRelationField.setError("Enter max character");
                } else {
                    setUserRelationship(UserManagementMobileNew.this, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each edit of 10 or more characters that differs from the main number starts a new server
        // check. Replies can arrive in any order, and the last one to arrive sets the message.
        alternateMobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextHelper.trimmedLength(s) < 10) {
                    setUserAlternateMobile(UserManagementMobileNew.this, false);
                    alternateMobileField.setError("Enter max character");
                } else if (mobileNumberInput.getText().toString().equalsIgnoreCase(s.toString())) {
                    alternateMobileField.setError("Mobile number already exists");
                    setUserAlternateMobile(UserManagementMobileNew.this, false);
                } else {
                    setUserAlternateMobile(UserManagementMobileNew.this, true);
                    alternateValidationText.setVisibility(View.VISIBLE);
                    checkAlternateMobileValidation(UserManagementMobileNew.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only companies get designation and ID checks. Other office types validate first and last
        // names instead, and the last name watcher asks for a new identifier.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            companyDesignationInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (companyDesignationInput.getText().toString().trim().length() < 5) {
                        setUserDesignation(UserManagementMobileNew.this, false);
                        companyDesignationInput.setError("Enter max character");
                    } else {
                        setUserDesignation(UserManagementMobileNew.this, true);
                        createIdentifier(UserManagementMobileNew.this);
                        checkDesignationExists(UserManagementMobileNew.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // For companies, one non-blank character is enough for the last name. Other office
            // types need three.
            lastNameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextHelper.trimmedLength(s) < 1) {
                        setUserLastname(UserManagementMobileNew.this, false);
                        lastNameInput.setError("Enter max character");
                    } else {
                        setUserLastname(UserManagementMobileNew.this, true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // For non-company offices, id_creation sends the first name as the designation. The
            // identifier is requested from the last-name watcher below once both names are typed.
            firstNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextHelper.trimmedLength(s) < 3) {
                        setUserFirstname(UserManagementMobileNew.this, false);
                        firstNameField.setError("Enter max character");
                    } else {
                        setUserFirstname(UserManagementMobileNew.this, true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            lastNameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextHelper.trimmedLength(s) < 3) {
                        setUserLastname(UserManagementMobileNew.this, false);
                        lastNameInput.setError("Enter max character");
                    } else {
                        setUserLastname(UserManagementMobileNew.this, true);
                        createIdentifier(UserManagementMobileNew.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Gender Data fill in here

        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_popup, genderOptions);
        // Attaches the options only now, after the prefilling above. That is why the earlier
        // selection checks see no adapter.
        genderSpinner.setAdapter(aa);
        genderSpinner.setOnItemSelectedListener(this);


        // save button onclick listener
        saveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The save click recomputes the designation flag with a threshold of 3, overriding
                // the watcher's threshold of 5. Example: "Ops" is flagged invalid while typing but
                // accepted here.
                if (TextHelper.textLength(companyDesignationInput) < 3) {
                    setUserDesignation(UserManagementMobileNew.this, false);
                } else {
                    setUserDesignation(UserManagementMobileNew.this, true);
                }

                // First and last name are also recomputed here. The mobile flag is not, so it
                // keeps whatever the prefill branch or an earlier watcher set.
                if (TextHelper.textLength(firstNameField) < 3) {
                    setUserFirstname(UserManagementMobileNew.this, false);
                } else {
                    setUserFirstname(UserManagementMobileNew.this, true);
                }

                if (TextHelper.textLength(lastNameInput) < 1) {
                    setUserLastname(UserManagementMobileNew.this, false);
                } else {
                    setUserLastname(UserManagementMobileNew.this, true);
                }

                // Gender is valid when the selection is "Male", "Female" or "others". "select" and any
                // other entry make it invalid.
                if (TextHelper.spinnerSelectionEquals(genderSpinner, "select")) {
                    setUserGender(UserManagementMobileNew.this, false);
                } else if (TextHelper.spinnerSelectionEquals(genderSpinner, "Male") || TextHelper.spinnerSelectionEquals(genderSpinner, "Female") || TextHelper.spinnerSelectionEquals(genderSpinner, "others")) {
                    setUserGender(UserManagementMobileNew.this, true);
                } else {
                    setUserGender(UserManagementMobileNew.this, false);
                }


                // Company accounts also need a valid designation. Here callAddUser runs before the
                // dialog is dismissed, while the other branch dismisses first. The other branch
                // also leaves membersLayout as it is.
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                    // Set in both branches before validation, whether or not the save goes ahead.
                    setMobileContacts(UserManagementMobileNew.this, true);
                    if (getUserDesignation3(UserManagementMobileNew.this) && getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this) && getUserGender(UserManagementMobileNew.this)) {
                        callAddUser(UserManagementMobileNew.this);
                        dialog.dismiss();
                        getMobileContactList(UserManagementMobileNew.this).setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        dashboardIconsLayout.setVisibility(View.VISIBLE);
                        userList.setVisibility(View.VISIBLE);
                        membersLayout.setVisibility(View.VISIBLE);
                        adminSubAdminList.setVisibility(View.VISIBLE);
                        nextCancelLayout.setVisibility(View.GONE);
                    } else {
                        Comman.commanToast(getContext(), "Enter Mandatory Fields");
                    }
                } else {
                    setMobileContacts(UserManagementMobileNew.this, true);
                    // This path does not check the designation flag, because the designation field
                    // is hidden for these office types.
                    if (getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this) && getUserGender(UserManagementMobileNew.this)) {
                        dialog.dismiss();
                        callAddUser(UserManagementMobileNew.this);
                        getMobileContactList(UserManagementMobileNew.this).setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        dashboardIconsLayout.setVisibility(View.VISIBLE);
                        userList.setVisibility(View.VISIBLE);
                        adminSubAdminList.setVisibility(View.VISIBLE);
                        nextCancelLayout.setVisibility(View.GONE);
                    } else {
                        Comman.commanToast(getContext(), "Enter Mandatory Fields");
                    }
                }
            }
        });

        // Cancel restores the main list layout and hides the contact picker, but leaves the picked
        // name and number fields as they are.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getMobileContactList(UserManagementMobileNew.this).setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.VISIBLE);
                membersLayout.setVisibility(View.VISIBLE);
                adminSubAdminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
            }
        });
    }

    public TextView homeViewTitleText;
    public RelativeLayout settingsDashLayout;
    public EditText lastNameField;
    public EditText mobileLogin;
    public ImageView profile;
    public TextView countText2;
    public Button actionButton;
    public TextView historyTitleText;
    public ArrayList<DirectoryDetails> directoryList;
    public ArrayList<DirectoryDetails> allDirectory = new ArrayList<>();
    public String lastLoginId;
    private boolean userAlternateMobile;
    private boolean userRelationship;

    /**
     * Clears Glide's caches so a new account does not show the previous account's images. Glide
     * requires disk clearing off the main thread and memory clearing on it, which is why the two
     * calls are split between doInBackground and onPostExecute.
     */
    public class clearGlide extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            Glide.get(Application.applicationContext).clearDiskCache();
            Glide.get(Application.applicationContext).clearDiskCache();
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            Glide.get(Application.applicationContext).clearMemory();
            Glide.get(Application.applicationContext).clearMemory();
        }
    }

    /**
     * Logs in again as the chosen company's user, which is how an account switch works. Order
     * matters on success: Glide caches, stored login details and every local database are wiped
     * before the new user's details are saved and contacts are fetched again. A failed call is
     * silent; a rejected login only toasts the server's "result".
     */
    private void doLogin(final String callContactId, String nickName, final String nickNamePwd) {

        try {

            // The login carries the device's current coordinates as decimal strings, taken from
            // GpsTracker when the request is built.
            GpsTracker tracker = new GpsTracker(getContext());
            JSONObject egg = new JSONObject();
            egg.put("kpostID", Application.loginInfo.getMobile());
            egg.put("sessionID", Comman.getDviceSecuredID(getContext()));
            getResources().getBoolean(R.bool.isTablet);
            egg.put("deviceType", "Android");
            egg.put("loginTime", Comman.getCurrentDateGMT());
            egg.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));
            egg.put("login_lattitude", Double.toString(tracker.getLatitude()));
            egg.put("login_longitude", Double.toString(tracker.getLongitude()));

            // The password is sent twice: passed through EncriptAndDecriptPwdUtility.encrypt under
            // "password", and as typed under "passwordNew".
            egg.put("password", EncriptAndDecriptPwdUtility.encrypt(nickNamePwd));
            egg.put("passwordNew", nickNamePwd);

            // showPopUp passes the company name as the first argument and the stringified position
            // as the second, so companyId receives that position string and is sent only when a
            // name is present.
            if (!KPOSTValidation.isEmpty(callContactId))
                egg.put("companyId", nickName);

            // getOneSignalId stores the id from a callback, and the next put reads whatever is
            // stored when it runs. An id that is fetched for the first time here may therefore not
            // be in this request.
            if (Application.loginInfo.getOneSignalID().equals("")) {
                getOneSignalId();
            }

            egg.put("oneSignal_Key", Application.loginInfo.getOneSignalID());

            try {
                // The request type comes from the suffix after the last dash. Example: "Shop -
                // (A)" and "Shop - (SA)" give admin, "Shop-North" gives "-North" and thus user,
                // and a name with no dash, or a dash at index 0, is user.
                int ppp = callContactId.lastIndexOf("-");
                if (ppp < 1) {
                    egg.put("requestType", "user");
                    Application.loginInfo.setcreatedBy("user");
                } else {
                    if (callContactId.substring(callContactId.lastIndexOf('-')).equals("- (A)") || callContactId.substring(callContactId.lastIndexOf('-')).equals("- (SA)")) {
                        egg.put("requestType", "admin");
                        Application.loginInfo.setcreatedBy("admin");
                    } else {
                        egg.put("requestType", "user");
                        Application.loginInfo.setcreatedBy("user");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the other requests in this class, the login body declares an application/json
            // media type.
            RequestBody yolk = RequestBody.create(MediaType.parse("application/json"), egg.toString());

            Call<ResponseBody> doLoginCall = Application.apiClient.getLoginUser(Comman.basic, yolk);

            doLoginCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String pasNewonse = response.body().string();
                            Log.e("user_response", "======" + pasNewonse);
                            JSONObject jsonObject = new JSONObject(pasNewonse);

                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                // Only the first user record is used, and a missing or empty list
                                // throws into the catch below, which skips the rest of the switch.
                                JSONObject userResultList = jsonObject.getJSONArray("userResultList").getJSONObject(0);

                                Application.loginInfo.getUserId().equals("");

                                Log.e("Insidecondition", "One");
                                // From here the previous account's data is destroyed. If any step
                                // below throws, the app is left with the old data wiped and the
                                // new user only partly stored.
                                clearGlide cl = new clearGlide();
                                cl.execute();
                                Application.loginInfo.clearUserDetails();
                                Application.db.doDelete();
                                Application.kallDataBase.doDelete();
                                CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                                CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();

                                // The password stored is re-read from passwordInput, trimmed,
                                // rather than taken from the argument. showPopUp passed that same
                                // trimmed text.
                                Application.loginInfo.setUserIdPassword(userResultList.getString("kpostID"),
                                        passwordInput.getText().toString().trim(),
                                        userResultList.getString("firstName"), userResultList.getString("lastName"));
                                Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                                Application.loginInfo.setIsBackupAdmin(userResultList.getString("isBackUpAdmin"));
                                Application.loginInfo.setmaxMembCount(userResultList.getString("maximumMembersCount"));
                                Log.i("Admin_Login_Count", userResultList.getString("maximumMembersCount"));
                                Application.loginInfo.setExpiryDate(userResultList.getString("expireDate"));
                                Application.loginInfo.setAdmin(userResultList.getString("admin"));
                                Application.loginInfo.setIsCreateGroupAccess(userResultList.getString("isCreateGroupAccess"));
                                Application.loginInfo.setCompanyLogoImage(userResultList.getString("companyLogo"));
                                Application.loginInfo.setCurrentPlan(userResultList.getString("currentPlan"));

                                // Repeats the suffix rule from the request, because
                                // clearUserDetails above may have reset the created-by value.
                                try {
                                    int ppp = callContactId.lastIndexOf("-");
                                    if (ppp >= 1 && (callContactId.substring(callContactId.lastIndexOf('-')).equals("- (A)") || callContactId.substring(callContactId.lastIndexOf('-')).equals("- (SA)"))) {
                                        Application.loginInfo.setcreatedBy("admin");
                                    } else {
                                        Application.loginInfo.setcreatedBy("user");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The access code is stored only when present and not the literal
                                // "(null)". Otherwise the cleared value from clearUserDetails
                                // stays.
                                if (!userResultList.isNull("accessCode") && !userResultList.getString("accessCode").equals("(null)")) {
                                    Application.loginInfo.setUserAccessCode(userResultList.getString("accessCode"));
                                }

                                // The profile block is optional. A missing key throws here, the
                                // remaining profile fields are skipped and the login still
                                // completes.
                                try {
                                    JSONObject userProfile = userResultList.getJSONObject("userProfile");
                                    Application.loginInfo.setUserDetails(userResultList.getString("dateOfBirth"),
                                            userResultList.getString("gender"), userResultList.getString("mobileNumber"),
                                            userProfile.getString("companyName"),
                                            userResultList.getJSONObject("userProfile").getString("presentAddress"),
                                            userResultList.getJSONObject("userProfile").getString("designation"),
                                            userResultList.getInt("companyId"),
                                            userResultList.getJSONObject("userProfile").getString("officeType"));
                                    Application.loginInfo.setuserProfileStatus(userResultList.getJSONObject("userProfile").getString("profileStatus"));
                                    Application.loginInfo.setProfileImage(userResultList.getJSONObject("userProfile").getString("profileImage"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // loginInfo1 keeps the first kpostId it ever received, so an
                                // account switch does not overwrite a value that is already set.
                                String userId = Application.loginInfo.getUserId();
                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(userId);
                                }
                                Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                // Loads the new account's contacts using mode 1 of
                                // GetContactsFromServer.
                                new GetContactsFromServer().getContacts(getContext(), getActivity(), 1);

                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Non-2xx replies are only logged through TextHelper; the user sees
                        // nothing.
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "onfailed");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean setUserLastname(UserManagementMobileNew fragment, boolean userLastname) {
        fragment.userLastname = userLastname;
        return userLastname;
    }

    public static boolean getUserMobilenumber(UserManagementMobileNew fragment) {
        return fragment.userMobilenumber;
    }

    public static boolean setUserMobilenumber(UserManagementMobileNew fragment, boolean userMobilenumber) {
        fragment.userMobilenumber = userMobilenumber;
        return userMobilenumber;
    }

    /**
     * Fetches the current user's login sessions and fills the device and time lists read by
     * LoginDetailAdapter. A failed call or a parse error leaves those lists as they were.
     */
    private void getLoginSessions() {
        try {
            JSONObject egg = new JSONObject();
            egg.put("kpostID", Application.loginInfo.getUserId());

            RequestBody yolk = RequestBody.create(MediaType.parse("application/json"), egg.toString());

            Call<ResponseBody> loginCall = Application.apiClient.getLoginUserDetails(Comman.basic, yolk);

            loginCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String pasNewonse = response.body().string();
                            JSONArray jsonArray = new JSONArray(pasNewonse);
                            parseJsonArray(jsonArray);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the push id only when it is not empty. An empty id keeps the previously stored one.
     */
    private void getOneSignalId() {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.e(TextHelper.concatStrings("User id ", userId), "register id" + registrationId);
                if (!userId.equals("")) {
                    Application.loginInfo.setOnSignalID(userId);
                }
            }
        });
    }

    /**
     * Counts every entry in the local directory, active or not; the loop simply adds up its size.
     * As a side effect it replaces directoryBackup and empties allDirectory. If reading throws,
     * the count so far, normally 0, is returned, and the add-member limit check then passes.
     */
    private int getValSize() {
        directoryBackup = new ArrayList<>();
        allDirectory = new ArrayList<>();
        activeCount = 0;

        try {
            directoryBackup = Application.db.getMyLocalDirectory(true, false);
            for (DirectoryDetails direct : directoryBackup) {
                activeCount++;
            }
            return activeCount;
        } catch (Exception e) {
            e.printStackTrace();
            return activeCount;
        }
    }

    public static boolean callMobileValidation(UserManagementMobileNew fragment) {
        return fragment.mobile_validation();
    }

    public static boolean getUserAlternateMobile(UserManagementMobileNew fragment) {
        return fragment.userAlternateMobile;
    }

    /**
     * Requests an identifier built from the company name and a designation: the designation field
     * for most offices, and the first name for "Group of Members". The reply sets generatedId and
     * writes the value into idInput. Each qualifying keystroke sends a request, and the reply that
     * arrives last wins.
     */
    private boolean id_creation() {
        try {
            JSONObject egg = new JSONObject();
            if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                egg.put("companyName", Application.loginInfo.getCompany());
                egg.put("designation", companyDesignationInput.getText().toString());
            } else {
                egg.put("companyName", Application.loginInfo.getCompany());
                egg.put("designation", firstNameField.getText().toString());
            }

            RequestBody yolk = RequestBody.create(MediaType.parse(""), egg.toString());

            // Any failure, or a reply without "value", leaves generatedId at its previous value,
            // which add_user will then use.
            Call<ResponseBody> loginCall = Application.apiClient.id_creation(Comman.basic, yolk);

            loginCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String pasNewonse = response.body().string();
                            JSONObject jsonObj = new JSONObject(pasNewonse);
                            generatedId = jsonObj.getString("value");

                            idInput.setText(jsonObj.getString("value"));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setUserAlternateMobile(UserManagementMobileNew fragment, boolean userAlternateMobile) {
        fragment.userAlternateMobile = userAlternateMobile;
        return userAlternateMobile;
    }

    public static boolean callAlternateMobileValidation(UserManagementMobileNew fragment) {
        return fragment.alternatemobile_validation();
    }

    public static void callLogoutAlertDialog(UserManagementMobileNew fragment) {
        fragment.logoutAlertDialog();
    }

    /**
     * Reuses the call-confirmation layout with its own title and text. It cannot be dismissed by
     * back or an outside tap, so the user has to choose Cancel or the logout button.
     */
    private void logoutAlertDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
        TextView subtitleText = dialogView.findViewById(R.id.kall_dialog_subtitle);
        ((TextView) dialogView.findViewById(R.id.kall_dialog_title)).setText("Alert");
        subtitleText.setText("Are you sure, do you want to Logout ?");
        Button cancelButton = dialogView.findViewById(R.id.btn_kall_cancel);
        Button logoutButton = dialogView.findViewById(R.id.btn_kall);
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is dismissed before the request starts, so a second tap
                // cannot send a second logout.
                dialog.dismiss();
                logoutUser();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tells the server the device is logging out, then opens the admin or user login screen
     * according to createdBy and finishes the current activity. onResponse does not check the
     * status, so a non-2xx reply and a network failure both log out locally the same way.
     */
    private void logoutUser() {
        try {
            JSONObject egg = new JSONObject();
            egg.put("kpostID", Application.loginInfo.getUserId());
            egg.put("deviceType", "Android");
            egg.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            // The remarks string is "Android(" followed by the user id and ")".
            egg.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");

            RequestBody yolk = RequestBody.create(MediaType.parse("application/json"), egg.toString());

            Call<ResponseBody> logoutCall = Application.apiClient.doUserLogOut(Comman.basic, yolk);

            logoutCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        Activity activity;
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            // The success path builds its Intent from the application context,
                            // while the failure path uses the activity. Both add the no-animation
                            // flag.
                            getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            activity = getActivity();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            activity = getActivity();
                        }
                        activity.finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    try {
                        Activity activity;
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(getActivity(), AdminLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            activity = getActivity();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            activity = getActivity();
                        }
                        activity.finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean setUserRelationship(UserManagementMobileNew fragment, boolean userRelationship) {
        fragment.userRelationship = userRelationship;
        return userRelationship;
    }

    // Copies every key of json2 into json1 and returns json1.
    public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) {
        // Later keys overwrite earlier ones. Example: json1 {a:1,b:2} merged with json2 {b:3,c:4}
        // leaves json1 as {a:1,b:3,c:4}. An exception midway returns json1 partly merged.
        try {
            Iterator<?> keys = json2.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                json1.put(key, json2.get(key));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json1;
    }

    /**
     * Role names from the last successful roles reply. Both roles requests clear and refill this
     * same list, and it backs their spinner adapters.
     */
    public ArrayList<String> contactNames = new ArrayList<>();
    public TextView membersCountText;
    public LinearLayoutManager layoutManager;
    public Dialog dialog_add_user;
    public Dialog dialog;
    private Typeface themeTypeface;
    /**
     * The member adapter currently attached to userList. Filters, reloads and the search watcher
     * each replace or use it, so search works on whichever list was last shown.
     */
    public GetUserAdapter userAdapter;
    public UserHistoryAdapter historyAdapter;
    public TextView unallocatedCountText;
    /**
     * The raw roles array from the last roles reply. The spinner text comes from its elements'
     * string forms.
     */
    public JSONArray rolesJsonArray;
    public ImageView closeIcon;
    /**
     * Parallel lists filled by parseJsonArray, one holding device types and one holding login
     * times.
     */
    private ArrayList<String> devicelist;
    private ArrayList<String> deviceTImelist;

    /**
     * Returns true as soon as the request is queued, so it does not report whether the number is
     * taken. The outcome arrives later and is shown only through mobileValidationText. It returns
     * false only if building or queuing the request throws.
     */
    private boolean mobile_validation() {
        try {
            companyJson = new JSONObject();
            companyJson.put("mobileNumber", mobileNumberInput.getText().toString());
            companyJson.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), companyJson.toString());
            Call<ResponseBody> call = Application.apiClient.mobile_validation(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Non-2xx responses and network failures leave mobileValidationText exactly as
                    // the previous check left it.
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            JSONObject j = new JSONObject(res);
                            // "FAILURE" is the server's answer for a number already in use. The
                            // message wording depends on the office type.
                            if (j.getString("status").equalsIgnoreCase("FAILURE")) {
                                mobileValidationText.setVisibility(View.VISIBLE);
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    mobileValidationText.setText("Already an Employee is using this mobile - Can not be reused");
                                } else {
                                    mobileValidationText.setText("Already a Member is using this mobile - Can not be reused");
                                }
                                mobileValidationText.setTextSize(12.f);
                            } else {
                                // A free number hides the line entirely instead of leaving an
                                // empty line in the layout.
                                mobileValidationText.setVisibility(View.GONE);
                                mobileValidationText.setText("");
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
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every session adds its login time, but only sessions that carry a deviceType add a device.
     * The time list is therefore never shorter than the device list, and the two stay aligned by
     * index only while every session has a deviceType.
     */
    private void parseJsonArray(JSONArray jsonArray) throws JSONException {
        devicelist = new ArrayList<>();
        deviceTImelist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject.has("deviceType")) {
                devicelist.add(jsonObject.getString("deviceType"));
            }
            deviceTImelist.add(jsonObject.getString("logintime"));
        }

        if (devicelist.size() > 0) {
            throw null;
        }

    }

    /**
     * Rebuilds the member list and counters from the local database. allDirectory keeps entries
     * that were not created by an admin, are not backup admins and have a contact name, and only
     * the first entry for each designation. The active count covers every entry marked "Yes",
     * admins included. If reading throws, the list shows empty and the counters show zero active.
     */
    private void reload_list() {
        Comman.hideProgressDialog();
        directoryBackup = new ArrayList<>();
        allDirectory = new ArrayList<>();
        ArrayList<DirectoryDetails> tmpDirectoryList;
        HashMap<String, String> googleMap = new HashMap<>();

        activeCount = 0;
        try {
            tmpDirectoryList = Application.db.getMyLocalDirectory(true, false);
            directoryBackup=tmpDirectoryList;

            for (DirectoryDetails model : tmpDirectoryList) {
                Log.e("First", "One");
                // Admin-created entries and backup admins are excluded here, since they appear in
                // the separate admin list.
                if (!model.getUserCreatedBy().equals("admin") && !model.getBackupAdmin().equals("true")) {
                    Log.e("Second", "Two");
                    // googleMap is keyed by designation, so two members with the designation
                    // "driver" show as one row, the first one read.
                    if (!googleMap.containsKey(model.getUserDesignation()) && !TextUtils.isEmpty(model.getUserContactName())) {
                        allDirectory.add(model);
                        Log.e("Thired", "Three");
                        googleMap.put(model.getUserDesignation(), model.getUserContactDisplayName());
                    }
                }

                if (model.getActiveStatus().equalsIgnoreCase("Yes")) {
                    activeCount = activeCount + 1;
                    Log.e("Fourth", "Four");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Fifth", "Five");
        }

        // Always attaches in "channels" mode, whatever mode the buttons had selected before.
        userAdapter = new GetUserAdapter(allDirectory, getContext(), "channels");
        userList.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
        allocatedCountText.setText(Integer.toString(activeCount));
        // Reads the database a second time. The inactive count is every entry minus the active
        // ones, so with 8 entries of which 6 are active it shows 2.
        int inActiveCount = Application.db.getMyLocalDirectory(true, false).size() - activeCount;
        unallocatedCountText.setText(Integer.toString(inActiveCount));
        // The header count is the filtered list's size, not the database total that onCreateView
        // uses.
        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
            membersCountText.setText("KPost Channels(" + allDirectory.size() + ")");
        } else {
            membersCountText.setText("KPost Members(" + allDirectory.size() + ")");
        }
    }

    /**
     * Hands control to the roster fragment's admin screen through its static instance.
     */
    private void reload_list_admin() {
        KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
    }



    /**
     * Shows the contact-access disclosure before any permission is requested. It is marked as seen
     * in loginInfo before display and cannot be dismissed without choosing a button. Skip only
     * closes it, so the contact list the caller opened stays visible but empty. Agree starts the
     * permission request. Any exception while building the dialog is swallowed.
     */
    private void showDialogProminentDisplay() {
        try {
            Application.loginInfo.setProminentDisclosure();
            View promientDisplay = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_contact_new, null);
            TextView tv = promientDisplay.findViewById(R.id.txt_link_policy_data_policy);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            ArrayList<String> linkArray = new ArrayList<>();
            linkArray.add("Privacy Policy");
            String addressText = "Find Out More  Privacy Policy";
            // The link span only responds to taps because the LinkMovementMethod was set on the
            // TextView above.
            tv.setText(addClickablePart(addressText, linkArray), TextView.BufferType.SPANNABLE);
            Button btn_skip_cancel = promientDisplay.findViewById(R.id.btn_skip_cancel);
            Button btn_invite = promientDisplay.findViewById(R.id.btn_invite);
            final Dialog promientDisplayDialog = new Dialog(getContext(), R.style.DialogTheme);
            promientDisplayDialog.setContentView(promientDisplay);
            promientDisplayDialog.setCancelable(false);
            btn_invite.setText(" Agree ");
            btn_skip_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promientDisplayDialog.dismiss();
                }
            });

            btn_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promientDisplayDialog.dismiss();
                    // Closes the dialog first, so the system permission prompt appears over the
                    // screen and not over the disclosure.
                    askForPermissions();

                }
            });

            promientDisplayDialog.show();


        } catch (Exception e) {

        }
    }

    /**
     * Sends an access-revoked SMS for one member. The message contains their id, their
     * designation, today's date as dd/MM/yyyy and the company name. The reply is parsed but not
     * used further, and failures are ignored.
     */
    private void sms_sendNotification(DirectoryDetails model) {
        JSONArray notificationArray = new JSONArray();
        JSONObject mergedJsonobject = new JSONObject();
        try {
            mergedJsonobject.put("actualMessage", "Your Access to Examplecorp Id "+model.getKpostID()+" ("+model.getUserDesignation()+") stands revoked on " + (new SimpleDateFormat("dd/MM/yyyy")).format(new Date()) + " - Examplecorp Admin (" + Application.loginInfo.getCompany() + ")");
            mergedJsonobject.put("mobileNumber", model.getUserMobile());
            // The endpoint takes an array of message objects, so the single message is wrapped in
            // one.
            notificationArray.put(mergedJsonobject);
            RequestBody body = RequestBody.create(MediaType.parse(""), notificationArray.toString());
            Call<ResponseBody> call = Application.apiClient.sendSmsNotification(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the server's "yyyy-MM-dd HH:mm:ss" into "dd-MM-yyyy HH:mm:ss", with the day and year
     * swapping places while the time stays the same. Empty input gives "--". Text that does not
     * match the pattern makes parse throw, and the method then returns null.
     */
    public String formatDisplayDate(String input) {
        try {
            if (KPOSTValidation.isEmpty(input)) {
                return "--";
            } else {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                DateFormat df = new SimpleDateFormat(pattern);
                Date today = df.parse(input);
                String formaatedDate = (new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")).format(today);
                return formaatedDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles only request 1001, the device credential confirmation started after contact access
     * is granted. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Only a confirmed credential records the check in loginInfo and loads the
                // contacts. Cancelling leaves the picker empty and shows a toast.
                if (resultCode == Activity.RESULT_OK) {
                    Application.loginInfo.setProminentDisclosureAuthentication();
                    GetContactsIntoArrayList();
                } else {
                    Comman.commanToast(getContext(), "Please Allow Security Access in your Device to use this option");
                }
                break;
        }
    }

    /**
     * Back replaces the dashboard frame with a fresh roster fragment. Nothing is added to the back
     * stack, so this screen is not returned to with back.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
    }

    public TextView addImage;
    public TextView firstNameHeaderText;
    public TextView existingRoleText;
    public TextView lastNameText;
    public Spinner userTypeSpinner;
    public RecyclerView historyRecycler;
    public ImageView adminLoadingView;
    public Spinner designationSpinner;
    public EditText lastNameEdit;
    public EditText genderInput;
    public TextView firstNameText;
    public ImageView addMembIcon;
    private RecyclerView mobile_contact_list;
    public ArrayList<DirectoryDetails> directoryDetailsList = new ArrayList<>();

    /**
     * Single click handler for the views that register the fragment itself, chosen by view id. The
     * add-member case enforces the member limit and builds the add dialog, upgrade opens the plan
     * dialog, and next or cancel on the contact picker rebuild the add dialog through
     * displayAddMemberDialog.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_addmember:
                Log.e("val_size", "" + getValSize());
                Log.i("Max_Value", Application.loginInfo.getmaxMembCount());
                // When the stored limit is the string "null", the whole case is skipped and no
                // dialog opens at all. A non-numeric limit would make parseInt throw here, and
                // this handler has no catch.
                if (!Application.loginInfo.getmaxMembCount().equals("null")) {

                    // Example: a limit of "5" with 5 entries in the local directory blocks the
                    // add. The add image also loses its listener and stays disabled until the view
                    // is rebuilt.
                    if (getValSize() >= Integer.parseInt(Application.loginInfo.getmaxMembCount())) {
                        // user has allocated max number members so can not be allocated to anybody
                        addImage.setEnabled(false);
                        addImage.setClickable(false);
                        addImage.setOnClickListener(null);
                        Toast.makeText(getActivity(), "Maximum " + Application.loginInfo.getmaxMembCount() + " user only allowed to allocate", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    addUserDialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addUserDialog.setContentView(R.layout.add_user_dialog);
                    // A freshly opened add dialog always creates a member rather than reallocating
                    // one.
                    reallocate = false;
                    firstNameField = addUserDialog.findViewById(R.id.edt_user_firstname);
                    // lastNameEdit and lastNameInput, genderInput and genderField, and
                    // designationSpinner and genderSpinner (a few lines below) each become two
                    // names for one widget. Code using either name acts on the same view.
                    lastNameEdit = lastNameInput = addUserDialog.findViewById(R.id.edt_user_lastname);
                    genderInput = genderField = addUserDialog.findViewById(R.id.edt_user_gender);
                    idInput = addUserDialog.findViewById(R.id.edt_user_kpostid);
                    mobileNumberInput = addUserDialog.findViewById(R.id.edt_user_mobile);
                    companyDesignationInput = addUserDialog.findViewById(R.id.edt_user_designation);
                    saveLayout = addUserDialog.findViewById(R.id.save_layout);
                    cancelLayout = addUserDialog.findViewById(R.id.cancel_layout);
                    mobileValidationText = addUserDialog.findViewById(R.id.txt_mobile_validation);
                    alternateValidationText = addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
                    designationSpinner = genderSpinner = addUserDialog.findViewById(R.id.img_dropdown);
                    addMobileContactIcon = addUserDialog.findViewById(R.id.img_add_mobileContact);
                    alternateMobileField = addUserDialog.findViewById(R.id.edt_alternate_mobile);

                    headerLayout = addUserDialog.findViewById(R.id.add_header);

                    designationLayout = addUserDialog.findViewById(R.id.layout_designation);
                    kpostIdLayout = addUserDialog.findViewById(R.id.layout_kpostid);
                    designationView = addUserDialog.findViewById(R.id.view_designation);
                    kpostIdView = addUserDialog.findViewById(R.id.view_kpostid);
                    subRelationLayout = addUserDialog.findViewById(R.id.layout_sub_relation);
                    subRelationField = addUserDialog.findViewById(R.id.edt_sub_relation);
                    subRelationView = addUserDialog.findViewById(R.id.view_sub_relation);
                    headerText2 = addUserDialog.findViewById(R.id.txt_header);
                    alternateContactIcon = addUserDialog.findViewById(R.id.img_mobileAlterContact);
                    genderLabelText = addUserDialog.findViewById(R.id.txt_gender);

                    mobileValidationText.setTypeface(Application.robotoMediumTypeface);
                    alternateValidationText.setTypeface(Application.robotoMediumTypeface);
                    headerText2.setTypeface(Application.robotoMediumTypeface);

                    // Here the layout depends on "Group of Members" versus everything else, while
                    // displayAddMemberDialog splits on "Company". An office type that is neither
                    // gets the employee layout here but the relation layout after a rebuild.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {

                        designationLayout.setVisibility(View.GONE);
                        kpostIdLayout.setVisibility(View.GONE);

                        designationView.setVisibility(View.GONE);
                        kpostIdView.setVisibility(View.GONE);
                        subRelationLayout.setVisibility(View.VISIBLE);
                        subRelationView.setVisibility(View.VISIBLE);

                        headerText2.setText("Add Roles");
                        genderLabelText.setText("Gender : ");
                    } else {
                        designationLayout.setVisibility(View.VISIBLE);
                        kpostIdLayout.setVisibility(View.VISIBLE);
                        designationView.setVisibility(View.VISIBLE);
                        kpostIdView.setVisibility(View.VISIBLE);
                        subRelationLayout.setVisibility(View.GONE);
                        subRelationView.setVisibility(View.GONE);

                        headerText2.setText("Add Employee");
                        genderLabelText.setText("Gender * ");
                    }

                    GradientDrawable buttonDrawable;

                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                        headerLayout.setBackgroundDrawable(drawable);
                        buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                    } else {
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        headerLayout.setBackgroundDrawable(drawable);
                        buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    saveLayout.setBackgroundDrawable(buttonDrawable);
                    cancelLayout.setBackgroundDrawable(buttonDrawable);
                    // As in displayAddMemberDialog, one drawable backs both buttons, so rounding
                    // it after assignment rounds both.
                    buttonDrawable.setCornerRadius(30);

                    // Saves the typed values into the add snapshot fields before closing, so the
                    // rebuild after picking a contact can restore them.
                    addMobileContactIcon.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setMobileContactSearch(UserManagementMobileNew.this, true);
                            setAddDialog(UserManagementMobileNew.this, true);
                            // keep what was typed so far while the contact list is shown
                            addDesignation = companyDesignationInput.getText().toString();
                            addKpostId = idInput.getText().toString();
                            addLastname = lastNameEdit.getText().toString();
                            addAlternateMobile = alternateMobileField.getText().toString();
                            addGender = genderInput.getText().toString();
                            addSubRelation = subRelationField.getText().toString();

                            addUserDialog.dismiss();
                            getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);
                            profileImageView.setVisibility(View.GONE);
                            userList.setVisibility(View.GONE);
                            adminSubAdminList.setVisibility(View.GONE);
                            adminSubAdminList.setVisibility(View.GONE);
                            membersLayout.setVisibility(View.GONE);
                            loadContacts(UserManagementMobileNew.this);
                            dashboardIconsLayout.setVisibility(View.GONE);
                            nextCancelLayout.setVisibility(View.VISIBLE);

                        }
                    });
                    // Does not set mobileAlternateContact or save the typed fields. The rebuild
                    // still fills the alternate field from the picked number, because
                    // mobileContactSearch stays false.
                    alternateContactIcon.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addUserDialog.dismiss();
                            getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);
                            userList.setVisibility(View.GONE);
                            adminSubAdminList.setVisibility(View.GONE);
                            loadContacts(UserManagementMobileNew.this);
                            profileImageView.setVisibility(View.GONE);

                        }
                    });

                    companyDesignationInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            String str = companyDesignationInput.getText().toString();
                            // Clearing the designation also clears the identifier, since the
                            // identifier was generated from it.
                            if (str.length() == 0) {

                                idInput.getText().clear();

                            } else if ((str.length() == 1) && (str.contains(" "))) {
                                // Example: a lone space is cleared. The clear fires this watcher
                                // again with an empty string, which then clears idInput as well.
                                companyDesignationInput.getText().clear();

                            } else {
                                if (companyDesignationInput.getText().toString().equals(" "))
                                    companyDesignationInput.getText().clear();

                                // At 5 or more trimmed characters, each change requests a new
                                // identifier and a new existence check.
                                String strAll = companyDesignationInput.getText().toString().trim();
                                if (strAll.length() < 5) {
                                    setUserDesignation(UserManagementMobileNew.this, false);
                                    companyDesignationInput.setError("Enter max character");
                                } else {
                                    setUserDesignation(UserManagementMobileNew.this, true);
                                    createIdentifier(UserManagementMobileNew.this);
                                    checkDesignationExists(UserManagementMobileNew.this);
                                }

                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {


                        }
                    });
                    firstNameField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            int USER_FIRST_NAME = TextHelper.trimmedLength(s);
                            if (USER_FIRST_NAME < 3) {
                                setUserFirstname(UserManagementMobileNew.this, false);
                                firstNameField.setError("Enter max character");
                            } else {
                                setUserFirstname(UserManagementMobileNew.this, true);
                                // For groups, the first name stands in for the designation when
                                // the identifier is requested. The existence check still sends the
                                // hidden designation field.
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    createIdentifier(UserManagementMobileNew.this);
                                    checkDesignationExists(UserManagementMobileNew.this);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // One non-blank character is enough for the last name in this dialog.
                    lastNameEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            int lastname = TextHelper.trimmedLength(s);
                            if (lastname < 1) {
                                setUserLastname(UserManagementMobileNew.this, false);
                                lastNameEdit.setError("Enter max character");
                            } else {
                                setUserLastname(UserManagementMobileNew.this, true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Below 10 trimmed characters the number is flagged. Each change at 10 or more
                    // starts a server check, whose reply only updates the message line and not
                    // userMobilenumber.
                    mobileNumberInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int mobileValidation = TextHelper.trimmedLength(s);

                            if (mobileValidation < 10) {
                                setUserMobilenumber(UserManagementMobileNew.this, false);
                                mobileNumberInput.setError("Enter max character");
                            } else {
                                setUserMobilenumber(UserManagementMobileNew.this, true);
                                checkMobileValidation(UserManagementMobileNew.this);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Same rule as the rebuilt dialog: at least 10 characters, different from the
                    // main number, then checked with the server.
                    alternateMobileField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int alterMobileNumber = TextHelper.trimmedLength(s);
                            if (alterMobileNumber < 10) {
                                setUserAlternateMobile(UserManagementMobileNew.this, false);
                                alternateMobileField.setError("Enter max character");
                            } else {
                                if (mobileNumberInput.getText().toString().equalsIgnoreCase(s.toString())) {
                                    alternateMobileField.setError("Mobile number already exists");
                                    setUserAlternateMobile(UserManagementMobileNew.this, false);

                                } else {
                                    setUserAlternateMobile(UserManagementMobileNew.this, true);
                                    alternateValidationText.setVisibility(View.VISIBLE);
                                    checkAlternateMobileValidation(UserManagementMobileNew.this);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // This dialog accepts a relation of 5 trimmed characters, fewer than the 10
                    // the rebuilt dialog asks for.
                    subRelationField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int USER_RELATIONSHIP = TextHelper.trimmedLength(s);
                            if (USER_RELATIONSHIP < 5) {
                                setUserRelationship(UserManagementMobileNew.this, false);
                                subRelationField.setError("Enter max character");
                            } else {
                                setUserRelationship(UserManagementMobileNew.this, true);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Sets the gender options on the shared spinner. Both roles requests can later
                    // replace them with role names.
                    ArrayAdapter genderArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, genderOptions);
                    designationSpinner.setAdapter(genderArrayAdapter);
                    designationSpinner.setOnItemSelectedListener(this);

                    // genderInput is only filled when the current selection is not the
                    // placeholder.
                    if (designationSpinner.getSelectedItem() != null) {
                        if (!TextHelper.spinnerSelectionEquals(designationSpinner, "select")) {
                            genderInput.setText(designationSpinner.getSelectedItem().toString());
                        }
                    }

                    // For groups, save needs only the name and mobile flags. Other offices first
                    // check the designation-exists flag, then the full set of flags plus a
                    // non-placeholder selection. Example: with every field filled but
                    // checkDesignation false, the toast reports that the designation exists rather
                    // than asking for mandatory fields.
                    saveLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The group path calls add_user before dismissing, while the other
                            // path dismisses first. add_user only reads the widgets, which can
                            // still be read after dismiss.
                            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                if (getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this)) {
                                    callAddUser(UserManagementMobileNew.this);
                                    addUserDialog.dismiss();
                                } else {
                                    Comman.commanToast(getActivity(), "Enter Mandatory Fields");
                                }
                            } else {
                                if (!getCheckDesignation(UserManagementMobileNew.this)) {
                                    // getSelectedItem is compared with equals, so only the exact
                                    // text "Select" counts as the placeholder here, unlike the
                                    // case-insensitive checks elsewhere.
                                    if (!companyDesignationInput.getText().toString().equals("") && !idInput.getText().toString().equals("") && !firstNameField.getText().toString().equals("") && !lastNameEdit.getText().toString().equals("") && !designationSpinner.getSelectedItem().equals("Select") && !mobileNumberInput.getText().toString().equals("")) {
                                        Comman.commanToast(getActivity(), "Designation already Exist");
                                    } else {
                                        Comman.commanToast(getActivity(), "Enter Mandatory Fields");
                                    }
                                } else if (getUserDesignation3(UserManagementMobileNew.this) && getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this) && getCheckDesignation(UserManagementMobileNew.this) && !TextHelper.spinnerSelectionEquals(designationSpinner, "select")) {
                                    getUserAlternateMobile(UserManagementMobileNew.this);
                                    // Reached only when checkDesignation is true, so a designation
                                    // reply that has not yet arrived sends the user to the branch
                                    // above.
                                    addUserDialog.dismiss();
                                    callAddUser(UserManagementMobileNew.this);
                                } else {
                                    Comman.commanToast(getActivity(), "Enter Mandatory Fields");
                                }
                            }

                        }
                    });

                    cancelLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addUserDialog.dismiss();
                        }
                    });
                    addUserDialog.show();
                }
                break;
            // Opens the plan dialog. Each tier's image toggles its own flag and detail layout
            // independently. Buy starts the payment without reading which tiers are selected.
            case R.id.txt_upgrade:
                addUserDialog = new Dialog(getContext(), R.style.Theme_Dialog);
                addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addUserDialog.setContentView(R.layout.upgrade_dialog);

                LinearLayout buyCancelLayout = addUserDialog.findViewById(R.id.buy_cancel_layout);
                LinearLayout buySaveLayout = addUserDialog.findViewById(R.id.buy_save_layout);
                ImageView imgMembersFree = addUserDialog.findViewById(R.id.img_members_free);
                ImageView imgMembers3 = addUserDialog.findViewById(R.id.img_members_3);
                ImageView imgMembers6 = addUserDialog.findViewById(R.id.img_members_6);
                ImageView imgMembers12 = addUserDialog.findViewById(R.id.img_members_12);
                RelativeLayout layoutMembersFree = addUserDialog.findViewById(R.id.layout_members_free);
                RelativeLayout layoutMembers3 = addUserDialog.findViewById(R.id.layout_members_3);
                RelativeLayout layoutMember6 = addUserDialog.findViewById(R.id.layout_members_6);
                RelativeLayout layoutMember12 = addUserDialog.findViewById(R.id.layout_members_12);

                imgMembersFree.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!getMembersFree(UserManagementMobileNew.this)) {
                            setMembersFree(UserManagementMobileNew.this, true);
                            layoutMembersFree.setVisibility(View.VISIBLE);

                        } else {
                            setMembersFree(UserManagementMobileNew.this, false);
                            layoutMembersFree.setVisibility(View.GONE);
                        }
                    }
                });
                imgMembers3.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!getMembers3(UserManagementMobileNew.this)) {
                            setMembers3(UserManagementMobileNew.this, true);
                            layoutMembers3.setVisibility(View.VISIBLE);
                        } else {
                            setMembers3(UserManagementMobileNew.this, false);
                            layoutMembers3.setVisibility(View.GONE);
                        }
                    }
                });
                imgMembers6.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!getMembers6(UserManagementMobileNew.this)) {
                            setMembers6(UserManagementMobileNew.this, true);
                            layoutMember6.setVisibility(View.VISIBLE);
                        } else {
                            setMembers6(UserManagementMobileNew.this, false);
                            layoutMember6.setVisibility(View.GONE);
                        }
                    }
                });
                imgMembers12.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!getMembers12(UserManagementMobileNew.this)) {
                            setMembers12(UserManagementMobileNew.this, true);
                            layoutMember12.setVisibility(View.VISIBLE);
                        } else {
                            setMembers12(UserManagementMobileNew.this, false);
                            layoutMember12.setVisibility(View.GONE);
                        }
                    }
                });
                buyCancelLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUserDialog.dismiss();

                    }
                });
                // Buy does not close the plan dialog. The payment opens on top, and the payment
                // listener callbacks only show toasts.
                buySaveLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPayment();
                    }
                });

                addUserDialog.show();
                break;

            // Saving through this case needs all five flags, including the designation-exists
            // check, and shows a plain toast on failure.
            case R.id.save_layout:
                if (userDesignation && userFirstname && userLastname && userMobilenumber && checkDesignation) {
                    add_user();
                } else {
                    Toast.makeText(getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.cancel_layout:
                addUserDialog.dismiss();
                break;

            // Clearing the search box fires its watcher. In contact-search mode the empty text
            // reloads the contacts before the dialog is rebuilt.
            case R.id.next_layout:
                searchInput.setText("");
                displayAddMemberDialog();
                break;

            /**
             * Mobile contact layout
             */
            case R.id.cancel_mobile_layout:
                // Empties the picked contact, so a rebuild in contact-search mode prefills blanks.
                // The name and number are then flagged as too short, and the mobile field is
                // emptied.
                mobile_firstname = "";
                mobile_phonenumber = "";
                mobile_contact_list.setVisibility(View.GONE);

                searchLayout.setVisibility(View.GONE);
                userList.setVisibility(View.VISIBLE);
                adminSubAdminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.VISIBLE);
                membersLayout.setVisibility(View.VISIBLE);
                searchInput.setText("");
                displayAddMemberDialog();
                break;
        }
    }

    public Button channelsButton;
    public AdminSubAdminAdapter adminAdapter;
    public String searchText;

    private RelativeLayout usermanagement_toolbar;

    public MobileContactAdapter mobileContactAdapter;
    public RelativeLayout adminDashLayout,katchupDashLayout,kallDashLayout,
            knewsDashLayout,headerLayoutView;
    public LinearLayout nextLayout,cancelMobileLayout;
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<DirectoryDetails>();
    public ArrayList<DirectoryDetails> localChannels = new ArrayList<DirectoryDetails>();
    public ImageView companyLogo,directoryImage,adminDashImage,knewsDashImage,setupDashImage,
            logoutDashIcon,katchupDashIcon,kallDashIcon,switchAccountIcon,logoImage,userIcon;
    public LinearLayout addLayout;
    public LinearLayout allocatedLayout,layoutUnallocated,addMemberLayout,totalInitialCountLayout;
    public TextView totalCountText,userAllocateText,userUnallocateText, groupMemberCountText, groupMemberText, addMemberText,
            adminMobileNumber,adminDashText,katchupDashText,kallDashText,knewsDashText,setupLabel,logoutDashText,
            upgradeText;
    /**
     * Only adminList gets a list here. allMembers, allocatedMembers and storedDirectory stay null
     * until onCreateView assigns them, so their filters only work after the view has been built.
     */
    public ArrayList<DirectoryDetails> allMembers,allocatedMembers,adminList = new ArrayList<>(),storedDirectory;

    /**
     * Binds the screen, fills the member and admin lists from the local database, applies the
     * theme and wires every dashboard button, filter tab, search box and scroll behaviour. It also
     * stores the instance in the static fragment field and sets accountSwitcher to this fragment,
     * which later dialogs depend on.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root view's own layout parameters are not applied.
        rootView = inflater.inflate(R.layout.user_management_mobile_new, null);

        // Clears any orientation lock an earlier screen set, letting the system choose again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        LinearLayout addUserLayoutView = rootView.findViewById(R.id.add_user_layout);
        addImage = rootView.findViewById(R.id.img_add);
        userList = rootView.findViewById(R.id.user_list);
        allocatedCountText = rootView.findViewById(R.id.txt_allocate_size);
        totalCountText = rootView.findViewById(R.id.total_count);
        unallocatedCountText = rootView.findViewById(R.id.txt_unallocate_size);
        usermanagement_toolbar = rootView.findViewById(R.id.usermanagement_toolbar);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchInput = rootView.findViewById(R.id.edt_search);
        upgradeText = rootView.findViewById(R.id.txt_upgrade);
        mobile_contact_list = rootView.findViewById(R.id.mobile_contact_list);
        layoutManager = new LinearLayoutManager(getContext());
        mobile_contact_list.setLayoutManager(layoutManager);
        nextCancelLayout = rootView.findViewById(R.id.next_cancel_layout);
        switchAccountLayout = rootView.findViewById(R.id.view_switch_account);
        nextLayout = rootView.findViewById(R.id.next_layout);
        cancelMobileLayout = rootView.findViewById(R.id.cancel_mobile_layout);
        companyLogo = rootView.findViewById(R.id.img_companyLogo);
        addLayout = rootView.findViewById(R.id.layout);
        headerLayoutView = rootView.findViewById(R.id.header_layout);
        groupMemberText = rootView.findViewById(R.id.txt_group_member);
        groupMemberCountText = rootView.findViewById(R.id.txt_group_member_count);
        userAllocateText = rootView.findViewById(R.id.txt_user_allocate);
        userUnallocateText = rootView.findViewById(R.id.txt_user_unallocate);
        channelsButton = rootView.findViewById(R.id.channels_click);
        actionButton = rootView.findViewById(R.id.user_click);
        // A null listener still leaves a view clickable if its layout marks it so, which keeps
        // taps from reaching views underneath.
        headerLayoutView.setOnClickListener(null);
        addLayout.setOnClickListener(null);
        // The company list adapter later receives this, so choosing a company calls this
        // fragment's switchDetail.
        accountSwitcher = this;
        // Preloads the payment checkout's resources so that startPayment opens faster.
        Checkout.preload(getActivity());
        homeViewTitleText = rootView.findViewById(R.id.txt_home_view_title);
        allocatedLayout = rootView.findViewById(R.id.layout_allocated);
        layoutUnallocated = rootView.findViewById(R.id.layout_unallocated);
        addMemberLayout = rootView.findViewById(R.id.layout_addmember);
        totalInitialCountLayout = rootView.findViewById(R.id.total_initaial_count);
        adminMobileNumber = rootView.findViewById(R.id.admin_mobile_number);
        adminDashLayout = rootView.findViewById(R.id.view_admin_dash_screen2);
        katchupDashLayout = rootView.findViewById(R.id.view_katchup_dash_screen2);
        kallDashLayout = rootView.findViewById(R.id.view_kall_dash_screen2);
        knewsDashLayout = rootView.findViewById(R.id.view_knews_dash);
        settingsDashLayout = rootView.findViewById(R.id.view_settings_dash);
        logoutDashLayout = rootView.findViewById(R.id.view_logout_dash);
        adminLoadingLayout = rootView.findViewById(R.id.loadingLayout_admin);
        adminLoadingView = rootView.findViewById(R.id.loadingView_admin);
        adminDashImage = rootView.findViewById(R.id.img_admin_dash_screen2);
        katchupDashIcon = rootView.findViewById(R.id.img_katchup_dash_screen2);
        kallDashIcon = rootView.findViewById(R.id.img_kall_dash_screen2);
        switchAccountIcon = rootView.findViewById(R.id.img_switch_account);
        knewsDashImage = rootView.findViewById(R.id.img_knews_dash);
        directoryImage = rootView.findViewById(R.id.img_kdirectory);
        setupDashImage = rootView.findViewById(R.id.img_setup_dash);
        logoutDashIcon = rootView.findViewById(R.id.img_logout_dash);
        adminDashText = rootView.findViewById(R.id.txt_admin_dash_screen2);
        katchupDashText = rootView.findViewById(R.id.txt_katchup_dash_screen2);
        kallDashText = rootView.findViewById(R.id.txt_kall_dash_screen2);
        knewsDashText = rootView.findViewById(R.id.txt_knews_dash);
        setupLabel = rootView.findViewById(R.id.txt_setup_dash);
        logoutDashText = rootView.findViewById(R.id.txt_logout_dash);
        addMemberText = rootView.findViewById(R.id.txt_addmember);
        addMemberText.setTypeface(Application.robotoMediumTypeface);

        adminSubAdminList = rootView.findViewById(R.id.admin_subadmin_list);
        membersCountText = rootView.findViewById(R.id.members_count);
        dashboardIconsLayout = rootView.findViewById(R.id.dashboard_icons);
        LinearLayout subadminIconsLayout = rootView.findViewById(R.id.subadmin_icons_screen2);
        reloadIcon = rootView.findViewById(R.id.img_reload);
        // directoryHeaderLayout and membersLayout are the same view. Visibility changes through
        // either name affect the members strip.
        directoryHeaderLayout = membersLayout = rootView.findViewById(R.id.layout_members);
        userIcon = rootView.findViewById(R.id.img_user);
        countText2 = rootView.findViewById(R.id.txt_count_katchup_dash_screen2);
        countText2.setTypeface(Application.karlaTypeface);
        totalCountText.setTypeface(Application.robotoMediumTypeface);
        upgradeText.setTypeface(Application.robotoMediumTypeface);
        groupMemberText.setTypeface(Application.robotoMediumTypeface);
        groupMemberCountText.setTypeface(Application.robotoMediumTypeface);
        userAllocateText.setTypeface(Application.robotoMediumTypeface);
        userUnallocateText.setTypeface(Application.robotoMediumTypeface);
        homeViewTitleText.setTypeface(Application.robotoMediumTypeface);
        adminDashText.setTypeface(Application.robotoMediumTypeface);
        katchupDashText.setTypeface(Application.robotoMediumTypeface);
        kallDashText.setTypeface(Application.robotoMediumTypeface);
        knewsDashText.setTypeface(Application.robotoMediumTypeface);
        setupLabel.setTypeface(Application.robotoMediumTypeface);
        profileImageView = rootView.findViewById(R.id.img_dashbord_profile);
        logoImage = rootView.findViewById(R.id.smacc_icon);

        layoutManager = new LinearLayoutManager(getContext());
        // The user list keeps its own manager with fixed settings. The shared field is reassigned
        // just below.
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setReverseLayout(false);
        userList.setLayoutManager(layoutManager);
        // The admin list gets its own manager, which from here on is the one kept in layoutManager
        layoutManager = new LinearLayoutManager(getContext());
        adminSubAdminList.setLayoutManager(layoutManager);
        // Fixed size and no item animator: the list's own size does not change with its content,
        // and rows update without animation.
        userList.setHasFixedSize(true);
        userList.setItemAnimator(null);
        layoutManager.setStackFromEnd(false);
        LinearLayout smaccTopHeaderLayout = rootView.findViewById(R.id.smacc_icon_top_header);
        fragment = this;
        // The stored logo is Base64 text. It is decoded to bytes and then to a bitmap, and an
        // empty or "null" value shows the bundled default logo. A bitmap decode failure yields
        // null, which leaves the view empty.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            Bitmap imageBitmap = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT), 0, Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);
            companyLogo.setImageBitmap(imageBitmap);
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }
        addMemberLayout.setOnClickListener(this);
        upgradeText.setOnClickListener(this);

        nextLayout.setOnClickListener(this);
        cancelMobileLayout.setOnClickListener(this);
        homeViewTitleText.setText(Application.loginInfo.getCompany());
        // Entries with an empty backup-admin value are skipped entirely. The rest are kept only
        // when they were not created by an admin and are not backup admins.
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        for(int i = 0;i < localDirectory.size();i++) {
            if(!KPOSTValidation.isEmpty(localDirectory.get(i).getBackupAdmin())) {
                if (!localDirectory.get(i).getUserCreatedBy().equals("admin")) {
                    if (localDirectory.get(i).getBackupAdmin().equals("true")) {
                    } else {
                        directoryList2.add(localDirectory.get(i));
                    }
                }
            }
        }

        // Reads the database again for the admin panel. Admin-created entries and backup admins go
        // into adminList. The header count below uses the size of the whole read.
        localChannels = Application.db.getMyLocalDirectory(true, false);
        for(int i = 0;i < localChannels.size();i++) {
            if(!KPOSTValidation.isEmpty(localChannels.get(i).getBackupAdmin())) {
                if (localChannels.get(i).getUserCreatedBy().equals("admin") || localChannels.get(i).getBackupAdmin().equals("true")) {
                    adminList.add(localChannels.get(i));
                }
            }

        }

        // Company offices call the entries channels and others call them members. The count is the
        // full database size, not the filtered list.
        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
            membersCountText.setText("QuareZo Channels(" + localChannels.size() + ")");
        } else {
            membersCountText.setText("QuareZo Members(" + localChannels.size() + ")");
        }
        usermanagement_toolbar.setOnClickListener(null);
        // Read here before any dialog or adapter uses it, so those later readers find it set.
        themeColors = Application.loginInfo.getThemeClr();
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable toolbarBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            usermanagement_toolbar.setBackgroundDrawable(toolbarBack);

            katchupDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            kallDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            switchAccountIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            knewsDashImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            directoryImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            setupDashImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            logoutDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            adminDashImage.setColorFilter(Color.parseColor("#ffffff"));
            // The admin tile is drawn filled in the theme colour with a white icon, which marks it
            // as the current screen, while the other tiles only get the colour as a tint.
            GradientDrawable admShading = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
            adminDashImage.setBackgroundDrawable(admShading);
            admShading.setCornerRadius(60);
            adminDashText.setTextColor(Color.parseColor("#000000"));
            katchupDashText.setTextColor(Color.parseColor("#000000"));
            kallDashText.setTextColor(Color.parseColor("#000000"));
            knewsDashText.setTextColor(Color.parseColor("#000000"));
            setupLabel.setTextColor(Color.parseColor("#000000"));
            logoutDashText.setTextColor(Color.parseColor("#000000"));
            GradientDrawable nextButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            nextLayout.setBackgroundDrawable(nextButton);
            nextButton.setCornerRadius(30);
            GradientDrawable cancelButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            cancelMobileLayout.setBackgroundDrawable(cancelButton);
            cancelButton.setCornerRadius(30);
            GradientDrawable filterLayoutBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});
            membersLayout.setBackgroundDrawable(filterLayoutBack);
            filterLayoutBack.setCornerRadius(60);
            userIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
        } else {
            GradientDrawable toolbarBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            usermanagement_toolbar.setBackgroundDrawable(toolbarBack);

            katchupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kallDashIcon.setColorFilter(Color.parseColor("#537da3"));
            switchAccountIcon.setColorFilter(Color.parseColor("#537da3"));
            knewsDashImage.setColorFilter(Color.parseColor("#537da3"));
            directoryImage.setColorFilter(Color.parseColor("#537da3"));
            setupDashImage.setColorFilter(Color.parseColor("#537da3"));
            logoutDashIcon.setColorFilter(Color.parseColor("#537da3"));
            adminDashImage.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable admShading = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            adminDashImage.setBackgroundDrawable(admShading);
            admShading.setCornerRadius(60);
            adminDashText.setTextColor(Color.parseColor("#000000"));
            katchupDashText.setTextColor(Color.parseColor("#000000"));
            kallDashText.setTextColor(Color.parseColor("#000000"));
            knewsDashText.setTextColor(Color.parseColor("#000000"));
            setupLabel.setTextColor(Color.parseColor("#000000"));
            logoutDashText.setTextColor(Color.parseColor("#000000"));
            GradientDrawable nextButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            nextLayout.setBackgroundDrawable(nextButton);
            GradientDrawable cancelButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            cancelMobileLayout.setBackgroundDrawable(cancelButton);
            GradientDrawable filterLayoutBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#bfddf8"), Color.parseColor("#bfddf8")});
            membersLayout.setBackgroundDrawable(filterLayoutBack);
            filterLayoutBack.setCornerRadius(60);
            userIcon.setColorFilter(Color.parseColor("#537da3"));
        }

        // The admin tile shows only for accounts whose created-by value is "admin" in any letter
        // case.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
            adminDashLayout.setVisibility(View.VISIBLE);
        } else {
            adminDashLayout.setVisibility(View.GONE);
        }


        // Tapping the admin tile hands control to the roster fragment's admin screen through its
        // static instance.
        adminDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
            }
        });

        // The new fragment is added on top of this one in the dashboard frame rather than
        // replacing it.
        katchupDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment kallDetailNew = new KatchupRoastersNewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.id.frame_dashboard, kallDetailNew).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Show the unopened count on the dashboard icon
        try {

            int kissCount;
            // Shows the unopened-message badge. Text size shrinks as the digits grow: up to 99 is
            // 12sp, 100 to 999 is 11sp and 1000 and above is 10sp. A non-numeric count is ignored
            // and the badge keeps its layout state.
            kissCount = Integer.parseInt(Application.loginInfo.getUnOpenedCount());
            if (kissCount > 0) {
                countText2.setVisibility(View.VISIBLE);
                countText2.setText(kissCount + "");
                // Text shrinks as digits grow: up to 99 gets 12sp, 100 to 999 gets 11sp, and 1000
                // and up gets 10sp.
                if (kissCount <= 99) {
                    countText2.setTextSize(12f);
                }
                if (kissCount > 99 && kissCount <= 999) {
                    countText2.setTextSize(11f);
                }
                if (kissCount > 999) {
                    countText2.setTextSize(10f);
                }
            }
        } catch (Exception ex) {

        }

        kallDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KallViewNewFragment kallViewNewFragment = new KallViewNewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.id.frame_dashboard, kallViewNewFragment).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        try {
            // Loads the profile picture from the media path built from the user id. Disk and
            // memory caching are disabled so a newly uploaded picture appears, and the placeholder
            // shows until it loads or if loading fails.
            Glide.with(this).load(Comman.baseUrl1 + "media-bucket/" + Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(R.drawable.ic_profile_avatar).into(profileImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Made unclickable before the request so repeated taps do not open several sheets.
        // company_list makes it clickable again only after a successful reply.
        switchAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccountLayout.setClickable(false);
                company_list(Application.loginInfo.getMobile());
            }
        });

        knewsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.id.frame_dashboard, new KnewsViewFragment()).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        settingsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileSetupFragment profileSetupFragment = new ProfileSetupFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.id.frame_dashboard, profileSetupFragment).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        // Tapping the profile picture opens the same logout confirmation as the logout tile.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLogoutAlertDialog(UserManagementMobileNew.this);
            }
        });

        logoutDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLogoutAlertDialog(UserManagementMobileNew.this);
            }
        });

        // Only company offices show the two list-mode buttons.
        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
            actionButton.setVisibility(View.VISIBLE);
            channelsButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
            channelsButton.setVisibility(View.GONE);
        }

        // actionButton shows all members in "channels" mode and channelsButton shows them in
        // "user" mode. Each highlights itself in red and resets the other to black.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                actionButton.setTextColor(Color.RED);
                channelsButton.setTextColor(Color.BLACK);

                userAdapter = new GetUserAdapter(allMembers, getActivity(), "channels");
                userList.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
            }
        });

        channelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channelsButton.setTextColor(Color.RED);
                actionButton.setTextColor(Color.BLACK);
                userAdapter = new GetUserAdapter(allMembers, getActivity(), "user");
                userList.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
            }
        });

        // Adds one for every entry marked "Yes" to the shared counter, which reads zero at this
        // point only when no earlier writer has run.
        storedDirectory = Application.db.getMyLocalDirectory(true,false);
        for(DirectoryDetails size: storedDirectory) {
            if (size.getActiveStatus().equalsIgnoreCase("Yes")) {
                activeCount++;
            }
        }

        try {
            // Example: a limit of 10 with 6 active and 2 inactive entries shows "+ 2", since 10 −
            // 6 − 2 equals the limit minus every stored entry. A limit of "null" makes parseInt
            // throw, and none of these counters or labels are set.
            selectedPosition = Integer.parseInt(Application.loginInfo.getmaxMembCount());
            allocatedCountText.setText(Integer.toString(activeCount));

            if(Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
                totalCountText.setText("Total Channels (" + selectedPosition + ")");
            }else{
                totalCountText.setText("Total Members ("+selectedPosition+")");
            }
            int notMember = Application.db.getMyLocalDirectory(true, false).size()- activeCount;
            if(Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
                // Both office types compute the free-slot figure the same way and differ only in
                // their labels.
                int unallocation = selectedPosition - activeCount - notMember;
                addImage.setText("+ "+ unallocation);
                userAllocateText.setText("Channels Allocated");
                userUnallocateText.setText("Channels not Allocated");
            }else{
                int unallocation = selectedPosition - activeCount - notMember;
                addImage.setText("+ "+ unallocation);
                addMemberText.setText("Members");
                userAllocateText.setText("Members Allocated");
                userUnallocateText.setText("Members on Hold");
            }
            unallocatedCountText.setText(Integer.toString(notMember));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Rows come from the fragment's adminList, which the loop above filled.
        adminAdapter = new AdminSubAdminAdapter(adminList, getContext());
        adminSubAdminList.setAdapter(adminAdapter);

        // Ordered by the raw status text, so with the usual capitalisation "No" sorts before "Yes"
        // and members on hold come first. A lower-case "no" would sort after "Yes".
        Collections.sort(directoryList2, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                return o1.getActiveStatus().compareTo(o2.getActiveStatus());
            }
        });

        // Shows only active members. The tab is filled with the theme colour and the other tab is
        // reset to its border.
        allocatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    allocatedLayout.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                } else {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    allocatedLayout.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                }
                allocatedCountText.setTextColor(Color.WHITE);
                userAllocateText.setTextColor(Color.WHITE);

                unallocatedCountText.setTextColor(Color.BLACK);
                userUnallocateText.setTextColor(Color.BLACK);

                layoutUnallocated.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));
                // Removing at j shifts the next member into slot j, which the same pass then steps
                // past. Repeating the pass allMembers.size() + 1 times catches what earlier passes
                // stepped over. allocatedMembers is changed in place, so later taps start from the
                // filtered list.
                for (int i = 0; i <= allMembers.size(); i++) {
                    for(int j = 0; j<  allocatedMembers.size(); j++) {
                        if (allocatedMembers.get(j).getActiveStatus().equalsIgnoreCase("no")) {
                            allocatedMembers.remove(j);
                        }
                    }
                }
                // The adapter receives allocatedMembers itself, not a copy.
                userAdapter = new GetUserAdapter(allocatedMembers, getActivity(), "channels");
                userList.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
                membersCountText.setText(TextHelper.startBuilder("QuareZo Channels Allocated(").append(allocatedCountText.getText().toString()).append(")").toString());
            }
        });

        // Shows only members on hold by removing every "yes" entry from directoryList in place. As
        // in the allocated tab, the repeated outer pass catches entries that a single pass steps
        // over.
        layoutUnallocated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    layoutUnallocated.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                } else {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    layoutUnallocated.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                }
                allocatedCountText.setTextColor(Color.BLACK);
                userAllocateText.setTextColor(Color.BLACK);

                unallocatedCountText.setTextColor(Color.WHITE);
                userUnallocateText.setTextColor(Color.WHITE);

                allocatedLayout.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));
                for (int i = 0; i < allMembers.size(); i++) {
                    for(int j = 0;j <  directoryList.size(); j++) {
                        if (directoryList.get(j).getActiveStatus().equalsIgnoreCase("yes")) {
                            directoryList.remove(j);
                        }
                    }
                }

                userAdapter = new GetUserAdapter(directoryList, getActivity(), "channels");
                userList.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
                membersCountText.setText(TextHelper.startBuilder("QuareZo Channels not Allocated (").append(unallocatedCountText.getText().toString()).append(")").toString());
            }
        });

        // Resets both tabs to their borders and shows allMembers again. The count comes from the
        // full local read, not from the list size.
        membersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    allocatedLayout.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));
                    layoutUnallocated.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));

                    allocatedCountText.setTextColor(Color.BLACK);
                    userAllocateText.setTextColor(Color.BLACK);

                    unallocatedCountText.setTextColor(Color.BLACK);
                    userUnallocateText.setTextColor(Color.BLACK);

                    userAdapter = new GetUserAdapter(allMembers, getActivity(), "channels");
                    userList.setAdapter(userAdapter);
                    userAdapter.notifyDataSetChanged();
                    membersCountText.setText(TextHelper.startBuilder("QuareZo Channels(").append(localChannels.size()).append(")").toString());
                }
        });

        // Drop duplicate entries while keeping their order
        LinkedHashSet<DirectoryDetails> noDuplicatesList = new LinkedHashSet<>(directoryList2);
        // allMembers, allocatedMembers and directoryList are separate copies, so filtering one tab
        // does not shrink the others. Duplicates are judged by DirectoryDetails' equals and
        // hashCode.
        ArrayList<DirectoryDetails> noDuplicatedData = new ArrayList<>(noDuplicatesList);
        allMembers = new ArrayList<>(noDuplicatesList);
        allocatedMembers = new ArrayList<>(noDuplicatesList);
        directoryList = new ArrayList<>(noDuplicatesList);
        Log.e("noDuplicatedData",noDuplicatedData.toString());
        // The first adapter gets its own copy, so the tab filters, which work on the other copies,
        // do not change what it shows.
        userAdapter = new GetUserAdapter(noDuplicatedData, getContext(), "channels");
        userList.setAdapter(userAdapter);
        // Search works in two modes. While picking contacts, an empty box reloads the contacts and
        // any text filters them by name. Otherwise an empty box rebuilds the member list from the
        // database and any text filters the current member adapter, but only when directoryList2
        // has entries.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The members strip is made visible on every change, including while contacts are
                // being picked.
                membersLayout.setVisibility(View.VISIBLE);
                searchText = searchInput.getText().toString().trim();
                if(isMobileContactSearch(UserManagementMobileNew.this)){
                    if (searchText.length() == 0) {
                        loadContacts(UserManagementMobileNew.this);
                    } else {
                        mobileContactAdapter.sortData(searchText.toLowerCase());
                    }
                }else {
                    if (directoryList2.size() > 0) {
                        if (searchText.length() == 0) {
                            reloadList(UserManagementMobileNew.this);
                        } else {
                            userAdapter.sortData(searchText.toLowerCase());
                        }
                    }
                }
            }
        });

        /*
         * Reloads the list.
         */
        reloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadList(UserManagementMobileNew.this);
            }
        });

        // Collapses the admin list, the add bar and the totals when scrolling stops after a
        // downward move, and expands any that are hidden when it stops after an upward move.
        userList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public int totalDy;
            public boolean scrollingDown;
            public int firstVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when scrolling has come to rest, using the direction of the last
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (!scrollingDown) {
                            if (adminSubAdminList.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(adminSubAdminList);
                            }
                            if (addLayout.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(addLayout);
                            }
                            if (totalInitialCountLayout.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(totalInitialCountLayout);
                            }
                        } else {

                            Comman.collapseBig(adminSubAdminList);
                            Comman.collapseBig(addLayout);
                            Comman.collapseBig(totalInitialCountLayout);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // layoutManager at this point is the admin list's manager, so the recorded
                // position belongs to that list.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                totalDy = totalDy + dy;
                scrollingDown = dy > 0;
            }
        });

        return rootView;
    }

    public ImageView iconImage;
    public View mobileContactView;
    public Dialog popupDialog;
    public EditText textInput;
    public ImageView iconImage2;

    @Override
    public void onItemClickSearch(int position) {
        // Always throws a NullPointerException.
        throw null;
    }

    /**
     * Adapter for the admin and backup-admin panel. Rows are read from the fragment's adminList,
     * not from the list passed to the constructor, so only adminList changes the rows and their
     * count. Rows for backup admins open the admin action sheet.
     */
    public class AdminSubAdminAdapter extends RecyclerView.Adapter<AdminSubAdminAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {

        /**
         * Kept from the constructor, but binding and item count do not read it.
         */
        private ArrayList<DirectoryDetails> admin_subadmin = new ArrayList<DirectoryDetails>();
        public ArrayList<DirectoryDetails> displayList = new ArrayList<DirectoryDetails>();
        /**
         * A direct reference to the enclosing fragment, for code that receives only the adapter.
         */
        public final UserManagementMobileNew fragment = UserManagementMobileNew.this;
        private Context mContext;

        private ArrayList<MobileContacts> storeContact = new ArrayList<>();

        /**
         * Appends an active user's name and creation date to the shared activeUsersJson and
         * returns that array. The array must have been created first. Inactive users add nothing.
         */
        public JSONArray buildActiveUsersJson(final DirectoryDetails userDetails) throws JSONException {
            if (userDetails.getActiveStatus().equalsIgnoreCase("Yes")) {
                JSONObject postJson = new JSONObject();
                postJson.put("firstName", userDetails.getUserContactName());
                postJson.put("lastName", userDetails.getUserContactDisplayName());
                postJson.put("createdDate", userDetails.getUserCreateDate());
                postJson.put("modifiedDate", "null");
                activeUsersJson.put(postJson);
            }
            return activeUsersJson;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, designationText, mobileText, adminLabel;
            public ImageView nextArrow;
            public  RelativeLayout adminLayout;

            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adminsubadmin_name);
                designationText = view.findViewById(R.id.txt_adminsubadmin_dsgn);
                mobileText = view.findViewById(R.id.txt_adminsubadmin_no);
                LinearLayout layout = view.findViewById(R.id.layout_admin);
                adminLabel = view.findViewById(R.id.txt_admin);
                nextArrow = view.findViewById(R.id.next_arrow_adminsubadmin);
                adminLayout = view.findViewById(R.id.mobile_layout_adminsubadmin);
                nameText.setTypeface(Application.robotoMediumTypeface);
                designationText.setTypeface(Application.robotoMediumTypeface);
                mobileText.setTypeface(Application.robotoMediumTypeface);
                adminLabel.setTypeface(Application.robotoMediumTypeface);
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    nameText.setTextColor(Color.parseColor(themeColors.get(1)));
                } else {
                    nameText.setTextColor(Color.parseColor("#537da3"));
                }
                designationText.setTextColor(Color.parseColor("#000000"));
                mobileText.setTextColor(Color.parseColor("#000000"));
            }
        }


        /**
         * displayList and admin_subadmin refer to the same list object passed in.
         */
        public AdminSubAdminAdapter(ArrayList<DirectoryDetails> admin_subadmin, Context mContext) {
            this.admin_subadmin = admin_subadmin;

            this.displayList = admin_subadmin;

            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // A non-empty created-by value other than "admin" gives " (Backup Admin)". "admin" and
            // an empty value both give " (Admin)".
            if (!adminList.get(position).getUserCreatedBy().equals("admin") && !KPOSTValidation.isEmpty(adminList.get(position).getUserCreatedBy())) {
                holder.adminLabel.setText(" (Backup Admin)");
            } else {
                holder.adminLabel.setText(" (Admin)");
            }

            // Only backup admins get the arrow and a click handler. The handler's position is the
            // one captured at bind time.
            if (adminList.get(position).getBackupAdmin().equalsIgnoreCase("true")) {
                holder.nextArrow.setVisibility(View.VISIBLE);
                holder.adminLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The backup admin's details and actions open in the admin action sheet.
                        new AdminDialogClickListener(AdminSubAdminAdapter.this, position).onClick(view);
                    }
                });
            } else {
                holder.nextArrow.setVisibility(View.GONE);
                holder.adminLayout.setOnClickListener(null);
            }
            // Companies title each row with the capitalised designation. Other offices build the
            // title from TextHelper.appendShape followed by the display name.
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                final String desText = Comman.capWordFirstLetter(adminList.get(position).getUserDesignation());
                holder.nameText.setText(desText);
            } else {
                StringBuilder nameBuilder = new StringBuilder();
                TextHelper.appendShape(adminList.get(position), nameBuilder, " ");
                holder.nameText.setText(nameBuilder.append(adminList.get(position).getUserContactDisplayName()).toString());
            }
            // The designation line appears only when a designation is stored. For both known
            // office types it repeats the shaped display name, and other types show
            // getDesignation.
            if (!KPOSTValidation.isEmpty(adminList.get(position).getUserDesignation())) {
                holder.designationText.setVisibility(View.VISIBLE);
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company") || Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                    StringBuilder desBuilder = new StringBuilder();
                    TextHelper.appendShape(adminList.get(position), desBuilder, " ");
                    final String desText = desBuilder.append(adminList.get(position).getUserContactDisplayName()).toString();
                    holder.designationText.setText(desText);
                } else {
                    holder.designationText.setText(adminList.get(position).getDesignation());
                }
            } else {
                holder.designationText.setVisibility(View.GONE);
            }
            holder.mobileText.setText(adminList.get(position).getUserMobile());

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.admin_subadminchild, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Count follows adminList, so it must be changed together with what the rows read.
            return adminList.size();
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {


        }

    }

    /**
     * Lists the entries of activeUsersJson with their creation and change dates. Companies show
     * each entry's first and last name. Other offices show the single historyList member's
     * designation on every row.
     */
    public class UserHistoryAdapter extends RecyclerView.Adapter<UserHistoryAdapter.MyViewHolder> {

        private Context mContext;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView firstNameText, createDateText, modifiedDateText;

            public MyViewHolder(View view) {
                super(view);
                firstNameText = view.findViewById(R.id.txt_firstName);
                createDateText = view.findViewById(R.id.txt_createDate);
                modifiedDateText = view.findViewById(R.id.txt_modified_date);
                firstNameText.setTypeface(Application.robotoMediumTypeface);
                createDateText.setTypeface(Application.robotoMediumTypeface);
                modifiedDateText.setTypeface(Application.robotoMediumTypeface);
            }
            }

        /**
         * The one member whose designation is used as the row title for non-company offices.
         */
        private DirectoryDetails historyList;

        public UserHistoryAdapter(DirectoryDetails historyList, Context mContext) {
            this.historyList = historyList;
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                // Each element is read back as text and parsed again into the shared companyJson,
                // which replaces whatever other code last stored there.
                companyJson = new JSONObject(activeUsersJson.getString(position));
                Log.i("PositionJsonArry", String.valueOf(activeUsersJson.length()));
                Log.e("String_Value", String.valueOf(activeUsersJson));
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                    // The JSON "lastName" holds the contact display name, since the builders store
                    // it under that key.
                    holder.firstNameText.setText(companyJson.getString("firstName") + " " + companyJson.getString("lastName"));
                } else {
                    holder.firstNameText.setText(Comman.capWordFirstLetter(historyList.getUserDesignation()));
                }
                holder.createDateText.setText(formatDisplayDate(companyJson.getString("createdDate")));
                holder.modifiedDateText.setText(formatDisplayDate(companyJson.getString("modifiedDate")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.list_user_history, parent,
                    false);
            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // With no array yet, the list shows nothing.
            if (activeUsersJson != null) {
                return activeUsersJson.length();
            }
            return 0;
        }

    }

    /**
     * Called by the payment library with the payment id after a successful payment. Only a toast
     * is shown; nothing is stored or sent to the server.
     */
    @Override
    public void onPaymentSuccess(String s) {

        try {
            Toast.makeText(getActivity(), "Payment Successful: " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the library's error code and description, and only shows them in a toast.
     */
    @Override
    public void onPaymentError(int i, String s) {

        try {
            Toast.makeText(getActivity(), "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared selection listener for the gender spinners. It stores nothing, and the save handlers
     * read the spinner directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        genderSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * After contact access is granted, the device credential prompt is required before contacts
     * are listed. A device without a secure lock only gets a toast and no contacts.
     */
    @Override
    public void onPermissionGranted() {
        Toast.makeText(getContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
        // Below API 21 the credential step and the contact load are both skipped after the toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            // The prompt's result returns to onActivityResult with request 1001, which loads the
            // contacts.
            if (km.isKeyguardSecure()) {
                Intent authIntent = km.createConfirmDeviceCredentialIntent(getString(R.string.unlock_screen), getString(R.string.unlock_screen));
                startActivityForResult(authIntent, 1001);
            } else {
                Comman.commanToast(getContext(), "Please Set the Security Access in your Device to use this option");
            }

        }
    }

    /**
     * Denial only shows a toast. The contact picker stays open and empty.
     */
    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        Comman.commanToast(getContext(), "Permission Denied  Please permission allow to work");

    }

    /**
     * Each call rebinds passwordInput and switchLoginButton to the new dialog's views. Submitting
     * closes the popup, shows the loading layout and starts the login for the chosen company and
     * position.
     */
    public void showPopUp(String companyName, final int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_switch_account_selected, null);
        TextView comapnyName = dialogView.findViewById(R.id.switch_company_name);
        final ImageView closeIcon = dialogView.findViewById(R.id.close_switch);
        // These shared fields point at the latest popup. doLogin later reads passwordInput again
        // when storing the new user.
        passwordInput = dialogView.findViewById(R.id.switch_account_password);
        switchLoginButton = dialogView.findViewById(R.id.switch_account_login);
        comapnyName.setText(companyName);
        dialogBuilder.setView(dialogView);
        dialogBuilder.create();
        // show() creates and displays the dialog itself, so the earlier create() call only builds
        // an extra dialog that is never shown.
        final AlertDialog alertDialog = dialogBuilder.show();
        alertDialog.setCancelable(true);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        switchLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes this popup through its close icon, then shows the rotating loader until
                // the login finishes.
                closeIcon.callOnClick();
                adminLoadingLayout.setVisibility(View.VISIBLE);
                doLogin(companyName, String.valueOf(position), passwordInput.getText().toString().trim());
                // Here addUserDialog holds the company sheet built by company_list, so the sheet
                // closes too. The shown code does not hide the loader again after the login.
                addUserDialog.dismiss();
                adminLoadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
            }
        });
    }

    /**
     * Opens the payment checkout with fixed name, description, image, currency, amount and prefill
     * values. The result comes back through the PaymentResultListener methods. Errors while
     * building the options or opening the checkout show a toast with the exception message.
     */
    public void startPayment() {

        final Activity activity = getActivity();
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            options.put("amount", "100");

            JSONObject preFill = new JSONObject();
            preFill.put("email", "test@razorpay.com");
            preFill.put("contact", "9876543210");

            options.put("prefill", preFill);

            // The checkout runs over the current activity, so nothing happens if the fragment is
            // not attached.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * The password argument is not used. The popup asks for it again before logging in.
     */
    @Override
    public void switchDetail(String naem, String pwd, int position) {
        showPopUp(naem, position);
    }

    /**
     * Contact picker adapter with a single selection kept in lastSelectedPosition. Selecting a row
     * copies its displayed name and number into the fragment for the dialog rebuild. sortData
     * filters a copy taken when the adapter was built.
     */
    public class MobileContactAdapter extends RecyclerView.Adapter<MobileContactAdapter.MyViewHolder>
    {


        /**
         * The rows currently shown. sortData replaces it with a filtered list.
         */
        private ArrayList<MobileContacts> mobileList = new ArrayList<MobileContacts>();
        /**
         * -1 means nothing is selected, so no radio button is checked.
         */
        private int lastSelectedPosition = -1;
        private Context mContext;
        /**
         * Full copy used as the source for every filter.
         */
        private ArrayList<MobileContacts> storeContact = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView contactNameText, contactMobileText;
            public RadioButton selectRadio;
            public ImageView checkboxIcon;

            public MyViewHolder(View view) {
                super(view);

                contactNameText = view.findViewById(R.id.txt_contact);
                contactMobileText = view.findViewById(R.id.txt_mobile);
                selectRadio = view.findViewById(R.id.img_select);
                // mobileContactView is a single fragment field, so it ends up holding the divider
                // of the most recently created row.
                mobileContactView = view.findViewById(R.id.mobile_view);
                checkboxIcon = view.findViewById(R.id.img_checkbox);
                contactNameText.setTypeface(Application.robotoMediumTypeface);
                contactMobileText.setTypeface(Application.robotoMediumTypeface);
                selectRadio.setVisibility(View.VISIBLE);
                checkboxIcon.setVisibility(View.GONE);
                // Records this row, rebinds every row so only it shows as checked, and stores the
                // name and number exactly as this row displays them.
                selectRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dashboardIconsLayout.setVisibility(View.GONE);
                        nextCancelLayout.setVisibility(View.VISIBLE);
                        lastSelectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        UserManagementMobileNew.setMobileFirstname(UserManagementMobileNew.this, MyViewHolder.this.contactNameText.getText().toString());
                        UserManagementMobileNew.setMobilePhonenumber(UserManagementMobileNew.this, MyViewHolder.this.contactMobileText.getText().toString());
                    }
                });



            }
        }

        /**
         * Filters by name only, matching the lowercase query against lowercase names. The caller
         * lowercases the query. An empty query leaves the current list unchanged, and only the
         * refresh runs.
         */
        public void sortData(final String val) {
            if (val.length() > 0) {
                // The filtered list starts from a fresh list returned by
                // TextHelper.clearAndReturnNew and is filled from storeContact, never from the
                // list being replaced.
                this.mobileList = TextHelper.clearAndReturnNew(mobileList);
                for (int i = 0; i < storeContact.size(); i++) {
                    MobileContacts mContact = storeContact.get(i);
                    try {
                        if (mContact.getName().toLowerCase().contains(val)) {
                            mobileList.add(mContact);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            this.notifyDataSetChanged();
        }


        /**
         * The list passed in becomes the displayed list itself, while storeContact gets its own
         * copy for later filtering.
         */
        public MobileContactAdapter(ArrayList<MobileContacts> mobileContactsArrayList, Context mContext) {
            this.mobileList = mobileContactsArrayList;
            this.mContext = mContext;
            if (mobileList != null) {
                storeContact.addAll(mobileList);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.contactNameText.setText(mobileList.get(position).getName());
            holder.contactMobileText.setText(mobileList.get(position).getPhonenumber());
            // Only the selected position is checked. Recycled rows are reset, because every bind
            // sets the state explicitly.
            holder.selectRadio.setChecked(lastSelectedPosition == position);

        }


        @Override
        public MobileContactAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.add_mobile_contact, parent,
                    false);
            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return mobileList.size();
        }

    }

    public String lastName;

    /**
     * Member list adapter. viewType "channels" or "user" decides which of the two text lines holds
     * the name and which the designation. Members on hold open the allocate/release dialog, and
     * other members open the action sheet. sortData filters a snapshot taken when the adapter was
     * built.
     */
    public class GetUserAdapter extends RecyclerView.Adapter<GetUserAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {
        public ArrayList<DirectoryDetails> displayedMembers = new ArrayList<>();
        /**
         * owner and fragment are two names for the enclosing fragment.
         */
        public final UserManagementMobileNew owner = UserManagementMobileNew.this, fragment = owner;
        public ArrayList<DirectoryDetails> items;
        /**
         * Snapshot for searching, copied once at construction. Later changes to the caller's list
         * do not reach search results.
         */
        private ArrayList<DirectoryDetails> dumpsearchList = new ArrayList<>();
        public String viewType;
        private Context mContext;

        /**
         * Until sortData reassigns displayedMembers, it is the same list object the caller passed.
         */
        public GetUserAdapter(ArrayList<DirectoryDetails> displayedMembers, Context context, String viewType) {
            this.displayedMembers = displayedMembers;
            items = displayedMembers;
            this.viewType = viewType;
            mContext = context;

            // An empty list leaves the snapshot empty, so searching this adapter never finds
            // anything.
            if (displayedMembers.size() > 0) {
                dumpsearchList.addAll(this.displayedMembers);
            }
        }

        /**
         * Fetches the role names for the office type and puts them on designationSpinner. The
         * selected role is stored in the fragment's lastName field. Nothing changes on a non-2xx
         * reply, a non-SUCCESS status or a failed call.
         */
        private boolean getListOfRolesChange() {
            try {
                JSONObject object = new JSONObject();
                object.put("officeType", Application.loginInfo.getofficeType());
                RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());

                Call<ResponseBody> request = Application.apiClient.getListOfRole(Comman.basic, body);
                request.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String json = response.body().string();
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                    rolesJsonArray = new JSONArray(jsonObject.getString("result"));
                                    contactNames.clear();
                                    for (int i = 0; i < rolesJsonArray.length(); i++) {
                                        // Each element's string form becomes one spinner entry, in
                                        // the order the server sent them.
                                        contactNames.add(rolesJsonArray.get(i).toString());
                                    }
                                    ArrayAdapter ad = new ArrayAdapter(getActivity(), R.layout.spinner_popup, contactNames);
                                    designationSpinner.setAdapter(ad);
                                    designationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Keeps the chosen role in the fragment field
                                            // lastName.
                                            lastName = designationSpinner.getSelectedItem().toString();
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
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
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Same roles request, but the names go onto genderSpinner and the selection is not stored.
         * In the add-member dialog this spinner and designationSpinner are the same widget, so
         * either request replaces its gender options.
         */
        private boolean getListOfRoles() {
            try {
                JSONObject object = new JSONObject();
                object.put("officeType", Application.loginInfo.getofficeType());
                RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());

                Call<ResponseBody> request = Application.apiClient.getListOfRole(Comman.basic, body);
                request.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String json = response.body().string();
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                    rolesJsonArray = new JSONArray(jsonObject.getString("result"));
                                    contactNames.clear();
                                    for (int i = 0; i < rolesJsonArray.length(); i++) {
                                        contactNames.add(rolesJsonArray.get(i).toString());
                                    }
                                    ArrayAdapter ad = new ArrayAdapter(getActivity(), R.layout.spinner_popup, contactNames);
                                    genderSpinner.setAdapter(ad);
                                    genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            String mGender = genderSpinner.getSelectedItem().toString();
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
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
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public static boolean loadRolesChange(GetUserAdapter adapter) { return adapter.getListOfRolesChange(); }
        public static boolean loadRoles(GetUserAdapter adapter) { return adapter.getListOfRoles(); }
        public static void reloadList(GetUserAdapter adapter) { adapter.reload_list_change(); }

        /**
         * Replaces directoryList2 with the whole local directory, with no admin filtering, copies
         * it into directoryBackup and asks the current adapter to redraw. The adapter's own list
         * is not replaced.
         */
        private void reload_list_change() {
            KPOSTDatabase db = Application.db;
            directoryList2 = db.getMyLocalDirectory(true, false);
            directoryBackup = new ArrayList<>();
            for (int i = 0; i < directoryList2.size(); i++) {
                directoryBackup.add(directoryList2.get(i));
            }
            userAdapter.notifyDataSetChanged();
        }

        // Adds the member to the active users list when the member is active.
        public JSONArray buildUserJson(DirectoryDetails details) throws JSONException {
            // Only active members are added. modifiedDate is always the literal text "null".
            if (details.getActiveStatus().equalsIgnoreCase("Yes")) {
                JSONObject object = new JSONObject();
                object.put("firstName", details.getUserContactName());
                object.put("lastName", details.getUserContactDisplayName());
                object.put("createdDate", details.getUserCreateDate());
                object.put("modifiedDate", "null");
                activeUsersJson.put(object);
            }
            return activeUsersJson;
        }

        @Override
        public int getItemCount() {
            return displayedMembers.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {
                // Each bind overwrites the fragment's shared active counter with this adapter's
                // list size.
                activeCount = displayedMembers.size();
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    holder.kpostNameText.setTextColor(Color.parseColor(themeColors.get(1)));
                } else {
                    holder.kpostNameText.setTextColor(Color.parseColor("#537da3"));
                }

                Log.e("UserName", displayedMembers.get(position).getUserContactName());

                holder.mobileText.setText(displayedMembers.get(position).getUserMobile());
                // In "channels" mode companies put the designation on the top line and the name
                // below. Other offices put the name on top and the designation below, adding " (On
                // Hold)" for inactive members.
                if (viewType.equals("channels")) {
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                        holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                    else
                        holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                    if (KPOSTValidation.isEmpty(displayedMembers.get(position).getUserDesignation())) {
                        holder.employeeNameText.setVisibility(View.GONE);
                    } else {
                        Log.e("designation", displayedMembers.get(position).getUserDesignation());

                        holder.employeeNameText.setVisibility(View.VISIBLE);
                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                            holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                        else {
                            if (!displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                                holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                                holder.activeStatusText.setVisibility(View.GONE);
                            } else {
                                holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                                holder.activeStatusText.setVisibility(View.VISIBLE);
                                holder.activeStatusText.setText(" (On Hold)");
                            }
                        }
                    }

                } else {
                    // "user" mode swaps the lines. For companies the designation goes on the
                    // second line and the name on top. Other offices get the reverse.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                        holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                    else
                        holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                    if (KPOSTValidation.isEmpty(displayedMembers.get(position).getUserDesignation())) {
                        holder.employeeNameText.setVisibility(View.GONE);
                    } else {
                        Log.e("designation", displayedMembers.get(position).getUserDesignation());

                        holder.employeeNameText.setVisibility(View.VISIBLE);
                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                            holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                        else
                            holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                    }
                }
                // Members on hold from a company lose their second line and mobile number. Group
                // members on hold keep the mobile number and a visible second line.
                if (displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        holder.employeeNameText.setText("");
                        holder.mobileText.setText("");
                    }
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        holder.mobileText.setText(displayedMembers.get(position).getUserMobile());
                        holder.employeeNameText.setVisibility(View.VISIBLE);
                    }
                }

                // The status is read again when the row is tapped, but against the position
                // captured at bind time.
                holder.userLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Members on hold get the allocate/release dialog for this member; other
                        // rows open the member action sheet. The position is the one captured
                        // when the row was bound.
                        if (displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                            new UserManagementMobileNew$GetUserAdapter$2(GetUserAdapter.this, position).onClick(view);
                        } else {
                            new UserManagementMobileNew$GetUserAdapter$1(GetUserAdapter.this, position, holder).onClick(view);
                        }
                    }
                });

                // Starts a fresh activeUsersJson holding at most this one member, the array
                // UserHistoryAdapter reads when it is shown.
                holder.addTerminateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DirectoryDetails details = displayedMembers.get(position);
                        try {
                            activeUsersJson = new JSONArray();
                            buildUserJson(details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the row gets the RecyclerView's layout
            // parameters.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newuser_list, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * The selection is read and then discarded, so choosing an item has no effect through this
         * listener.
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String mGender = genderSpinner.getSelectedItem().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        // Filters the members by designation, name or mobile number.
        public void sortData(String query) {
            // Lowercased here, so callers may pass mixed case. Designation, display name, contact
            // name and mobile are all matched as substrings.
            query = query.toLowerCase();
            if (query.length() > 0) {
                // A non-empty query builds a new list, so the caller's list is left untouched from
                // then on.
                displayedMembers = new ArrayList<>();
                items = displayedMembers;
                for (int i = 0; i < dumpsearchList.size(); i++) {
                    DirectoryDetails details = dumpsearchList.get(i);
                    // Entries with an empty kpostID never match. An entry whose fields throw is
                    // printed and skipped.
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            if (details.getUserDesignation().toLowerCase().contains(query)
                                || details.getUserContactDisplayName().toLowerCase().contains(query)
                                || details.getUserContactName().toLowerCase().contains(query)
                                || details.getUserMobile().toLowerCase().contains(query)) {
                                displayedMembers.add(details);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Until a non-empty query has replaced the list, displayedMembers is the caller's
                // list object, so clearing it here also empties the caller's list before the
                // snapshot is copied back in.
                displayedMembers.clear();
                displayedMembers.addAll(dumpsearchList);
            }
            // An empty result, including an empty snapshot, shows the toast on every call.
            if (displayedMembers.size() == 0) {
                Comman.commanToast(getContext(), "No members found");
            }
            notifyDataSetChanged();
        }

        /**
         * Row views for a member. Several fields are extra names for the same views, which keeps
         * older callers working.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView kpostNameText, employeeNameText, mobileText, adminText, activeStatusText;
            public ImageView editUserIcon, terminateIcon, resetPasswordIcon, historyIcon, addTerminateIcon;
            public RelativeLayout userLayout;
            public View activeStatusLayout, terminateButton, holdButton, actionLayout;
            public TextView nameText, kpostText, designationText;

            public MyViewHolder(View view) {
                super(view);
                kpostNameText = view.findViewById(R.id.txt_kpostname);
                employeeNameText = view.findViewById(R.id.txt_employeename);
                mobileText = view.findViewById(R.id.txt_mobilenumber);
                editUserIcon = view.findViewById(R.id.img_edt_user);
                terminateIcon = view.findViewById(R.id.img_edt_terminate);
                resetPasswordIcon = view.findViewById(R.id.img_edt_resetpwsd);
                historyIcon = view.findViewById(R.id.img_edt_history);
                addTerminateIcon = view.findViewById(R.id.img_add_terminate);
                LinearLayout iconLayout = view.findViewById(R.id.layout_icon);
                LinearLayout adminLayout = view.findViewById(R.id.layout_admin);
                adminText = view.findViewById(R.id.txt_admin);
                activeStatusText = view.findViewById(R.id.txt_activestatus);
                RelativeLayout mobileLayout = view.findViewById(R.id.mobile_layout);
                userLayout = view.findViewById(R.id.newuser_layout);
                // activeStatusLayout is the status text, terminateButton and holdButton are both
                // the terminate icon, and actionLayout is the icon row. The three text aliases
                // below point at the name, mobile and title views.
                activeStatusLayout = activeStatusText; terminateButton = holdButton = terminateIcon; actionLayout = iconLayout;
                nameText = employeeNameText; kpostText = mobileText; designationText = kpostNameText;
                kpostNameText.setTypeface(Application.robotoMediumTypeface);
                employeeNameText.setTypeface(Application.robotoMediumTypeface);
                mobileText.setTypeface(Application.robotoMediumTypeface);
                adminText.setTypeface(Application.robotoMediumTypeface);
                activeStatusText.setTypeface(Application.robotoMediumTypeface);
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    editUserIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    terminateIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    resetPasswordIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    historyIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    addTerminateIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                } else {
                    editUserIcon.setColorFilter(Color.parseColor("#537da3"));
                    terminateIcon.setColorFilter(Color.parseColor("#537da3"));
                    resetPasswordIcon.setColorFilter(Color.parseColor("#537da3"));
                    historyIcon.setColorFilter(Color.parseColor("#537da3"));
                    addTerminateIcon.setColorFilter(Color.parseColor("#537da3"));
                }
            }
        }
    }

    /**
     * Lists login sessions as device type, date and time, taken from devicelist and deviceTImelist
     * by position.
     */
    public class LoginDetailAdapter extends RecyclerView.Adapter<LoginDetailAdapter.LoginDetailsHolder> {

        /**
         * Private, so only code inside this fragment can create it.
         */
        private LoginDetailAdapter() {
        }

        @Override
        public LoginDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's own layout parameters are not applied and
            // the row is measured by RecyclerView's default layout parameters.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.child_login_details, null);
            return new LoginDetailsHolder(inflate);
        }

        @Override
        public int getItemCount() {
            // Count follows the device list. The time list is never shorter, so indexing it by the
            // same position stays in range.
            return getDeviceList(UserManagementMobileNew.this).size();
        }

        @Override
        public void onBindViewHolder(LoginDetailsHolder holder, int position) {
            if (getDeviceList(UserManagementMobileNew.this).size() > 0) {
                TextHelper.appendAndSetText(TextHelper.startBuilder("Login on "), getDeviceList(UserManagementMobileNew.this).get(position), holder.deviceText);
                holder.deviceText.setTypeface(getThemeTypeface(UserManagementMobileNew.this));
                // "ios" and "Android" get the phone icon, "Android Tab" and "iOS_Simulator" the
                // tablet icon, and "Web" the laptop icon, compared without regard to case. Any
                // other type keeps whatever icon the recycled row or the layout already had.
                if (getDeviceList(UserManagementMobileNew.this).get(position).equalsIgnoreCase("ios")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }
                if (getDeviceList(UserManagementMobileNew.this).get(position).equalsIgnoreCase("Android")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }
                if (getDeviceList(UserManagementMobileNew.this).get(position).equalsIgnoreCase("Android Tab")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }
                if (getDeviceList(UserManagementMobileNew.this).get(position).equalsIgnoreCase("Web")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_laptop);
                }
                if (getDeviceList(UserManagementMobileNew.this).get(position).equalsIgnoreCase("iOS_Simulator")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }
                // The time and date lines both come from the same login time string, split by the
                // Comman helpers.
                holder.timeText.setText(Comman.getTimeFromDate(getDeviceTimeList(UserManagementMobileNew.this).get(position)));

                holder.dateText.setText(Comman.getDateFromDate(getDeviceTimeList(UserManagementMobileNew.this).get(position)));
            }
        }

        public class LoginDetailsHolder extends RecyclerView.ViewHolder {
            public ImageView deviceIcon;
            public TextView deviceText, dateText, timeText;

            public LoginDetailsHolder(View itemView) {
                super(itemView);
                deviceIcon = itemView.findViewById(R.id.img_login_details_icon);
                deviceText = itemView.findViewById(R.id.txt_login_details_device);
                dateText = itemView.findViewById(R.id.txt_login_details_date);
                timeText = itemView.findViewById(R.id.txt_login_details_time);
            }
        }
    }
}
