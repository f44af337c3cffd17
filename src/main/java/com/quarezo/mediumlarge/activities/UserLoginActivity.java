/*
 * Runs the user sign-in screen. A user enters an ID or a 10-digit mobile number (with a group
 * picked from a server list) plus a password, or a saved user types a 4-digit access code on an
 * on-screen keypad. Requests go through the shared Retrofit client in Application. A successful
 * password login stores the profile in Application.loginInfo, then getContacts fetches groups and
 * contacts, and background tasks write them to the local database before DashboardActivity opens.
 * The flags hasSavedUser, isLoggedInOther, useAccessCode and accessCodeFragmentShown decide which
 * layout isLoggedIn shows and which branch the login button takes. Location permission, GPS
 * settings and a Google API client are handled alongside.
 */
package com.quarezo.mediumlarge.activities;

import app.logging.TextHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.util.AQUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapter;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.fragments.AccessCodeFragment;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.CompanyList;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.GroupMaster;
import com.quarezo.mediumlarge.module.ProfileImages;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GpsTracker;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.LocalStorage;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements listeners for permissions, spinner selection, company-list clicks, map readiness and
 * the Google API client. Only onItemClickSearch, onMapReady and onConnected have bodies.
 * onConnected only logs, and the other callbacks here are empty, so their events have no effect on
 * this screen.
 */
