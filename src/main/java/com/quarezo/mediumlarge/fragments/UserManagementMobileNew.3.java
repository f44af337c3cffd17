package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.LocationTracker;
import com.onesignal.OneSignal;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {
    public String generatedId;
    public EditText passwordInput;
    public Button submitButton;
    public EditText firstNameField;
    public EditText emailEdit;
    public TextView headerText3;
    public RelativeLayout contactRelativeLayout;
    public RelativeLayout bottomLayout;
    public EditText lastNameField;
    public EditText idInput;
    public EditText mobileLogin;
    public EditText alternateMobileField;
    public EditText companyDesignationInput;
    public ImageView profile;
    public ImageView companyIcon;
    public TextView countText2;
    public Button actionButton;
    public LinearLayout headerLayout;
    public TextView alternateText;
    public Dialog addUserDialog;
    public EditText searchInput;
    public ArrayList<DirectoryDetails> directoryList;
    public ArrayList<DirectoryDetails> allDirectory = new ArrayList<>();
    public ArrayList<DirectoryDetails> directoryBackup;
    public int activeCount;
    public String lastLoginId;
    private boolean userLastname;
    private boolean userMobilenumber;
    private boolean userAlternateMobile;
    private boolean userRelationship;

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

    private void doLogin(final String callContactId, String nickName, final String nickNamePwd) {

        try {

            LocationTracker tracker = new LocationTracker(getContext());
            JSONObject egg = new JSONObject();
            egg.put("kpostID", Application.loginInfo.getMobile());
            egg.put("sessionID", Comman.getDviceSecuredID(getContext()));
            getResources().getBoolean(R.bool.isTablet);
            egg.put("deviceType", "Android");
            egg.put("loginTime", Comman.getCurrentDateGMT());
            egg.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));
            egg.put("login_lattitude", Double.toString(tracker.getLatitude()));
            egg.put("login_longitude", Double.toString(tracker.getLongitude()));

            egg.put("password", EncriptAndDecriptPwdUtility.encrypt(nickNamePwd));
            egg.put("passwordNew", nickNamePwd);

            if (!KPOSTValidation.isEmpty(callContactId))
                egg.put("companyId", nickName);

            if (Application.loginInfo.getOneSignalID().equals("")) {
                getOneSignalId();
            }

            egg.put("oneSignal_Key", Application.loginInfo.getOneSignalID());

            try {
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

                                JSONObject userResultList = jsonObject.getJSONArray("userResultList").getJSONObject(0);

                                Application.loginInfo.getUserId().equals("");

                                Log.e("Insidecondition", "One");
                                clearGlide cl = new clearGlide();
                                cl.execute();
                                Application.loginInfo.clearUserDetails();
                                Application.db.doDelete();
                                Application.kallDataBase.doDelete();
                                CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                                CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();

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

                                if (!userResultList.isNull("accessCode") && !userResultList.getString("accessCode").equals("(null)")) {
                                    Application.loginInfo.setUserAccessCode(userResultList.getString("accessCode"));
                                }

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

                                String userId = Application.loginInfo.getUserId();
                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(userId);
                                }
                                Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                new GetContactsFromServer().getContacts(getContext(), getActivity(), 1);

                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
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
                            callParseJsonArray(UserManagementMobileNew.this, jsonArray);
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

    private boolean id_creation() {
        try {
            JSONObject egg = new JSONObject();
            if (!Application.loginInfo.getCompany().equalsIgnoreCase("Group of Members")) {
                egg.put("companyName", Application.loginInfo.getCompany());
                egg.put("designation", companyDesignationInput.getText().toString());
            } else {
                egg.put("companyName", Application.loginInfo.getCompany());
                egg.put("designation", firstNameField.getText().toString());
            }

            RequestBody yolk = RequestBody.create(MediaType.parse(""), egg.toString());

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

    private void logoutAlertDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
        TextView subtitleText = (TextView) dialogView.findViewById(R.id.kall_dialog_subtitle);
        ((TextView) dialogView.findViewById(R.id.kall_dialog_title)).setText("Alert");
        subtitleText.setText("Are you sure, do you want to Logout ?");
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_kall_cancel);
        Button logoutButton = (Button) dialogView.findViewById(R.id.btn_kall);
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callLogoutUser(UserManagementMobileNew.this);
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

    private void logoutUser() {
        try {
            JSONObject egg = new JSONObject();
            egg.put("kpostID", Application.loginInfo.getUserId());
            egg.put("deviceType", "Android");
            egg.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            egg.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");

            RequestBody yolk = RequestBody.create(MediaType.parse("application/json"), egg.toString());

            Call<ResponseBody> logoutCall = Application.apiClient.doUserLogOut(Comman.basic, yolk);

            logoutCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        Activity activity;
                        if (response.isSuccessful() && Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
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
}