public class UserLoginActivity extends AppCompatActivity
        implements PermissionListener,
        AdapterView.OnItemSelectedListener,
        UserCompanyListAdapter.OnItemClickListener,
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final int PERMISSION_CODE = 99;
    /**
     * Static, so it holds the companyId of the last successful login beyond this activity
     * instance. It is written in doLogin from the first entry of userResultList.
     */
    public static int companyId;
    /**
     * Static flag set when the user taps the "login other ID" text. It changes which branch the
     * login button takes and which help buttons appear, and onBackPressed clears it after popping
     * the fragment back stack.
     */
    public static boolean isLoggedInOther = false;
    public TextView loginOtherIdText;
    public String mobileNumber;
    /**
     * Digits of the access code in tap order. enteredCodeLength mirrors its size and stays within
     * 0 to 4, because setTextCode and deleteText always update both together.
     */
    public ArrayList<String> enteredCode = new ArrayList<>();
    /**
     * Read from loginInfo in onCreate. When index 0 is non-empty, indexes 1 and 2 are parsed as
     * colors, so the list must then hold at least three entries.
     */
    public ArrayList<String> themeColors;
    public InputMethodManager inputMethodManager;
    public String currentUserId;
    /**
     * Stored user ID read once in onCreate. An empty string means no user is saved, and
     * hasSavedUser is derived from that.
     */
    public String savedUserId;
    public boolean hasSavedUser = false;
    /**
     * True while AccessCodeFragment sits in frame_login. The login button refuses to act while it
     * is set, and a back press removes the fragment and clears it.
     */
    public boolean accessCodeFragmentShown = false;
    /**
     * True while the keypad layout replaces the password layout. The need-help panel then hides
     * both forgot buttons.
     */
    public boolean useAccessCode = false;
    /**
     * Set when the launching intent carries the "isloggedIn" extra. isLoggedIn(true) then shows
     * the password layout even if an access code is stored.
     */
    public boolean loggedInFromIntent = false;
    public View kpostIdView;
    public FontAwesome userIcon;
    /**
     * Rebuilt from scratch on every successful company-list response, keyed by companyId with the
     * company name as value.
     */
    public Map<Integer, String> companyNamesById = new HashMap<>();
    public int enteredCodeLength = 0;
    public GpsTracker gpsTracker;
    public Dialog dialog;
    public UserCompanyListAdapter companyListAdapter;
    public EditText kpostIdEdit;
    public TextView companyNameText;
    /**
     * Set together with selectedCompanyName by onItemClickSearch. doLogin sends companyId only
     * when the name is non-empty, and sendForgotPassword sends it only when the ID is non-zero.
     */
    public int selectedCompanyId;
    public String selectedCompanyName;
    /**
     * Guards the company-list request. It is set when a request starts, and cleared when the ID
     * text drops below 10 characters or a company is picked. Reaching 10 digits therefore triggers
     * one request, not one per text change.
     */
    public boolean companyListRequested = false;
    public ArrayList<CompanyList> companyLists = new ArrayList<>();
    /**
     * Matches strings made only of ASCII digits, including the empty string.
     */
    public String mobilePattern = "^[0-9]*$";
    /**
     * Set to 1 when the user opens the location settings from the GPS alert. onResume then
     * restarts the activity once GPS is on.
     */
    public int locationSettingsState = 0;
    public boolean profilePreloaded = false;
    public EditText passwordEdit;
    public RelativeLayout loadingLayout;
    public TextView userLoginText, adminLoginText;
    public ImageView loadingView;
    public FrameLayout loginFrame;
    public Button forgotPasswordButton;
    public RelativeLayout loginLayout;
    public Button loginButton;
    public RelativeLayout logoLayout;
    public CircleImageView profileImage;
    public TextView needHelpText;
    public TextView signupText;
    public TextView setAccessCodeText;
    public ImageView showPasswordImage;
    public TextView unreadCountText;
    public TextView totalCountText;
    public RelativeLayout userProfileLayout;
    public TextView userNameText;
    public TextView designationText;
    public TextView companyText;
    public ImageView deleteImage;
    public ImageView keyboardDownImage;
    public TextView firstCodeText, secondCodeText, thirdCodeText, fourthCodeText;
    public TextView key1Text, key2Text, key3Text, key4Text, key5Text, key6Text, key7Text, key8Text, key9Text,
            key0Text;
    public TextView enterFourDigitText;
    public LinearLayout needHelpLayout;
    public Button cancelNeedButton;
    public Button forgotAccessCodeButton;
    public LinearLayout keyboardLayout, accessCodeLayout;
    private Typeface themeTypeface;
    public ImageView fingerprintImage;
    public ImageView peopleImage;
    public FontAwesome groupIcon, lockIcon, arrowIcon;
    public View companyNameView;
    public LinearLayout groupNameLayout;
    public TextView titleText;
    /**
     * Built by addTaskHandler in onCreate. logoutUser posts the new user's JSON to it as the
     * "data" string of a message bundle.
     */
    public Handler loginHandler;
    public TextView fetchingContactText;
    /**
     * Replaced whenever location permission is granted in onRequestPermissionsResult, and
     * disconnected in onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;

    /**
     * Reacts only to request code 99. The first grant result and a fresh check of fine-location
     * permission must both be granted before a new location client is built; otherwise a short
     * toast explains what is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String text;

        if (requestCode == 99) {
            // An empty grantResults array is how Android reports a cancelled permission request,
            // so that case falls to the "Permission required" toast.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Keeps the disconnect of any previous client and its replacement under the
                    // activity's monitor, so two results cannot interleave and leave an old client
                    // connected.
                    synchronized (this) {
                        if (mGoogleApiClient != null) {
                            mGoogleApiClient.disconnect();
                        }
                        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .addApi(LocationServices.API).build();
                        mGoogleApiClient.connect();
                    }
                } else {
                    text = "Location permission needed ";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                }
            } else {
                text = "Permission required to process";
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Called after a correct access code. It posts the stored user ID to the active-status
     * endpoint. A "FAILURE" status (case-insensitive) shows a termination toast and keeps the user
     * here; any other status opens the dashboard and finishes this activity. The loading view that
     * setTextCode showed is hidden on network failure and after every response, including non-2xx
     * and unparsable bodies.
     */
    private void CheckIsTerminateEmployee() {
        try {
            JSONObject login = new JSONObject();

            login.put("kpostID", Application.loginInfo.getUserId());

            RequestBody body = RequestBody.create(MediaType.parse(""), login.toString());

            Call<ResponseBody> call = Application.apiClient.doCheckActivestatus(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(UserLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String resposne = response.body().string();

                            JSONObject jsonObject = new JSONObject(resposne);

                            String status = jsonObject.getString("status");
                            // Any status text other than FAILURE, such as SUCCESS or an unexpected
                            // word, is treated as active.
                            if (status.equalsIgnoreCase("FAILURE")) {
                                Toast.makeText(UserLoginActivity.this, "Employee has been terminated", Toast.LENGTH_SHORT).show();
                            } else {
                                startActivity(new Intent(UserLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                finish();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    setLoadingVisible(UserLoginActivity.this, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the handler that finishes a login from JSON handed over by logoutUser. The
     * no-argument Handler binds to the Looper of the calling thread, which is the main thread
     * because onCreate calls this, so the UI calls inside are allowed. An exception before the
     * details block skips navigation entirely. An exception inside the details block is only
     * logged, and the dashboard still opens.
     */
    private void addTaskHandler() {
        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                try {
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("data");

                    JSONObject jsonObject = new JSONObject(result);

                    // The ID is lowercased before storage, and the password from the field is
                    // stored encrypted here. It is also stored twice more in plain form by the
                    // next two calls.
                    Application.loginInfo.setUserIdPassword(jsonObject.getString("kpostID").toLowerCase(),
                            EncriptAndDecriptPwdUtility.encrypt(passwordEdit.getText().toString().trim()),
                            jsonObject.getString("firstName"), jsonObject.getString("lastName"));
                    Application.loginInfo.setUsernewPassword(passwordEdit.getText().toString().trim());
                    Application.loginInfo.setUserPasswordNew(passwordEdit.getText().toString().trim());
                    Application.loginInfo.setLoginTime(Comman.getCurrentDate());

                    // Both a JSON null and the literal text "(null)" count as "no access code", so
                    // an existing stored code is kept in either case.
                    if (!jsonObject.isNull("accessCode")
                            && !jsonObject.getString("accessCode").equals("(null)")) {
                        Application.loginInfo.setUserAccessCode(jsonObject.getString("accessCode"));
                    }

                    try {

                        Application.loginInfo.setUserDetails(jsonObject.getString("dateOfBirth"),
                                jsonObject.getString("gender"), jsonObject.getString("mobileNumber"),
                                jsonObject.getJSONObject("userProfile").getString("companyName"),
                                jsonObject.getJSONObject("userProfile").getString("presentAddress"),
                                jsonObject.getString("strDesignation"), jsonObject.getInt("companyId"),
                                jsonObject.getJSONObject("userProfile").getString("officeType"));
                        // profileStatus follows the same rule: it is stored only when present and
                        // not "(null)".
                        if (!jsonObject.getJSONObject("userProfile").isNull("profileStatus") && !jsonObject.getJSONObject("userProfile").getString("profileStatus").equals("(null)")) {
                            Application.loginInfo.setuserProfileStatus(jsonObject
                                    .getJSONObject("userProfile")
                                    .getString("profileStatus"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setLoadingVisible(UserLoginActivity.this, false);

                    startActivity(new Intent(UserLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        };
    }

    /**
     * Requests camera, storage, location and audio permissions through the Permission helper. Its
     * result callbacks, onPermissionGranted and onPermissionDenied, are empty in this class, so
     * the outcome changes nothing here.
     */
    private void askForPermissions() {
        new Permission(this)
                .setPermissionListener(this)
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO)
                .check();
    }


    /**
     * Posts the mobile number to the company-details endpoint and returns true as soon as the call
     * is queued. It returns false only if building the request throws, so the result says nothing
     * about the server's answer. On a SUCCESS response it shows a bottom dialog listing the
     * groups, and picking one calls onItemClickSearch. On a network failure it re-enables the
     * group field and arrow that the click handlers disabled.
     */
    private boolean requestCompanyList(final String mobileNumber) {
        try {
            // Set before the call is sent, so the text watcher does not start a second request
            // while the number still has 10 digits.
            companyListRequested = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNumber", mobileNumber);
            RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.companyDetails(Comman.basic, body);
            Log.e("company", jsonObject.toString() + call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    companyNameText.setEnabled(true);
                    companyNameText.setFocusable(true);
                    arrowIcon.setEnabled(true);
                    arrowIcon.setFocusable(true);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("onResposne", response.toString());
                    if (response.isSuccessful()) {
                        try {
                            String totalresponse = response.body().string();
                            JSONObject jObj = new JSONObject(totalresponse);
                            // Both collections are replaced before the status is checked, so a
                            // non-SUCCESS response leaves them empty.
                            companyNamesById = new HashMap<Integer, String>();
                            companyLists = new ArrayList<>();
                            if (jObj.getString("status").equals("SUCCESS")) {
                                // "value" carries the array as a JSON string, so it is parsed a
                                // second time here.
                                JSONArray jsonArray = new JSONArray(jObj.getString("value"));

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObj1 = new JSONObject();
                                    jObj1 = (JSONObject) jsonArray.get(i);
                                    // These casts assume companyId and unReadMessageCount are JSON
                                    // integers and companyName a string. Any other type throws
                                    // ClassCastException, which the catch below logs, and no
                                    // dialog is shown.
                                    companyNamesById.put((int) jObj1.get("companyId"), (String) jObj1.get("companyName"));
                                    int unreadCount = (int) jObj1.get("unReadMessageCount");
                                    String companyName = (String) jObj1.get("companyName");
                                    int companyId = (int) jObj1.get("companyId");
                                    CompanyList companyList = new CompanyList();
                                    companyList.setCompanyId(companyId);
                                    companyList.setCompanyName(companyName);
                                    companyList.setUnreadMessage(unreadCount);
                                    companyLists.add(companyList);
                                }
                                // Sorts by lowercased name, so "beta" and "Alpha" end up as
                                // "Alpha", "beta". The adapter positions index this sorted list,
                                // and onItemClickSearch relies on that order.
                                Collections.sort(companyLists, new Comparator<CompanyList>() {

                                    @Override
                                    public int compare(CompanyList s1, CompanyList s2) {
                                        return s1.getCompanyName().toLowerCase().compareTo(s2.getCompanyName().toLowerCase());
                                    }
                                });

                                new ArrayList<>(companyNamesById.values());
                                Objects.requireNonNull(UserLoginActivity.this);
                                new ArrayList<>(companyNamesById.keySet());
                                Objects.requireNonNull(UserLoginActivity.this);

                                dialog = new Dialog(UserLoginActivity.this, R.style.DialogTheme);
                                dialog.setContentView(R.layout.company_list_layout);
                                TextView cance = dialog.findViewById(R.id.txt_cancel);
                                RecyclerView recyclerView = dialog.findViewById(R.id.company_list);
                                TextView companyName = dialog.findViewById(R.id.txt_company_name);
                                // With exactly one group, the dialog header is replaced by a fixed
                                // label.
                                if (companyLists.size() == 1) {
                                    companyName.setText("Closed Communication Group");
                                }
                                companyListAdapter = new UserCompanyListAdapter(companyLists, UserLoginActivity.this, getApplicationContext());
                                recyclerView.setAdapter(companyListAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                // Copies the dialog's current window attributes, then overrides
                                // size, gravity and animation so the list appears as a full-width
                                // sheet anchored to the bottom.
                                WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                                lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                                lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lWindowParams.gravity = Gravity.BOTTOM;
                                lWindowParams.windowAnimations = R.style.DialogAnimation;
                                dialog.getWindow().setAttributes(lWindowParams);
                                cance.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                    }
                                });
                                dialog.show();
                                // Clears any earlier choice and reveals the group row only after
                                // the dialog is shown. The field and arrow are re-enabled so the
                                // list can be opened again.
                                companyNameText.setText("");
                                companyNameText.setHint("Group Name");
                                groupNameLayout.setVisibility(View.VISIBLE);
                                companyNameView.setVisibility(View.VISIBLE);
                                companyNameText.setEnabled(true);
                                companyNameText.setFocusable(true);
                                arrowIcon.setEnabled(true);
                                arrowIcon.setFocusable(true);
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
     * Posts a forgot-password request. kpostId comes from the ID field, and the selected group id
     * is added when non-zero. For example, selectedCompanyId 7 with field text "9876543210" and no
     * saved user sends {"id":7,"kpostId":"9876543210"}. On SUCCESS a dialog shows the server's
     * "value" text; any other status shows a toast asking for the group name.
     */
    private void sendForgotPassword() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (selectedCompanyId != 0) {

                jsonObject.put("id", selectedCompanyId);
                jsonObject.put("kpostId", kpostIdEdit.getText().toString());
            } else {
                jsonObject.put("kpostId", kpostIdEdit.getText().toString());
            }
            // JSONObject.put replaces an existing key, so for a saved user currentUserId wins over
            // whatever was typed.
            if (hasSavedUser) {

                jsonObject.put("kpostId", currentUserId);
            }
            RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.forgotPassword(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(UserLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String totalResponse = response.body().string();

                            JSONObject jsonObject = new JSONObject(totalResponse);

                            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                dialog = new Dialog(UserLoginActivity.this, R.style.Theme_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.forgot_password);
                                LinearLayout okayLayout = dialog.findViewById(R.id.ok_layout);
                                TextView text = dialog.findViewById(R.id.txt_forgot_msg);
                                text.setText(jsonObject.getString("value"));
                                okayLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else {
                                Toast.makeText(UserLoginActivity.this, "Enter Group Name", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for every response, successful or not, so the loading view never
                    // stays up after a reply.
                    setLoadingVisible(UserLoginActivity.this, false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks OneSignal for its ids asynchronously and stores the user id only when it is non-empty.
     * Callers that read getOneSignalID right after this call see the new value only once the
     * callback has already run.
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
     * Posts a typed ID to the ID-check endpoint. Only a response whose status is SUCCESS produces
     * a toast; every response and any failure hides the loading view. The password field's focus
     * listener calls it when the ID is not all digits.
     */
    private void validateKpostIdRemote(String kpostID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", kpostID);
            RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.doCheckForKpostID(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(UserLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String totalResponse = response.body().string();
                            JSONObject jsonObject = new JSONObject(totalResponse);
                            if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                Toast.makeText(UserLoginActivity.this, "Please Enter Valid sMaCcEssOnE/webAccess/getCompanyDetails/", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setLoadingVisible(UserLoginActivity.this, false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches between the returning-user layout (true) and the fresh-login layout (false). The
     * true branch hides the ID field and shows the profile card and access-code link. It makes
     * sure loginInfo1 has a kpostId, refreshes cached profile images when the stored update date
     * is old or missing, and picks the password or keypad layout. Both branches finish by clearing
     * both fields and their errors.
     */
    private void isLoggedIn(boolean isLoggedIn) {
        if (isLoggedIn) {
            loginOtherIdText.setVisibility(View.VISIBLE);
            signupText.setVisibility(View.GONE);
            needHelpText.setGravity(Gravity.RIGHT);

            // A weight of 0 lets the help text keep its own width beside the other-ID text; the
            // fresh layout below uses weight 1 so it takes the free space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,0);
            needHelpText.setLayoutParams(params);
            setAccessCodeText.setVisibility(View.VISIBLE);
            userProfileLayout.setVisibility(View.VISIBLE);
            adminLoginText.setVisibility(View.GONE);
            Comman.collapse(kpostIdEdit);
            userIcon.setVisibility(View.GONE);
            kpostIdView.setVisibility(View.GONE);
            currentUserId = Application.loginInfo.getUserId();
            if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                Application.loginInfo1.setkpostId(currentUserId);
            }
            try {
                Calendar calendar = Calendar.getInstance();
                Date currentDate = calendar.getTime();
                String userId = Application.loginInfo.getUserId();
                String lastUpdatedString = Application.loginInfo.getUpdatedDate();
                // The update date is stored as Date.toString() and parsed back with the
                // Date(String) constructor. When Comman.getDifference reports more than 1 between
                // it and now, the date is renewed and the image caches are cleared, but only if
                // the network is available.
                if (!TextUtils.isEmpty(lastUpdatedString)) {
                    Date lastUpdatedDate = new Date(lastUpdatedString);
                    if (Comman.getDifference(lastUpdatedDate, currentDate) > 1) {
                        Application.loginInfo.setUpdateDate(currentDate.toString());
                        if (Comman.isNetworkAvailable(UserLoginActivity.this)) {

                            new clearGlide().execute();
                        }
                    }
                } else {
                    // No stored date means a first run for this user: record now, delete the
                    // cached profile file (ignoring any error), and clear the image caches.
                    Application.loginInfo.setUpdateDate(currentDate.toString());
                    if (Comman.isNetworkAvailable(UserLoginActivity.this)) {
                        try {
                            File file = new File(Comman.getProfilePath(AQUtility.getContext(), userId));
                            file.delete();
                        } catch (Exception ignored) {

                        }
                        new clearGlide().execute();

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Arriving through the intent extra always shows the password layout, whatever access
            // code is stored.
            if (loggedInFromIntent) {
                setAccessCodeText.setText("Login with Access code");
                passwordEdit.setText("");
                passwordEdit.setError(null);
                useAccessCode = false;
                loginButton.setVisibility(View.VISIBLE);
                accessCodeLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                Log.i("User_login", "User_login_access_code_if");

            } else {
                // A stored access code selects the keypad layout. loginButton is made visible and
                // then hidden a few lines later, so it ends up hidden.
                if (!Application.loginInfo.getUserAccessCode().equals("")) {

                    loginLayout.setVisibility(View.GONE);

                    loginButton.setVisibility(View.VISIBLE);
                    accessCodeLayout.setVisibility(View.VISIBLE);
                    needHelpText.setVisibility(View.VISIBLE);
                    setAccessCodeText.setText("Login with Password");
                    useAccessCode = true;
                    Log.i("User_login", "User_login_access_code_else");
                    loginButton.setVisibility(View.GONE);
                } else {
                    // With no stored code, the link offers to set one; its click handler opens
                    // AccessCodeFragment for this label.
                    setAccessCodeText.setText("Set 4-Digit Access Code");

                }
            }
            // The unopened count is stored as a string; any value other than "0" is shown as a
            // badge.
            if (!Application.loginInfo.getUnOpenedCount().equals("0")) {
                unreadCountText.setVisibility(View.VISIBLE);
                unreadCountText.setText(Application.loginInfo.getUnOpenedCount());
            }

        } else {
            // Gravity is set to LEFT here and to NO_GRAVITY further down; the later call is the
            // one that remains.
            needHelpText.setGravity(Gravity.LEFT);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,1);
            needHelpText.setLayoutParams(params);
            setAccessCodeText.setVisibility(View.GONE);
            userProfileLayout.setVisibility(View.GONE);
            loginOtherIdText.setVisibility(View.GONE);
            adminLoginText.setVisibility(View.INVISIBLE);
            userIcon.setVisibility(View.VISIBLE);
            signupText.setVisibility(View.GONE);
            needHelpText.setGravity(Gravity.NO_GRAVITY);
            kpostIdView.setVisibility(View.VISIBLE);
            Comman.expand(kpostIdEdit);
            loginLayout.setVisibility(View.VISIBLE);


            keyboardLayout.setVisibility(View.GONE);
            accessCodeLayout.setVisibility(View.GONE);
        }

        // Runs for both layouts, so switching users never carries over typed text or error marks.
        kpostIdEdit.setText("");
        passwordEdit.setText("");
        kpostIdEdit.setError(null);
        passwordEdit.setError(null);
    }

    /**
     * Scans the services the ActivityManager reports as running and returns true on the first
     * whose class name equals the given class's name; it returns false if none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the loading view and posts a login. Type "login" sends the typed ID, plus companyId
     * when a group name is selected; any other type, such as "update", sends the stored user ID. A
     * success response stores the user's data and hands on to getContacts, which hides the loading
     * view and opens the dashboard. A failure status shows the server's "result" text.
     */
    private void doLogin(final String loginType) {
        showLoadingView(true);
        try {
            new GpsTracker(this);

            if (this.gpsTracker != null) {
                this.gpsTracker = new GpsTracker(this);

                Log.i("longitudeRame =", " " + gpsTracker.getLongitude());
            }
            JSONObject jsonObject = new JSONObject();
            if (loginType.equals("login")) {
                jsonObject.put("kpostID", kpostIdEdit.getText().toString().trim());
                if (!KPOSTValidation.isEmpty(selectedCompanyName)) {
                    jsonObject.put("companyId", selectedCompanyId);
                }
            } else {
                jsonObject.put("kpostID", Application.loginInfo.getUserId());
            }
            // The same secured device ID is sent both as the primary device identity and as the
            // session ID.
            jsonObject.put("deviceIdentity_primary", Comman.getDviceSecuredID(this));
            getResources().getBoolean(R.bool.isTablet);

            jsonObject.put("deviceType", "Android");
            jsonObject.put("logintime", Comman.getCurrentDateGMT());
            jsonObject.put("logouttime", (Object) null);
            // When no OneSignal key is stored yet, a lookup is started. The key put on the next
            // line is whatever is stored at that moment, which may still be empty.
            if (Application.loginInfo.getOneSignalID().equals("")) {
                getOneSignalId();
            }
            jsonObject.put("oneSignal_Key", Application.loginInfo.getOneSignalID());
            jsonObject.put("password", this.passwordEdit.getText().toString().trim());
            jsonObject.put("sessionID", Comman.getDviceSecuredID(this));

            // The password is left out of the logged request
            JSONObject loggedJson = new JSONObject(jsonObject.toString());
            loggedJson.remove("password");
            Log.e("Login_json", loggedJson.toString());

            // This request declares an application/json body, while the other requests here pass
            // an empty media type string.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            Call<ResponseBody> call = Application.apiClient.getLoginUser(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(UserLoginActivity.this, false);
                    Toast.makeText(UserLoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {

                            String totalResponse = response.body().string();

                            Log.e("user_response", "======" + totalResponse);

                            JSONObject jsonObject = new JSONObject(totalResponse);

                            // The status comparison ignores case, so "SUCCESS" and "success" both
                            // count.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("userResultList");
                                // Only the first entry of userResultList is used; an empty array
                                // throws and lands in the catch, which hides the loading view.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                companyId = jsonObject1.getInt("companyId");

                                Application.loginInfo.setcreatedBy("user");

                                Application.loginInfo.getUserId().equals("");
                                // Stores the server's ID and names together with the password
                                // exactly as typed.
                                Application.loginInfo.setUserIdPassword(jsonObject1.getString("kpostID"), passwordEdit.getText().toString().trim(),
                                        jsonObject1.getString("firstName"), jsonObject1.getString("lastName"));
                                Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                                Application.loginInfo.setIsBackupAdmin(jsonObject1.getString("isBackUpAdmin"));
                                Application.loginInfo.setAdmin(jsonObject1.getString("admin"));
                                LocalStorage loginInfo = Application.loginInfo;
                                Objects.requireNonNull(UserLoginActivity.this);
                                Objects.requireNonNull(UserLoginActivity.this);
                                Objects.requireNonNull(UserLoginActivity.this);
                                Objects.requireNonNull(UserLoginActivity.this);
                                // Resets the stored theme colors to nulls, so the next theme read
                                // sees no custom colors until something stores new ones.
                                loginInfo.setThemeClr(null, null, null, null);
                                if (!jsonObject1.isNull("companyLogo")) {
                                    Application.loginInfo.setCompanyLogoImage(jsonObject1.getString("companyLogo"));
                                }
                                Application.loginInfo.setCurrentPlan(jsonObject1.getString("currentPlan"));

                                // Same rule as in the handler: JSON null and "(null)" both leave
                                // any stored access code untouched.
                                if (!jsonObject1.isNull("accessCode")
                                        && !jsonObject1.getString("accessCode").equals("(null)")) {
                                    Application.loginInfo.setUserAccessCode(jsonObject1.getString("accessCode"));
                                }
                                // A missing field here, for example no profileImage, aborts the
                                // rest of this block and keeps the old value. The login still
                                // continues to getContacts.
                                try {

                                    Application.loginInfo.setUserDetails(jsonObject1.getString("dateOfBirth"),
                                            jsonObject1.getString("gender"), jsonObject1.getString("mobileNumber"),
                                            jsonObject1.getJSONObject("userProfile").getString("companyName"),
                                            jsonObject1.getJSONObject("userProfile").getString("presentAddress"),
                                            jsonObject1.getJSONObject("userProfile").getString("designation"),
                                            jsonObject1.getInt("companyId"),
                                            jsonObject1.getJSONObject("userProfile").getString("officeType"));

                                    Application.loginInfo.setuserProfileStatus(jsonObject1
                                            .getJSONObject("userProfile")
                                            .getString("profileStatus"));
                                    Log.i("Login_Company_Type", Application.loginInfo.getofficeType());

                                    Application.loginInfo.setProfileImage(jsonObject1
                                            .getJSONObject("userProfile")
                                            .getString("profileImage"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String userId = Application.loginInfo.getUserId();
                                // Fills loginInfo1's ID only when it is empty, so an existing
                                // value is never overwritten by a later login.
                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(userId);
                                }
                                Comman.getAwsCredentials();
                                long currentyTime = System.currentTimeMillis();
                                Application.application.upcoming_kpost_birthday(currentyTime, "");

                                // The loading view stays up; getContacts or the tasks it starts
                                // hide it and navigate.
                                getContacts();

                            } else {

                                // A non-success status keeps the user on this screen and shows the
                                // server's explanation.
                                setLoadingVisible(UserLoginActivity.this, false);
                                String message = jsonObject.getString("result");
                                Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {

                            Log.i("exceptionnnnnnn", ex.toString());
                            ex.printStackTrace();
                            setLoadingVisible(UserLoginActivity.this, false);

                        }

                    } else {

                        // A non-2xx HTTP reply only hides the loading view and logs the response.
                        setLoadingVisible(UserLoginActivity.this, false);
                        TextHelper.logResponse(response, new StringBuilder().append(" "), "onfailed");

                    }

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();

            Log.i("Login_time_Exception", ex.toString());
        }
    }

    /**
     * Posts the stored user ID to fetch groups and contacts, and returns true once the call is
     * queued. On success, the "value" array goes to AsychGroups and the "value1" array to
     * AsychContacts, both on the thread-pool executor so they run in parallel. AsychContacts opens
     * the dashboard when it ends, but AsychGroups signals nothing, so the dashboard may open
     * before group storage finishes. Every other outcome hides the loading view.
     */
    public boolean getContacts() {


        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            Log.e("getcontacts", jsonObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.getallmygroupsbykpostid(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(UserLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("getcontacts resposne", response.toString());
                    if (response.isSuccessful()) {
                        try {
                            String responsestring = response.body().string();
                            JSONObject jsonObject = new JSONObject(responsestring);
                            if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                                // optJSONArray returns null when "value" is missing or not an
                                // array, so groups are skipped quietly in that case.
                                if (jsonObject.optJSONArray("value") != null) {
                                    UserLoginActivity.this.new AsychGroups(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonObject.getJSONArray("value").toString()});
                                }
                                // JSONObject.get throws when "value1" is absent. The catch below
                                // handles that by hiding the loading view, with no navigation.
                                if (!KPOSTValidation.isEmpty(jsonObject.get("value1").toString())) {
                                    final JSONArray jsonArray = jsonObject.getJSONArray("value1");
                                    UserLoginActivity.this.new AsychContacts(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonArray.toString()});

                                } else {
                                    // No contacts to store, so the dashboard opens right away.
                                    setLoadingVisible(UserLoginActivity.this, false);
                                    startActivity(new Intent(UserLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                    finish();
                                }

                            } else {
                                setLoadingVisible(UserLoginActivity.this, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            setLoadingVisible(UserLoginActivity.this, false);
                        }
                    } else {
                        setLoadingVisible(UserLoginActivity.this, false);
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
     * Back presses unwind in a fixed order. First an open help panel is collapsed, then the
     * other-ID fragment is popped, then the access-code fragment is popped (which restores the
     * saved-user layout), then the keypad is collapsed. Only when none of these apply does the
     * default back action run.
     */
    @Override
    public void onBackPressed() {
        if (needHelpLayout.getVisibility() == View.VISIBLE) {
            Comman.collapseBig(needHelpLayout);
            return;
        }
        if (isLoggedInOther) {
            getSupportFragmentManager().popBackStackImmediate();
            isLoggedInOther = false;
        } else if (accessCodeFragmentShown) {
            accessCodeFragmentShown = false;
            getSupportFragmentManager().popBackStackImmediate();
            loginFrame.setVisibility(View.GONE);
            // Leaving the access-code fragment means a saved user is on screen, so the
            // returning-user layout is rebuilt.
            hasSavedUser = true;
            isLoggedIn(true);
        } else {
            if (keyboardLayout.getVisibility() == View.VISIBLE) {

                Comman.collapseBig(keyboardLayout);

            } else {
                super.onBackPressed();

            }

        }
    }

    /**
     * Only logs; the permission check's result is discarded, so connecting starts no location
     * work.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("LocationUpdate", "asdasdsad");

        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Builds the screen from stored login data. It binds views and applies the theme typeface and
     * colors, loads the profile image, and wires every listener. It asks for permissions and reads
     * the intent extras, and only when a createdBy value is stored does it pick a layout through
     * isLoggedIn.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The screen is locked to portrait here for every SDK level; the SDK check further down
        // repeats this for older ones.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        themeTypeface = Comman.getThemeTypeFace(this);

        // Falls back to the application's Roboto Medium typeface when the theme gives none.
        themeTypeface = themeTypeface != null ? themeTypeface : Application.robotoMediumTypeface;

        //  Retrieve the login views and assign the themeTypeface
        loginFrame = findViewById(R.id.frame_login);
        kpostIdEdit = findViewById(R.id.edt_kpostID);
        kpostIdEdit.setTypeface(themeTypeface);
        passwordEdit = findViewById(R.id.edt_kpostPassword);
        passwordEdit.setTypeface(themeTypeface);
        loadingView = findViewById(R.id.loadingView);
        fingerprintImage = findViewById(R.id.img_fingeprint);
        profileImage = findViewById(R.id.img_user_profile_login);
        loginLayout = findViewById(R.id.login_layout);
        loadingLayout = findViewById(R.id.loadingLayout_parent);
        keyboardLayout = findViewById(R.id.view_keyboard_login);
        accessCodeLayout = findViewById(R.id.view_access_code);
        needHelpLayout = findViewById(R.id.view_need_help);
        loginButton = findViewById(R.id.btn_login);
        peopleImage = findViewById(R.id.people_image);
        forgotPasswordButton = findViewById(R.id.btn_forgot_password);
        cancelNeedButton = findViewById(R.id.btn_cancel_need);
        forgotAccessCodeButton = findViewById(R.id.btn_forgot_access_code);
        userProfileLayout = findViewById(R.id.user_profile_view_login);
        logoLayout = findViewById(R.id.ic_logo);
        needHelpText = findViewById(R.id.txt_needHelp);
        needHelpText.setTypeface(themeTypeface);
        signupText = findViewById(R.id.txt_signup);
        signupText.setTypeface(themeTypeface);
        userNameText = findViewById(R.id.txt_user_name_login);
        userNameText.setTypeface(themeTypeface);
        designationText = findViewById(R.id.txt_designation);
        companyText = findViewById(R.id.txt_company);
        companyText.setTypeface(themeTypeface);
        setAccessCodeText = findViewById(R.id.txt_setAccessCode);
        setAccessCodeText.setTypeface(themeTypeface);
        kpostIdView = findViewById(R.id.view_kpostID);
        savedUserId = Application.loginInfo.getUserId();
        companyText.setText(Application.loginInfo.getCompany());
        fetchingContactText = findViewById(R.id.txt_fetching_contact);
        groupNameLayout = findViewById(R.id.layout_group_name);

        // The designation is shown in the name row when present. The first name goes into
        // designationText wrapped in parentheses, so a first name "Name" shows as "(Name)".
        if (!KPOSTValidation.isEmpty(Application.loginInfo.getDesignation())) {
            userNameText.setVisibility(View.VISIBLE);
            userNameText.setText(Comman.capWordFirstLetter(Application.loginInfo.getDesignation()));
        } else {

            userNameText.setVisibility(View.GONE);
        }
        designationText.setText(TextHelper.startBuilder("(").append( Application.loginInfo.getFname()).append(")").toString());
        // Any non-empty stored user ID marks this as a returning user.
        hasSavedUser = !savedUserId.equals("");
        loginButton.setTypeface(themeTypeface);

        RelativeLayout loginOtherIdLayout = findViewById(R.id.login_other_id_view);
        loginOtherIdText = findViewById(R.id.txt_login_other_id);
        showPasswordImage = findViewById(R.id.img_show_password);
        unreadCountText = findViewById(R.id.txt_unread_count);
        totalCountText = findViewById(R.id.txt_totalcount);
        companyNameText = findViewById(R.id.edt_cmpyname);
        arrowIcon = findViewById(R.id.img_arrow);
        userIcon = findViewById(R.id.font_icon_user);
        groupIcon = findViewById(R.id.font_icon_group);
        lockIcon = findViewById(R.id.font_icon_lock);
        companyNameView = findViewById(R.id.view_cmpyname);
        userLoginText = findViewById(R.id.txt_user_login);
        adminLoginText = findViewById(R.id.txt_admin_login);
        fingerprintImage.setVisibility(View.GONE);
        titleText = findViewById(R.id.txt_home_view_title);
        this.themeColors = Application.loginInfo.getThemeClr();
        needHelpText.setTypeface(themeTypeface);
        loginOtherIdText.setTypeface(themeTypeface);
        userLoginText.setTypeface(themeTypeface);
        adminLoginText.setTypeface(themeTypeface);
        companyNameText.setTypeface(themeTypeface);
        // The first location read sits in its own try block, so a failure there is only logged and
        // the rest of onCreate continues.
        gpsTracker = new GpsTracker(this);
        try {
            gpsTracker.getLocation();
            Log.e("test lat", " " + gpsTracker.getLatitude());
            Log.e("longitudeUser =", " " + gpsTracker.getLongitude());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty first theme entry switches every accent to colors 1 and 2. Otherwise the
        // fixed color #537da3 is used throughout.
        if (!KPOSTValidation.isEmpty(this.themeColors.get(0))) {
            titleText.setTextColor(Color.parseColor(this.themeColors.get(1)));
            userLoginText.setTextColor(Color.parseColor(this.themeColors.get(2)));
            companyText.setTextColor(Color.parseColor(this.themeColors.get(1)));
            arrowIcon.setTextColor(Color.parseColor(this.themeColors.get(1)));
            userIcon.setTextColor(Color.parseColor(this.themeColors.get(1)));
            groupIcon.setTextColor(Color.parseColor(this.themeColors.get(1)));
            lockIcon.setTextColor(Color.parseColor(this.themeColors.get(1)));
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(this.themeColors.get(2)), Color.parseColor(this.themeColors.get(1))});
            GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(this.themeColors.get(1)), Color.parseColor(this.themeColors.get(1))});
            unreadCountText.setBackground(drawable1);
            totalCountText.setBackground(drawable1);
            // drawable1 is the same object on both count badges, so the radius and shape set after
            // setBackground apply to both.
            drawable1.setCornerRadius(60.0f);
            GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(this.themeColors.get(2)), Color.parseColor(this.themeColors.get(2))});
            fetchingContactText.setBackground(drawable2);

            drawable1.setShape(GradientDrawable.RECTANGLE);

            showPasswordImage.setColorFilter(Color.parseColor(this.themeColors.get(2)));
        } else {
            titleText.setTextColor(Color.parseColor("#537da3"));
            userLoginText.setTextColor(Color.parseColor("#537da3"));
            companyText.setTextColor(Color.parseColor("#537da3"));
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            unreadCountText.setBackground(drawable1);
            totalCountText.setBackground(drawable1);
            drawable1.setCornerRadius(60.0f);
            GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            fetchingContactText.setBackground(drawable2);

            drawable1.setShape(GradientDrawable.RECTANGLE);

            showPasswordImage.setColorFilter(Color.parseColor("#537da3"));
            arrowIcon.setTextColor(Color.parseColor("#537da3"));
            userIcon.setTextColor(Color.parseColor("#537da3"));
            groupIcon.setTextColor(Color.parseColor("#537da3"));
            lockIcon.setTextColor(Color.parseColor("#537da3"));
        }

        deleteImage = findViewById(R.id.img_delet_text);
        keyboardDownImage = findViewById(R.id.img_keybord_down);
        firstCodeText = findViewById(R.id.txt_first_code);
        firstCodeText.setTypeface(themeTypeface);
        secondCodeText = findViewById(R.id.txt_second_code);
        secondCodeText.setTypeface(themeTypeface);
        thirdCodeText = findViewById(R.id.txt_third_code);
        thirdCodeText.setTypeface(themeTypeface);
        fourthCodeText = findViewById(R.id.txt_four_code);
        fourthCodeText.setTypeface(themeTypeface);
        key1Text = findViewById(R.id.txt_key_1);
        key1Text.setTypeface(themeTypeface);
        key2Text = findViewById(R.id.txt_key_2);
        key2Text.setTypeface(themeTypeface);
        key3Text = findViewById(R.id.txt_key_3);
        key3Text.setTypeface(themeTypeface);
        key5Text = findViewById(R.id.txt_key_5);
        key5Text.setTypeface(themeTypeface);
        key4Text = findViewById(R.id.txt_key_4);
        key4Text.setTypeface(themeTypeface);
        key6Text = findViewById(R.id.txt_key_6);
        key6Text.setTypeface(themeTypeface);
        key7Text = findViewById(R.id.txt_key_7);
        key7Text.setTypeface(themeTypeface);
        key8Text = findViewById(R.id.txt_key_8);
        key8Text.setTypeface(themeTypeface);
        key9Text = findViewById(R.id.txt_key_9);
        key9Text.setTypeface(themeTypeface);
        key0Text = findViewById(R.id.txt_key_0);
        enterFourDigitText = findViewById(R.id.txt_enter_four_digit_access_code);
        key0Text.setTypeface(themeTypeface);
        enterFourDigitText.setTypeface(themeTypeface);
        needHelpText.setTypeface(themeTypeface);
        signupText.setTypeface(themeTypeface);
        userNameText.setTypeface(themeTypeface);
        setAccessCodeText.setTypeface(themeTypeface);

        // Prefetches the profile image into Glide only when both a user ID and a createdBy value
        // are stored.
        if (!TextUtils.isEmpty(Application.loginInfo.getUserId()) && !TextUtils.isEmpty(Application.loginInfo.getcreatedBy())) {
            Glide.with(this)
                    .load(Comman.getBaseProfileUrl(Application.loginInfo.getUserId()))
                    .preload();
            profilePreloaded = true;
            // The first-login flag is stored as the string "true".
            Application.loginInfo.setfirstTimeLogin(String.valueOf(true));
        }

        try {
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion < 28) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        askForPermissions();
        Log.e("isAccessView", TextHelper.startBuilder("").append(useAccessCode).toString());
        profilePreloaded = false;
        try {
            Log.i("kladnfflkd", Application.loginInfo.getProfileImage());
            // Loads the profile picture from baseUrl1 + "media-bucket/<id>/kprofile/<id>.png",
            // with disk and memory caching turned off so each launch fetches the current file. The
            // placeholder avatar shows until it loads or if it fails.
            Glide.with(this)
                    .load(Comman.baseUrl1 + "media-bucket/" + Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_profile_avatar)
                    .into(profileImage);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("kladnfflkd", e.toString());
        }
        showPasswordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keeps its state in the view tag, "show" or "hide", so the layout must
                // give the image an initial tag or getTag() returns null.
                if (showPasswordImage.getTag().toString().equalsIgnoreCase("show")) {
                    showPasswordImage.setTag("hide");
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPasswordImage.setImageResource(R.drawable.eye_on);
                } else {
                    showPasswordImage.setTag("show");
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordImage.setImageResource(R.drawable.eye_off);
                }
                // Changing the input type resets the cursor, so it is put back at the end of the
                // text.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        });
        // Switching to another ID clears createdBy and the stored user details, wipes the local
        // database, the call database and both Realm stores, and shows the fresh-login layout with
        // an empty form.
        loginOtherIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.loginInfo.setcreatedBy(null);
                isLoggedInOther = true;
                kpostIdEdit.setText("");
                passwordEdit.setText("");
                kpostIdEdit.setError(null);
                passwordEdit.setError(null);
                setLoggedIn(UserLoginActivity.this, false);

                loginButton.setVisibility(View.VISIBLE);
                Application.loginInfo.clearUserDetails();
                Application.db.doDelete();
                Application.kallDataBase.doDelete();
                CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
                hasSavedUser = false;
                if (needHelpLayout.getVisibility() == View.VISIBLE) {

                    Comman.collapseBig(needHelpLayout);

                }
            }
        });
        adminLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserLoginActivity.this, AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });

        // Only when no user is saved is a OneSignal id requested, before any login is attempted.
        if (savedUserId.isEmpty()) {
            try {
                getOneSignalId();
                getOneSignalId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // A boolean "status" extra set to true opens the non-cancellable update dialog.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean status = bundle.getBoolean("status");
            if (status) {
                showUpdateDialogBox();
            }
        }
        // The presence of the "isloggedIn" extra alone, whatever its value, marks a saved user and
        // forces the password layout.
        if (getIntent().hasExtra("isloggedIn")) {
            hasSavedUser = true;
            loggedInFromIntent = true;
        }

        // Without a stored createdBy value, no layout switch is made and the layout XML's defaults
        // stay in place.
        if (!TextUtils.isEmpty(Application.loginInfo.getcreatedBy())) {
            isLoggedIn(hasSavedUser);
        }
        // The handler has to exist before logoutUser can post to it.
        addTaskHandler();
        setOnclickListenerKeyboard();
        // Pressing Done on an ID equal to the stored user ID switches to the returning-user
        // layout.
        kpostIdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {

                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (kpostIdEdit.getText().toString().equals(Application.loginInfo.getUserId())) {
                            hasSavedUser = true;
                            setLoggedIn(UserLoginActivity.this, true);
                        }
                    }
                    // Returning 'false' allows the default behavior
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });
        kpostIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence editable, int start, int before, int count) {
                String text = editable.toString().trim();
                // A digits-only entry longer than 10 characters raises the toast again on every
                // further change.
                if (text.matches(mobilePattern)) {
                    if (text.length() > 10) {
                        Toast.makeText(UserLoginActivity.this, "Enter 10 digit Mobile Number ", Toast.LENGTH_SHORT).show();
                    }
                }

                // Clearing the field hides the group row again.
                if (text.length() == 0) {
                    groupNameLayout.setVisibility(View.GONE);
                    companyNameView.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is read before setText below, so the cursor is put back where it was.
                int kpostIDLength = kpostIdEdit.getText().length();
                mobileNumber = s.toString().trim();
                if (mobileNumber.length() < 10) {
                    companyListRequested = false;
                }
                // Fires once when the text reaches exactly 10 characters. setText re-enters this
                // watcher, but companyListRequested is already true by then, so no second request
                // is made.
                if (mobileNumber.length() == 10) {
                    if (!companyListRequested) {
                        fetchCompanyList(UserLoginActivity.this, mobileNumber);
                        kpostIdEdit.setText(mobileNumber);
                        companyNameText.setHint("Group Name");
                        kpostIdEdit.setSelection(kpostIDLength);


                    }
                }


            }
        });
        // Both the field and the arrow are disabled until the request fails or the dialog appears,
        // so repeated taps do not queue duplicate requests.
        companyNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyNameText.setEnabled(false);
                companyNameText.setFocusable(false);
                arrowIcon.setEnabled(false);
                arrowIcon.setFocusable(false);
                fetchCompanyList(UserLoginActivity.this, mobileNumber);

            }
        });
        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowIcon.setEnabled(false);
                arrowIcon.setFocusable(false);
                companyNameText.setEnabled(false);
                companyNameText.setFocusable(false);

                fetchCompanyList(UserLoginActivity.this, mobileNumber);
            }
        });
        // Clicks on the logo are consumed without action
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cancelNeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(needHelpLayout);
            }
        });
        forgotAccessCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(needHelpLayout);
                Comman.createForgotIDDialog(UserLoginActivity.this, getResources().getString(R.string.forgot_access_code), "Enter SMACC ID");
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comman.collapseBig(needHelpLayout);
                requestForgotPassword(UserLoginActivity.this);
            }
        });
        // Runs on both gaining and losing focus. An ID that is not all digits is checked remotely.
        // An ID equal to the stored user forces the returning-user layout in password mode and
        // collapses the keypad.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!kpostIdEdit.getText().toString().matches("^[0-9]*$")) {
                    validateKpostId(UserLoginActivity.this, kpostIdEdit.getText().toString());
                }
                if (TextHelper.textLength(kpostIdEdit) > 0 && kpostIdEdit.getText().toString().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                    hasSavedUser = true;
                    isLoggedInOther = false;
                    setLoggedIn(UserLoginActivity.this, true);
                    if (keyboardLayout.getVisibility() == View.VISIBLE) {
                        Comman.collapseBig(keyboardLayout);
                    }
                    setAccessCodeText.setText("Login with Access code");
                    useAccessCode = false;
                    accessCodeLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The action is chosen from the link's current label, and each branch sets the next label.
        // "Set 4-Digit" opens the setup fragment. "Login with Access code" switches to the keypad,
        // and "Login with Password" switches back to the password form.
        setAccessCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("txt_setaccessCode", setAccessCodeText.getText().toString());
                if (setAccessCodeText.getText().toString().contains("Set 4-Digit")) {
                    accessCodeFragmentShown = true;
                    loginFrame.setVisibility(View.VISIBLE);
                    // Added to the back stack so that onBackPressed can pop it again.
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_login, new AccessCodeFragment()).addToBackStack(null).commit();
                } else if (setAccessCodeText.getText().toString().contains("Login with Access code")) {
                    setAccessCodeText.setText("Login with Password");
                    useAccessCode = true;
                    passwordEdit.setText("");
                    accessCodeLayout.setVisibility(View.VISIBLE);
                    needHelpText.setVisibility(View.VISIBLE);

                    loginLayout.setVisibility(View.GONE);
                    loginButton.setVisibility(View.GONE);

                } else if (setAccessCodeText.getText().toString().contains("Login with Password")) {
                    if (keyboardLayout.getVisibility() == View.VISIBLE) {
                        Comman.collapseBig(keyboardLayout);
                    }

                    setAccessCodeText.setText("Login with Access code");
                    passwordEdit.setText("");
                    passwordEdit.setError(null);
                    useAccessCode = false;
                    accessCodeLayout.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.VISIBLE);
                }

                peopleImage.setVisibility(View.GONE);
            }
        });

        inputMethodManager =
                (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // Hides the soft keyboard, then picks a login path. Nothing happens while the access-code
        // fragment is shown, except a toast.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View parentView) {
                try {
                    inputMethodManager.
                            hideSoftInputFromWindow(
                                    passwordEdit.getWindowToken(), 0);
                    if (!accessCodeFragmentShown) {
                        // This is the returning-user path. It applies when createdBy is stored and
                        // the user is saved without the other-ID flag, or when the other-ID flag
                        // is set but the typed ID matches the stored user. The typed password must
                        // equal the locally stored password before an "update" login is sent.
                        if (!TextUtils.isEmpty(Application.loginInfo.getcreatedBy()) && hasSavedUser && !isLoggedInOther || ((hasSavedUser && isLoggedInOther) && kpostIdEdit.getText().toString().equalsIgnoreCase(Application.loginInfo.getUserId()))) {

                            if (passwordEdit.getText().toString().length() <= 0) {

                                passwordEdit.setError("Password null");
                            } else {
                                Log.i("jksahfjsf", "ksjfshfsf");
                                if (passwordEdit.getText().toString().equals(Application.loginInfo.getPasswordNew())) {
                                    Log.i("jksahfjsf", "1213332");
                                    // Hides any loading view first; doLogin shows it again once
                                    // the request starts.
                                    setLoadingVisible(UserLoginActivity.this, false);
                                    if (Comman.isNetworkAvailable(UserLoginActivity.this)) {
                                        performLogin(UserLoginActivity.this, "update");
                                    } else {
                                        Log.i("jksahfjsf", "lksfjkf");
                                        Toast.makeText(UserLoginActivity.this, "Internet Not Available ..!", Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    passwordEdit.setError("Password wrong");
                                }
                            }

                        } else {
                            // This is the fresh-login path. An empty ID or password is flagged on
                            // the field; otherwise an online device sends a "login" request, and
                            // an offline one shows a snackbar.
                            if (kpostIdEdit.getText().toString().length() == 0) {
                                kpostIdEdit.setError("Enter the Smacc id");
                            } else if (passwordEdit.getText().toString().length() == 0) {
                                passwordEdit.setError("Enter the Password");
                            } else {
                                if (kpostIdEdit.getText().toString().length() > 0) {

                                    if (Comman.isNetworkAvailable(UserLoginActivity.this)) {
                                        performLogin(UserLoginActivity.this, "login");
                                    } else {
                                        Snackbar.make(parentView, "Internet Not Available ..!", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(Application.loginInfo.getcreatedBy())) {
                                        performLogin(UserLoginActivity.this, "update");
                                    } else {
                                        kpostIdEdit.setError("Username mandatory");
                                    }
                                }


                            }
                            // Runs after the checks above whatever their outcome. An empty
                            // password is flagged again, and an empty ID with a stored createdBy
                            // value starts an "update" login.
                            if (passwordEdit.getText().toString().length() == 0) {
                                passwordEdit.setError("Enter the Password");
                            } else if (kpostIdEdit.getText().toString().length() == 0 && !TextUtils.isEmpty(Application.loginInfo.getcreatedBy())) {

                                performLogin(UserLoginActivity.this, "update");
                            }
                        }
                    } else {
                        Toast.makeText(UserLoginActivity.this, "Please click login with password", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Chooses the help buttons before expanding the panel. Keypad mode hides both; otherwise
        // only forgot-password shows. The other-ID flag then forces forgot-password on in either
        // mode.
        needHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View parentView) {
                if (useAccessCode) {
                    forgotAccessCodeButton.setVisibility(View.GONE);
                    forgotPasswordButton.setVisibility(View.GONE);
                } else {
                    forgotAccessCodeButton.setVisibility(View.GONE);
                    forgotPasswordButton.setVisibility(View.VISIBLE);
                }
                if (isLoggedInOther) {
                    forgotPasswordButton.setVisibility(View.VISIBLE);
                    forgotAccessCodeButton.setVisibility(View.GONE);
                }
                Comman.expandBig(needHelpLayout);
            }
        });
        // Sign-up opens AdminActivity only when the network is available.
        signupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Comman.isNetworkAvailable(getApplicationContext())) {
                    startActivity(new Intent(UserLoginActivity.this, AdminActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                } else {
                    Toast.makeText(getApplicationContext(), "Internet Not Available ..!", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Disconnects the location client before the activity is torn down, if one was built.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The position indexes the sorted companyLists that backs the dialog. Picking a group clears
     * companyListRequested, so a later 10-digit entry fetches the list again, and also clears the
     * password field.
     */
    @Override
    public void onItemClickSearch(int position) {
        companyNameText.setHint("");
        selectedCompanyName = companyLists.get(position).getCompanyName();
        selectedCompanyId = companyLists.get(position).getCompanyId();
        int unreadMessageCount = companyLists.get(position).getUnreadMessage();
        companyNameText.setText(selectedCompanyName);
        companyListRequested = false;
        dialog.dismiss();
        passwordEdit.setText("");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }

    @Override
    public void onPermissionGranted() {

    }

    /**
     * Each resume checks GPS. If it is off, the settings alert appears. If it is on and the user
     * came back from settings, the activity restarts with its own intent. Otherwise, after 3.5
     * seconds the tracker is rebuilt if one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSettingsAlert();
        } else {
            if (locationSettingsState == 1) {
                Log.i("longitudeRame1 =", TextHelper.startBuilder(" ").append(gpsTracker.getLongitude()).toString());
                // Finishing and restarting with the same intent gives a new instance whose
                // locationSettingsState starts at 0 again, so the restart happens only once.
                finish();
                startActivity(getIntent());
            } else {
                Application.applicationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UserLoginActivity.this.gpsTracker != null) {
                            gpsTracker = new GpsTracker(UserLoginActivity.this);
                            Log.i("longitudeRame =", TextHelper.startBuilder(" ").append(gpsTracker.getLongitude()).toString());
                        }
                    }
                }, 3500);

            }
        }
    }

    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("GPS is settings");
        builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Recording the trip to settings lets onResume restart the screen once GPS is on.
                locationSettingsState = 1;
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivity(intent);
            }
        });
        // Cancelling shows the alert again until GPS is enabled
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                showSettingsAlert();
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Clears the dot for the current length, then drops the last digit. For example, at length 3
     * the third dot is cleared, the length becomes 2 and enteredCode loses index 2. At length 0
     * nothing changes.
     */
    private void deleteText() {


        if (enteredCodeLength >= 0) {
            switch (enteredCodeLength) {

                case 1:
                    firstCodeText.setText("");
                    break;
                case 2:
                    secondCodeText.setText("");
                    break;
                case 3:
                    thirdCodeText.setText("");
                    break;
                case 4:
                    fourthCodeText.setText("");
                    break;
            }
            if (enteredCodeLength > 0) {
                int count = enteredCodeLength;
                enteredCodeLength -= 1;
                enteredCode.remove(count - 1);

            }
        }


    }

    /**
     * Wires the keypad. The down arrow collapses it, a tap on the code row expands it and closes
     * the help panel, the delete key removes one digit, and each number key adds its digit.
     */
    private void setOnclickListenerKeyboard() {
        keyboardDownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(keyboardLayout);
            }
        });
        accessCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tests reduce to "keypad not visible", which includes GONE.
                if (keyboardLayout.getVisibility() != View.VISIBLE || keyboardLayout.getVisibility() == View.GONE) {

                    Comman.expandBig(keyboardLayout);
                }
                if (needHelpLayout.getVisibility() == View.VISIBLE) {

                    Comman.collapseBig(needHelpLayout);

                }
            }
        });


        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteText();
            }
        });

        key1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("1");
            }
        });
        key2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("2");
            }
        });
        key3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("3");
            }
        });
        key4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("4");
            }
        });
        key5Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("5");
            }
        });
        key6Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("6");
            }
        });
        key7Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("7");
            }
        });
        key8Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("8");
            }
        });
        key9Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("9");
            }
        });
        key0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextCode("0");
            }
        });


    }

    /**
     * Appends a digit and its dot while fewer than four are entered. At four it joins the digits,
     * so "1","2","3","4" becomes "1234", and compares the result with the decrypted stored code. A
     * match shows loading and starts the active-status check. A mismatch vibrates for 500 ms,
     * shows a toast, and 500 ms later clears all four digits. Taps made before that clear keep the
     * length at 4 and repeat the comparison.
     */
    private void setTextCode(String codeVal) {
        if (enteredCodeLength < 4) {
            enteredCode.add(codeVal);
            ++enteredCodeLength;

            switch (enteredCodeLength) {

                case 1:
                    firstCodeText.setText("●");
                    break;
                case 2:
                    secondCodeText.setText("●");
                    break;
                case 3:
                    thirdCodeText.setText("●");
                    break;
                case 4:
                    fourthCodeText.setText("●");
                    break;
            }
        }
        if (enteredCodeLength == 4) {
            String enteredAccessCode = "";
            for (int i = 0; i < enteredCode.size(); i++) {
                enteredAccessCode = TextHelper.startBuilder(enteredAccessCode).append(enteredCode.get(i)).toString();
            }
            try {
                if (enteredAccessCode.equals(EncriptAndDecriptPwdUtility.decrypt(Application.loginInfo.getUserAccessCode()))) {
                    showLoadingView(true);

                    CheckIsTerminateEmployee();

                } else {

                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                    Toast.makeText(getApplicationContext(), "Wrong Access Code", Toast.LENGTH_SHORT).show();
                    // Four deleteText calls step the length from 4 down to 0, clearing every dot
                    // and digit.
                    Application.applicationHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteText();
                            deleteText();
                            deleteText();
                            deleteText();
                        }
                    }, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The spinning animation starts when the overlay is shown and is cleared when it is hidden.
     */
    private void showLoadingView(boolean show) {
        if (show) {
            this.loadingLayout.setVisibility(View.VISIBLE);

            this.loadingView
                    .startAnimation(AnimationUtils.loadAnimation(this, R.anim
                            .infinite_rotate));


        } else {
            this.loadingView.clearAnimation();
            this.loadingLayout
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Builds the update prompt. It cannot be cancelled, and the cancel button's listener is empty,
     * so only the update button closes it. That button opens the app's store page through a market
     * URI, falling back to the web page when no app handles the market scheme.
     */
    private void showUpdateDialogBox() {
        try {
            final Dialog updateDialog = new Dialog(this);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.view_update_dialog, null);

            updateDialog.setContentView(view);
            updateDialog.setCancelable(false);

            Button updateApp = view.findViewById(R.id.btn_update_app);
            Button cancelUpdate = view.findViewById(R.id.btn_cancel_update);
            TextView updateTitle = view.findViewById(R.id.title_update);


            if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                GradientDrawable linear1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                updateTitle.setBackground(linear1);
                updateApp.setBackground(linear1);


                // The same drawable backs the title and both buttons, so the radius set here
                // applies to all three.
                linear1.setCornerRadius(30.0f);
                cancelUpdate.setBackground(linear1);
            } else {
                GradientDrawable linear1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                updateTitle.setBackground(linear1);
                updateApp.setBackground(linear1);
                linear1.setCornerRadius(30.0f);
                cancelUpdate.setBackground(linear1);
            }


            updateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });

            cancelUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            updateDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears Glide's image caches. clearDiskCache runs in doInBackground because Glide requires it
     * off the main thread, and clearMemory runs in onPostExecute because Glide requires it on the
     * main thread.
     */
    public class clearGlide extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            Glide.get(Application.applicationContext).clearDiskCache();
            Glide.get(Application.applicationContext).clearDiskCache();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            Glide.get(Application.applicationContext).clearMemory();
            Glide.get(Application.applicationContext).clearMemory();
        }
    }

    /**
     * Stores the contact list passed as params[0], a JSON array string. Each entry with a
     * contactID is updated in the directory table if that ID exists, or inserted if not. Null
     * fields are skipped, and a profile-image row is added when the database reports that pairing
     * missing. onPostExecute opens the dashboard even if parsing stopped early.
     */
    public class AsychContacts extends AsyncTask {

        public AsychContacts(JSONObject jsonObject) {
            new JSONObject();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                HashMap<String, DirectoryDetails> allContactsMap = Application.db.getAllcontactsMap();
                // getContacts passes a String[] to executeOnExecutor, so this cast holds.
                JSONArray jsonArray = new JSONArray(((String[]) objArr)[0]);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    if (c != null) {
                        String kpostID = c.getString("contactID");
                        DirectoryDetails directoryDetails = new DirectoryDetails();
                        directoryDetails.setKpostID(kpostID);
                        if (!c.isNull("contactName")) {
                            directoryDetails.setUserContactName(c.getString("contactName"));
                        }
                        if (!c.isNull("createdBy")) {
                            directoryDetails.setUserCreatedBy(c.getString("createdBy"));
                        }
                        if (!c.isNull("createdDate")) {
                            directoryDetails.setUserCreateDate(c.getString("createdDate"));
                        }
                        if (!c.isNull("modifiedDate")) {
                            directoryDetails.setUserModifiedDate(c.getString("modifiedDate"));
                        }
                        if (!c.isNull("transferDetails")) {
                            directoryDetails.setTransferDetails(c.getString("transferDetails"));
                        }
                        if (!c.isNull("companyId")) {
                            directoryDetails.setCompanyId(c.getInt("companyId"));
                        }
                        if (!c.isNull("companyName")) {
                            directoryDetails.setUserCompany(c.getString("companyName"));
                        }
                        if (!c.isNull("activeStatus")) {
                            directoryDetails.setActiveStatus(c.getString("activeStatus"));
                        }
                        if (!c.isNull("preferredLanguage")) {
                            directoryDetails.setUserLanguages(c.getString("preferredLanguage"));
                        }
                        if (!c.isNull("gender")) {
                            directoryDetails.setUserGender(c.getString("gender"));
                        }
                        if (!c.isNull("isBackUpAdmin")) {
                            directoryDetails.setBackupAdmin(c.getString("isBackUpAdmin"));
                        }
                        if (!c.isNull("designation")) {
                            directoryDetails.setUserDesignation(c.getString("designation"));
                        }
                        if (!c.isNull("profession")) {
                            directoryDetails.setUserprofession(c.getString("profession"));
                        }
                        if (!c.isNull("email")) {
                            directoryDetails.setUserEmail(c.getString("email"));
                        }
                        if (!c.isNull("mobileNumber")) {
                            directoryDetails.setUserMobile(c.getString("mobileNumber"));
                        }
                        if (!c.isNull("alternateMobileno")) {
                            directoryDetails.setUserAlternateNo(c.getString("alternateMobileno"));
                        }
                        if (!c.isNull("city")) {
                            directoryDetails.setUserCity(c.getString("city"));
                        }
                        if (!c.isNull("profileStatus")) {
                            directoryDetails.setUserProfileStatus(c.getString("profileStatus"));
                        }
                        if (!c.isNull("contactDispayName")) {
                            directoryDetails.setUserContactDisplayName(c.getString("contactDispayName"));
                        }
                        if (!c.isNull("presentAddress")) {
                            directoryDetails.setUserPresentAdd(c.getString("presentAddress"));
                        }
                        if (!c.isNull("permanentAddress")) {
                            directoryDetails.setUserPermanentAdd(c.getString("permanentAddress"));
                        }
                        if (!c.isNull("privacySettings")) {
                            directoryDetails.setPrivacySettings(c.getInt("privacySettings"));
                        }
                        if (!c.isNull("isBlocked")) {
                            directoryDetails.setBlocked(c.getBoolean("isBlocked"));
                        }
                        // Every synced contact is stored with the added flag "0".
                        directoryDetails.setUserContactAdded("0");
                        if (allContactsMap.containsKey(kpostID)) {
                            allContactsMap.remove(kpostID);
                        }
                        if (Application.db.isKPOSTID(kpostID)) {
                            Application.db.updateDirectory(directoryDetails);
                        } else {
                            Application.db.insertDataDirectory(directoryDetails);
                        }
                    }
                    if (!Application.db.checkProfileImageExistorNot(c.getString("contactID"), c.getString("profileImage"))) {
                        ProfileImages profileImages = new ProfileImages();
                        profileImages.setKpostId(c.getString("contactID"));
                        // Backslashes in the image path become forward slashes, so a JSON value
                        // a\b.png is stored as a/b.png.
                        profileImages.setProfileImage(c.getString("profileImage").replace("\\", "/"));
                        Application.db.insertProfileImages(profileImages);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.i("dffbdfdfd", ex.toString());
            }
            return null;
        }

        /**
         * Hides the loading view, opens the dashboard without animation and finishes the login
         * screen.
         */
        public void openDashboard() {
            UserLoginActivity.setLoadingVisible(UserLoginActivity.this, false);
            UserLoginActivity.this.startActivity(new Intent(UserLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            UserLoginActivity.this.finish();
        }

        @Override
        public void onPostExecute(Object obj) {
            Void result = (Void) obj;
            openDashboard();
        }
    }

    /**
     * Stores the group list passed as params[0]. An unknown group gets a row for every member. A
     * known group gets rows only for new members and loses members absent from the response. It is
     * renamed when the two-argument lookup finds no match, and a group-image row is added when
     * needed. One DirectoryDetails is reused for all members, with its member fields overwritten
     * before each insert.
     */
    public class AsychGroups extends AsyncTask {

        public AsychGroups(JSONObject jsonObject) {
            new JSONObject();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                JSONArray jsonArray = new JSONArray(((String[]) objArr)[0]);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        DirectoryDetails directoryDetails = new DirectoryDetails();
                        String groupKPOSTID = c.getString("groupKPOSTID");
                        directoryDetails.setGroupKpostID(groupKPOSTID);
                        directoryDetails.setGroupID(c.getInt("groupID"));
                        directoryDetails.setGroupKpostName(c.getString("groupKpostName"));
                        directoryDetails.setGroupAdmin(c.getString("groupAdmin"));
                        directoryDetails.setIsPrivateGroup(c.getString("isPrivateGroup"));
                        directoryDetails.setActiveStatus(c.getString("activeStatus"));
                        directoryDetails.setCreatGroupAccess(c.getString("isGroupCreateAccess"));
                        if (!Application.db.getGroupPresent(groupKPOSTID)) {
                            JSONArray jsonArray2 = c.getJSONArray("memberDetails");
                            for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
                                JSONObject c2 = jsonArray2.getJSONObject(i2);
                                directoryDetails.setMemberKpostID(c2.getString("kpostID"));
                                directoryDetails.setHasAdminAccess(c2.getString("hasAdminAccess"));
                                directoryDetails.setPrivacyStatus(c2.getString("privacyStatus"));
                                directoryDetails.setRemarks(c2.getString("remarks"));
                                directoryDetails.setId(c2.getInt("id"));
                                Application.db.insertDataGroup(directoryDetails);
                            }
                        } else {
                            JSONArray jsonArray3 = c.getJSONArray("memberDetails");
                            HashSet hashSet = new HashSet();
                            for (int i3 = 0; i3 < jsonArray3.length(); i3++) {
                                JSONObject c3 = jsonArray3.getJSONObject(i3);
                                String string = c3.getString("kpostID");
                                hashSet.add(string);
                                if (!Application.db.isgroupMemberPresent(groupKPOSTID, string)) {
                                    directoryDetails.setId(c3.getInt("id"));
                                    directoryDetails.setMemberKpostID(c3.getString("kpostID"));
                                    directoryDetails.setHasAdminAccess(c3.getString("hasAdminAccess"));
                                    directoryDetails.setPrivacyStatus(c3.getString("privacyStatus"));
                                    directoryDetails.setRemarks(c3.getString("remarks"));
                                    Application.db.insertDataGroup(directoryDetails);
                                }
                            }
                            // Example: the database holds a, b, c and the response lists a, c, d.
                            // The loop above inserted d, and this difference leaves b, which is
                            // deleted.
                            HashSet hashSet2 = new HashSet(Application.db.getMembersKpostIDFromGroup(groupKPOSTID));
                            hashSet2.removeAll(hashSet);
                            Iterator it = hashSet2.iterator();
                            while (it.hasNext()) {
                                Application.db.deleteMembersKpostIDFromGroup(groupKPOSTID, (String) it.next());
                            }
                        }
                        if (!Application.db.getGroupPresent(groupKPOSTID, c.getString("groupKpostName"))) {
                            Application.db.changeGroupName(groupKPOSTID, c.getString("groupKpostName"));
                        }
                        if (!Application.db.checkGroupImageExistorNot(c.getInt("groupID"), c.getString("groupImage"))) {
                            GroupMaster groupMaster = new GroupMaster();
                            groupMaster.setGroupID(c.getInt("groupID"));
                            groupMaster.setGroupKpostID(c.getString("groupKPOSTID"));
                            groupMaster.setGroupImage(c.getString("groupImage"));
                            Application.db.insertGroupMaster(groupMaster);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            Void result = (Void) obj;
            onGroupsSynced();
        }

        /**
         * Empty hook called when group storage ends; nothing waits on it.
         */
        public void onGroupsSynced() {
        }
    }

    /**
     * Static entry point that runs requestCompanyList on the given activity and returns its
     * result.
     */
    public static boolean fetchCompanyList(UserLoginActivity activity, String number) {
        return activity.requestCompanyList(number);
    }

    /**
     * Static entry point for sendForgotPassword on the given activity.
     */
    public static void requestForgotPassword(UserLoginActivity activity) {
        activity.sendForgotPassword();
    }

    /**
     * Static entry point for the remote ID check on the given activity.
     */
    public static void validateKpostId(UserLoginActivity activity, String kpostID) {
        activity.validateKpostIdRemote(kpostID);
    }

    /**
     * Static entry point used by the callbacks in this class to show or hide the loading overlay.
     */
    public static void setLoadingVisible(UserLoginActivity activity, boolean show) {
        activity.showLoadingView(show);
    }

    /**
     * Static entry point for switching the given activity's layout through isLoggedIn.
     */
    public static void setLoggedIn(UserLoginActivity activity, boolean isLoggedIn) {
        activity.isLoggedIn(isLoggedIn);
    }

    /**
     * Static entry point for doLogin; the type is "login" or "update" in the calls in this class.
     */
    public static void performLogin(UserLoginActivity activity, String loginType) {
        activity.doLogin(loginType);
    }

    /**
     * Static entry point that removes the last access-code digit.
     */
    public static void deleteDigit(UserLoginActivity activity) {
        activity.deleteText();

    }

    /**
     * Static entry point that adds one access-code digit, with the same four-digit check as a key
     * tap.
     */
    public static void enterCodeDigit(UserLoginActivity activity, String value) {
        activity.setTextCode(value);
    }

    /**
     * Clears the image caches after 100 ms and posts a logout for the stored user. On any HTTP
     * response it clears the caches again, wipes stored details and all local stores, then posts
     * the given JSON to loginHandler, which stores that user and opens the dashboard. A network
     * failure runs nothing, so the handler is never reached in that case.
     */
    private void logoutUser(final JSONObject jsonObject) {


        try {
            Application.applicationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new clearGlide().execute();
                }
            }, 100);

            JSONObject login = new JSONObject();

            login.put("kpostID", Application.loginInfo.getUserId());
            login.put("deviceType", "Android");

            login.put("deviceIdentityPrimary", Comman.getDviceSecuredID(AQUtility.getContext()));

            String deviceFullName = "Android";

            // The remarks read "Android(" + user ID + ")", for example "Android(u1)".
            String remarks = TextHelper.startBuilder(deviceFullName).append("(").append(Application.loginInfo.getUserId()).append(")").toString();
            login.put("remarks", remarks);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), login.toString());

            Application.apiClient.doUserLogOut(Comman.basic,
                    body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {
                            String totalResponse = response.body().string();
                            Log.e("OnSuccess User Logout", " " + totalResponse);

                        } catch (Exception Ex) {
                            Ex.printStackTrace();
                        }
                    } else {
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "onFailed User Logout");
                    }


                    new clearGlide().execute();
                    Application.loginInfo.clearUserDetails();
                    Application.db.doDelete();
                    Application.kallDataBase.doDelete();
                    CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                    CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", jsonObject.toString());
                    msg.setData(bundle);
                    // The handler ignores msg.what and reads only the "data" string.
                    msg.what = 1;
                    loginHandler.sendMessage(msg);

                }
            });
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
