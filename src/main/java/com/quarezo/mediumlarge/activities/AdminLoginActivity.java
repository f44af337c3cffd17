/*
 * Runs the administrator sign-in screen, which has two modes chosen from what
 * Application.loginInfo already holds. In the fresh mode the admin types an ID, and a 10-character
 * entry fetches the groups tied to it and shows them in a bottom dialog. doLogin then posts the
 * credentials, stores the returned profile, and calls getContacts, which syncs groups and contacts
 * into the local database on background tasks before DashboardActivity opens. In the returning
 * mode the stored profile is shown and the admin either types the password, checked against the
 * stored copy before any request, or taps a 4-digit code on an on-screen keypad. The flags
 * loggedIn, isLoggedInOtherAdmin, usingAccessCode and accessCodeFragmentShown decide which views
 * are visible and what the back key and login button do. The static wrappers forward straight to
 * private instance methods.
 */
package com.quarezo.mediumlarge.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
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
import android.view.View;
import android.view.ViewGroup;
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
import com.quarezo.mediumlarge.adapters.AdminCompanyListAdapter;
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
import com.onesignal.OneSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for admin login. The map, API-client connection and permission callbacks it implements
 * have empty bodies here. Of the listener methods, only onItemClickSearch, called from the group
 * list adapter, changes state.
 */
public class AdminLoginActivity extends AppCompatActivity implements PermissionListener, AdapterView.OnItemSelectedListener, AdminCompanyListAdapter.OnItemClickListener,
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Request code for the location permission prompt. onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int PERMISSION_CODE = 99;
    public String primaryColor;
    public String secondaryColor;
    public String lightColor;
    public String defaultColor;
    public ArrayList<String> themeColors;
    public Button loginButton;
    public Button styledLoginButton;
    public Button forgotPasswordButton;
    public LinearLayout keyboardView;
    public LinearLayout accessCodeView;
    public LinearLayout needHelpView;
    public Button cancelNeedButton;
    public Button forgotAccessCodeButton;
    public RelativeLayout profileViewLogin;
    public TextView needHelpText;
    public TextView userLoginText;
    public TextView adminLoginText;
    public TextView signupText;
    public TextView userNameText;
    public TextView designationText;
    public TextView companyText;
    public RelativeLayout logoLayout;
    public EditText kpostIdInput;
    public EditText passwordInput;
    public View kpostIdView;
    /**
     * True while AccessCodeFragment sits on the back stack inside frame_login. While it is set,
     * the back key pops the fragment and the login button refuses to act.
     */
    public boolean accessCodeFragmentShown = false;
    /**
     * Set when the admin chooses to sign in with another ID. Because it is static, one value is
     * shared by every instance of this activity and a new instance does not reset it.
     */
    public static boolean isLoggedInOtherAdmin;
    public Dialog dialog;
    public FrameLayout loginFrame;
    /**
     * True when a stored user ID exists or the "isloggedIn" extra was passed. It selects the
     * returning-user path in the login button handler and in onBackPressed.
     */
    public boolean loggedIn = false;
    /**
     * True while the 4-digit keypad is offered instead of the password field. The need-help panel
     * reads it to decide which forgot button to show.
     */
    public boolean usingAccessCode = false;
    /**
     * Set from the "isloggedIn" intent extra. It makes isLoggedIn open in password mode even when
     * an access code is stored.
     */
    public boolean hasLoggedInExtra = false;
    /**
     * Stored user ID read once in onCreate. An empty value means no remembered user, so no
     * OneSignal id is requested and loggedIn starts false.
     */
    public String savedUserId;
    public TextView otherIdLabel;
    public ImageView showPasswordImage;
    /**
     * Replaced in addTaskHandler by a handler that completes a login from a message. logoutUser
     * posts to it after wiping local data.
     */
    public Handler task_handler = new Handler();
    public ImageView loadingImage;
    public ArrayList<CompanyList> companyList = new ArrayList<CompanyList>();
    public String selectedCompanyName;
    /**
     * ID of the group picked in the dialog, where 0 means none picked. doLogin sends it as
     * companyId only when it is non-zero, and forgot_password then sends it as "id" instead of a
     * kpostId.
     */
    public int selectedCompanyId;
    /**
     * Static copy of the companyId returned by the last successful login, so other classes can
     * read it without an instance.
     */
    public static int companyId;
    public TextView companyNameText;
    /**
     * Group names keyed by companyId, rebuilt on each group response. A duplicate ID keeps only
     * the last name.
     */
    public Map<Integer, String> companyNameMap = new HashMap<Integer, String>();
    public AdminCompanyListAdapter companyListAdapter;
    /**
     * Latest text of the ID field as seen by the text watcher. The group-name and arrow clicks
     * look up groups for this value.
     */
    public String enteredKpostId;
    public TextView setAccessCodeText;
    public View companyNameView;
    public TextView fetchingContactText;
    public FontAwesome arrowIcon;
    public TextView unreadCountText;
    public LinearLayout groupNameLayoutView;
    public ImageView deleteTextImage;
    public ImageView keyboardDownImage;
    public TextView firstCodeText;
    public TextView secondCodeText;
    public TextView thirdCodeText;
    public TextView fourCodeText;
    public TextView key1Text;
    public TextView key2Text;
    public TextView key3Text;
    public TextView key4Text;
    public TextView key5Text;
    public TextView key6Text;
    public TextView key7Text;
    public TextView key8Text;
    public TextView key9Text;
    public TextView key0Text;
    public TextView enterAccessCodeText;
    /**
     * Number of access-code digits entered, from 0 to 4. setTextCode and deleteText keep it equal
     * to enteredCodeDigits.size(), because deleteText uses it as the index to remove.
     */
    public int codeLength = 0;
    public ArrayList<String> enteredCodeDigits = new ArrayList<>();
    public ImageView fingerprintImage;
    public TextView homeTitleText;
    /**
     * Guards the group lookup so a complete 10-character ID fetches only once. It is cleared when
     * the text drops below 10 characters or a group is picked.
     */
    public boolean companyListFetched = false;
    /**
     * Set when a stored user ID and creator are both present, which makes onCreate load the
     * profile photo into the header.
     */
    public boolean hasCachedProfile = false;
    public CircleImageView userProfileImage;
    public FontAwesome lockIcon;
    public FontAwesome userIcon;
    public FontAwesome groupIcon;
    /**
     * Static marker set to true just before a fresh (non-"update") login request is sent.
     */
    public static boolean isfirstlogin;
    private GoogleApiClient mGoogleApiClient;
    public InputMethodManager img;
    public ImageView peopleImage;
    public RelativeLayout loginLayout;
    public RelativeLayout loadingLayout;
    public GpsTracker gpsTracker;
    /**
     * Font applied to most text views, taken from the theme or the default Roboto Medium.
     */
    private Typeface themeTypeface;

    /**
     * Handles the answer to the location prompt. When granted, it builds a GoogleApiClient for
     * LocationServices and connects it, and the connection callbacks here do nothing. A denial or
     * an empty result array only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == PERMISSION_CODE) {
            if ((iArr.length > 0) && (iArr[0] == PackageManager.PERMISSION_GRANTED)) {

                // The first grant result alone does not prove fine location is allowed, so the
                // permission is checked directly before the client is built.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // Creating and connecting the client holds the activity's monitor, so two
                    // results handled at once cannot each replace mGoogleApiClient while the other
                    // is connecting.
                    synchronized (this) {

                        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .addApi(LocationServices.API).build();
                        // The connection stays open until onDestroy disconnects it.
                        mGoogleApiClient.connect();
                    }
                } else {

                    Toast.makeText(this, "Location permission needed ", Toast.LENGTH_SHORT).show();
                }
            } else {

                Toast.makeText(this, "Permission required to process", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Asks the server whether the stored user is still active by posting its kpostID. A "FAILURE"
     * status keeps the user here with a toast. Any other status opens the dashboard and closes
     * this screen. The loading overlay is hidden on every path that reaches a callback.
     */
    private void CheckIsTerminateEmployee() {
        try {
            JSONObject object = new JSONObject();
            object.put("kpostID", Application.loginInfo.getUserId());
            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());


            // enqueue runs the call off the main thread, and Retrofit on Android delivers the
            // callbacks back on the main thread, which is why they can touch views and start
            // activities.
            Application.apiClient.doCheckActivestatus(Comman.basic, body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(AdminLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responsestring = response.body().string();
                            JSONObject jsonObject = new JSONObject(responsestring);

                            // The comparison ignores case. A body without "status" throws here,
                            // the exception is caught below, and the screen stays as it is.
                            if (jsonObject.getString("status").equalsIgnoreCase("FAILURE")) {
                                Toast.makeText(AdminLoginActivity.this, "Employee has been terminated", Toast.LENGTH_SHORT).show();
                            } else {
                                startActivity(new Intent(AdminLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setLoadingVisible(AdminLoginActivity.this, false);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Builds the handler that finishes a login from a message whose bundle holds the login JSON
     * under "data". It stores the ID in lower case, the password encrypted and also in two plain
     * fields, then the login time and the access code. It then opens the dashboard. The
     * no-argument Handler binds to the looper of the thread that builds it, and onCreate calls
     * this on the main thread, so handleMessage runs there.
     */
    private void addTaskHandler() {
        task_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    String response = msg.getData().getString("data");

                    JSONObject jsonResponse = new JSONObject(response);
                    // The password is read from the field at the moment the message is handled,
                    // not from the JSON, so the field must still hold it when the message arrives.
                    Application.loginInfo.setUserIdPassword(jsonResponse.getString("kpostID").toLowerCase(),
                            EncriptAndDecriptPwdUtility.encrypt(passwordInput.getText().toString().trim()),
                            jsonResponse.getString("firstName"), jsonResponse.getString("lastName"));
                    Application.loginInfo.setUsernewPassword(passwordInput.getText().toString().trim());
                    Application.loginInfo.setUserPasswordNew(passwordInput.getText().toString().trim());
                    Application.loginInfo.setLoginTime(Comman.getCurrentDate());

                    // Both a JSON null and the literal text "(null)" count as no access code, and
                    // then any stored code is left unchanged.
                    if (!jsonResponse.isNull("accessCode") && !jsonResponse.getString("accessCode").equals("(null)")) {
                        Application.loginInfo.setUserAccessCode(jsonResponse.getString("accessCode"));
                    }

                    // Profile details sit in their own try block, so a missing field such as
                    // userProfile or profileStatus only skips those details and the dashboard
                    // still opens.
                    try {
                        Application.loginInfo.setUserDetails(jsonResponse.getString("dateOfBirth"), jsonResponse.getString("gender"), jsonResponse.getString("mobileNumber"),
                                jsonResponse.getJSONObject("userProfile").getString("companyName"), jsonResponse.getJSONObject("userProfile").getString("presentAddress"),
                                jsonResponse.getString("strDesignation"), jsonResponse.getInt("companyId"), jsonResponse.getJSONObject("userProfile").getString("officeType"));

                        if (!jsonResponse.getJSONObject("userProfile").isNull("profileStatus") && !jsonResponse.getJSONObject("userProfile").getString("profileStatus").equals("(null)")) {
                            Application.loginInfo.setuserProfileStatus(jsonResponse.getJSONObject("userProfile").getString("profileStatus"));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setLoadingVisible(AdminLoginActivity.this, false);

                    startActivity(new Intent(AdminLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Requests camera, storage, location and microphone access in one batch through the Permission
     * helper, with this activity as the listener. onCreate calls it on every start.
     */
    private void askForPermissions() {
        new Permission(this).setPermissionListener(this)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO).check();
    }

    /**
     * The back key undoes the topmost layer first: the need-help panel, then other-admin mode,
     * then the access-code fragment, then the keypad, and only after all of them the normal back
     * action.
     */
    @Override
    public void onBackPressed() {
        if (needHelpView.getVisibility() == View.VISIBLE) {
            Comman.collapseBig(needHelpView);
            return;
        }
        // In other-admin mode the back key pops the fragment back stack and leaves that mode, but
        // the stored user data already wiped by the other-ID click stays wiped.
        if (isLoggedInOtherAdmin) {
            getSupportFragmentManager().popBackStackImmediate();
            isLoggedInOtherAdmin = false;
            return;
        }
        // Closing the access-code fragment returns to the returning-user layout. isLoggedIn(true)
        // also empties both input fields.
        if (accessCodeFragmentShown) {
            accessCodeFragmentShown = false;
            getSupportFragmentManager().popBackStackImmediate();
            loginFrame.setVisibility(View.GONE);
            loggedIn = true;
            isLoggedIn(true);
        } else if (keyboardView.getVisibility() == View.VISIBLE) {
            Comman.collapseBig(keyboardView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds every view, applies the font and theme colours, loads the cached profile photo and
     * chooses the fresh or returning layout. It then wires all listeners. addTaskHandler and
     * setOnclickListenerKeyboard must run before the user can act on the keypad or a logout
     * result.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.admin_login_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // getThemeTypeFace is called once to test and again to use. When it returns null, the
        // application's Roboto Medium font is used.
        themeTypeface = Comman.getThemeTypeFace(this) != null ? Comman.getThemeTypeFace(this) : Application.robotoMediumTypeface;
        loginFrame = findViewById(R.id.frame_login);
        kpostIdInput = findViewById(R.id.edt_kpostID);
        kpostIdInput.setTypeface(themeTypeface);
        passwordInput = findViewById(R.id.edt_kpostPassword);
        passwordInput.setTypeface(themeTypeface);
        loadingImage = findViewById(R.id.loadingView);
        fingerprintImage = findViewById(R.id.img_fingeprint);
        userProfileImage = findViewById(R.id.img_user_profile_login);
        loginLayout = findViewById(R.id.login_layout);
        loadingLayout = findViewById(R.id.loadingLayout_parent);
        keyboardView = findViewById(R.id.view_keyboard_login);
        accessCodeView = findViewById(R.id.view_access_code);
        needHelpView = findViewById(R.id.view_need_help);
        loginButton = findViewById(R.id.btn_login);
        forgotPasswordButton = findViewById(R.id.btn_forgot_password);
        cancelNeedButton = findViewById(R.id.btn_cancel_need);
        forgotAccessCodeButton = findViewById(R.id.btn_forgot_access_code);
        profileViewLogin = findViewById(R.id.user_profile_view_login);
        logoLayout = findViewById(R.id.ic_logo);
        needHelpText = findViewById(R.id.txt_needHelp);
        signupText = findViewById(R.id.txt_signup);
        peopleImage = findViewById(R.id.people_image);
        signupText.setTypeface(themeTypeface);
        userNameText = findViewById(R.id.txt_user_name_login);
        userNameText.setTypeface(themeTypeface);
        companyText = findViewById(R.id.txt_company);
        companyText.setTypeface(themeTypeface);
        designationText = findViewById(R.id.txt_designation);
        setAccessCodeText = findViewById(R.id.txt_setAccessCode);
        setAccessCodeText.setTypeface(themeTypeface);
        kpostIdView = findViewById(R.id.view_kpostID);
        // getUserId must not return null here, since equals is called on the result a few lines
        // below.
        savedUserId = Application.loginInfo.getUserId();
        companyText.setText(Application.loginInfo.getCompany());

        // userNameText shows the designation with each word capitalised and is hidden when the
        // designation is empty. designationText always shows the first name in parentheses.
        if (!KPOSTValidation.isEmpty(Application.loginInfo.getDesignation())) {
            userNameText.setVisibility(View.VISIBLE);
            userNameText.setText(Comman.capWordFirstLetter(Application.loginInfo.getDesignation()));
        } else {
            userNameText.setVisibility(View.GONE);
        }
        designationText.setText("(" + Application.loginInfo.getFname() + ")");

        // An empty stored ID means nobody is remembered, so the screen starts in fresh-login mode.
        loggedIn = !savedUserId.equals("");
        loginButton.setTypeface(themeTypeface);

        RelativeLayout login_other_id_view = findViewById(R.id.login_other_id_view);
        otherIdLabel = findViewById(R.id.txt_login_other_id);
        showPasswordImage = findViewById(R.id.img_show_password);

        companyNameText = findViewById(R.id.edt_cmpyname);
        companyNameView = findViewById(R.id.view_cmpyname);

        userLoginText = findViewById(R.id.txt_user_login);
        adminLoginText = findViewById(R.id.txt_admin_login);

        RelativeLayout layout_otp = findViewById(R.id.layout_otp);
        fingerprintImage.setVisibility(View.GONE);
        fetchingContactText = findViewById(R.id.txt_fetching_contact);
        arrowIcon = findViewById(R.id.img_arrow);
        userIcon = findViewById(R.id.font_icon_user);
        groupIcon = findViewById(R.id.font_icon_group);
        lockIcon = findViewById(R.id.font_icon_lock);
        groupNameLayoutView = findViewById(R.id.layout_group_name);
        unreadCountText = findViewById(R.id.txt_unread_count);
        deleteTextImage = findViewById(R.id.img_delet_text);
        keyboardDownImage = findViewById(R.id.img_keybord_down);
        firstCodeText = findViewById(R.id.txt_first_code);
        firstCodeText.setTypeface(themeTypeface);
        secondCodeText = findViewById(R.id.txt_second_code);
        secondCodeText.setTypeface(themeTypeface);
        thirdCodeText = findViewById(R.id.txt_third_code);
        thirdCodeText.setTypeface(themeTypeface);
        fourCodeText = findViewById(R.id.txt_four_code);
        fourCodeText.setTypeface(themeTypeface);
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
        enterAccessCodeText = findViewById(R.id.txt_enter_four_digit_access_code);
        key0Text.setTypeface(themeTypeface);
        enterAccessCodeText.setTypeface(themeTypeface);
        needHelpText.setTypeface(themeTypeface);
        otherIdLabel.setTypeface(themeTypeface);
        userLoginText.setTypeface(themeTypeface);
        adminLoginText.setTypeface(themeTypeface);
        companyNameText.setTypeface(themeTypeface);
        fetchingContactText.setTypeface(themeTypeface);
        // themeColors is indexed directly. Entry 0 only decides whether a theme exists, entry 1
        // colours titles and icons, and entry 2 colours the user-login label and starts the button
        // gradient. The list must therefore hold at least three entries, each a colour string
        // Color.parseColor accepts.
        themeColors = Application.loginInfo.getThemeClr();

        // The location is read once and only written to the log, and a failure such as a missing
        // permission is caught so the screen still opens.
        gpsTracker = new GpsTracker(AdminLoginActivity.this);
        try {
            gpsTracker.getLocation();
            Log.e("test lat", " " + gpsTracker.getLatitude());
            Log.e("longitudeAdmin =", " " + gpsTracker.getLongitude());

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            companyText.setTextColor(Color.parseColor(themeColors.get(1)));
            homeTitleText = findViewById(R.id.txt_home_view_title);
            homeTitleText.setTextColor(Color.parseColor(themeColors.get(1)));
            userLoginText.setTextColor(Color.parseColor(themeColors.get(2)));
            arrowIcon.setTextColor(Color.parseColor(themeColors.get(1)));
            userIcon.setTextColor(Color.parseColor(themeColors.get(1)));
            groupIcon.setTextColor(Color.parseColor(themeColors.get(1)));
            lockIcon.setTextColor(Color.parseColor(themeColors.get(1)));
            showPasswordImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            styledLoginButton = findViewById(R.id.btn_login);
            // The button gradient runs from colour 2 on the left to colour 1 on the right. For
            // example, with entries "#000000", "#112233" and "#445566", it fades from #445566 to
            // #112233. The corner radius is set after the drawable is attached, and because it is
            // the same object the button still shows rounded corners.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            styledLoginButton.setBackgroundDrawable(gd);
            gd.setCornerRadius(30f);
            // The unread badge uses colour 1 at both ends, which gives a flat fill with a larger
            // 60px corner radius.
            GradientDrawable gdx = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            unreadCountText.setBackgroundDrawable(gdx);
            gdx.setCornerRadius(60f);
            GradientDrawable gdxx = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
            fetchingContactText.setBackgroundDrawable(gdxx);
            gdx.setShape(GradientDrawable.RECTANGLE);

        } else {
            companyText.setTextColor(Color.parseColor("#537da3"));
            homeTitleText = findViewById(R.id.txt_home_view_title);
            homeTitleText.setTextColor(Color.parseColor("#537da3"));
            userLoginText.setTextColor(Color.parseColor("#537da3"));
            arrowIcon.setTextColor(Color.parseColor("#537da3"));
            userIcon.setTextColor(Color.parseColor("#537da3"));
            groupIcon.setTextColor(Color.parseColor("#537da3"));
            lockIcon.setTextColor(Color.parseColor("#537da3"));
            showPasswordImage.setColorFilter(Color.parseColor("#537da3"));
            styledLoginButton = findViewById(R.id.btn_login);
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            styledLoginButton.setBackgroundDrawable(gd);
            gd.setCornerRadius(30f);
            GradientDrawable gdx = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            unreadCountText.setBackgroundDrawable(gdx);
            gdx.setCornerRadius(60f);
            GradientDrawable gdxx = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            fetchingContactText.setBackgroundDrawable(gdxx);
            gdx.setShape(GradientDrawable.RECTANGLE);
        }

        needHelpText.setTypeface(themeTypeface);
        signupText.setTypeface(themeTypeface);
        userNameText.setTypeface(themeTypeface);
        setAccessCodeText.setTypeface(themeTypeface);

        // The photo is preloaded only when both a user ID and a creator role are stored. The
        // creator role is set to "admin" after a successful login and cleared by the other-ID
        // click.
        boolean shouldPreloadCache = !TextUtils.isEmpty(Application.loginInfo.getUserId()) && !TextUtils.isEmpty(Application.loginInfo.getcreatedBy());

        if (shouldPreloadCache) {
            String profileUrl =   Comman.getBaseProfileUrl(Application.loginInfo.getUserId());
            // preload() fetches the profile URL into Glide's cache without a target, so the later
            // load can show it sooner.
            Glide.with(this).load(profileUrl).preload();
            hasCachedProfile = true;
            Application.loginInfo.setfirstTimeLogin(String.valueOf(true));
        }
        askForPermissions();
        if (hasCachedProfile) {
            try {
                // The photo path repeats the user ID as folder and file name. Both caches are
                // skipped, so each start downloads the current photo, and the avatar placeholder
                // is shown meanwhile.
                Glide.with(this).load(Comman.baseUrl1 + "media-bucket/" + Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).placeholder(R.drawable.ic_profile_avatar).into(userProfileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Toggles password visibility, keyed on the view's tag: "show" reveals the text, anything
        // else hides it. The tag must be set before the first click, since it is read with
        // toString().
        showPasswordImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (showPasswordImage.getTag().toString().equalsIgnoreCase("show")) {
                    showPasswordImage.setTag("hide");
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPasswordImage.setImageResource(R.drawable.eye_on);
                } else {
                    showPasswordImage.setTag("show");
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordImage.setImageResource(R.drawable.eye_off);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        });

        // Switches to signing in with a different ID. It clears the creator role, switches to the
        // fresh layout, and then wipes the stored user profile, both local databases and both
        // Realm stores, so nothing of the previous admin remains.
        otherIdLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Application.loginInfo.setcreatedBy(null);
                isLoggedInOtherAdmin = true;
                kpostIdInput.setText("");
                passwordInput.setText("");
                kpostIdInput.setError(null);
                passwordInput.setError(null);
                // This runs before the profile is cleared. isLoggedIn(false) only changes layout
                // and fields, so the order does not affect what is wiped.
                setLoggedInState(AdminLoginActivity.this, false);

                Application.loginInfo.clearUserDetails();
                Application.db.doDelete();
                Application.kallDataBase.doDelete();
                CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
                loggedIn = false;
                loginButton.setVisibility(View.VISIBLE);
                if (needHelpView.getVisibility() == View.VISIBLE) {
                    Comman.collapseBig(needHelpView);
                }
            }
        });
        // The admin-login label opens UserLoginActivity without finishing this screen, so the back
        // key returns here.
        adminLoginText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AdminLoginActivity.this, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));

            }
        });
        // A OneSignal id is requested only when no user is stored. doLogin requests it again if
        // the stored id is still empty when a login is sent.
        if (savedUserId.isEmpty()) {
            try {
                getOneSignalId();
                getOneSignalId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getIntent().hasExtra("status")) {
            getIntent().getBooleanExtra("status", false);
        }
        // When the caller passes "isloggedIn", the returning layout is forced into password mode,
        // even if an access code is stored.
        if (getIntent().hasExtra("isloggedIn")) {
            loggedIn = true;
            hasLoggedInExtra = true;
        }
        // The layout is switched only when a creator role is stored. Otherwise the views keep the
        // state defined in the XML layout.
        if (!TextUtils.isEmpty(Application.loginInfo.getcreatedBy())) {
            isLoggedIn(loggedIn);
        }
        addTaskHandler();
        setOnclickListenerKeyboard();


        // Pressing Done on the keyboard with the stored ID typed switches to the returning layout,
        // which also empties the field. Returning false lets the default Done handling still run.
        kpostIdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (kpostIdInput.getText().toString().equals(Application.loginInfo.getUserId())) {
                            loggedIn = true;
                            setLoggedInState(AdminLoginActivity.this, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Watches the ID field. A complete 10-character entry triggers one group lookup, and
        // emptying the field hides the group row.
        kpostIdInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable edit) {
                // The cursor position is captured before setText below, because setText moves the
                // cursor to the start.
                int cursorPosition = kpostIdInput.getText().length();
                enteredKpostId = edit.toString();
                // Dropping below 10 characters re-arms the lookup. Deleting one digit and typing
                // it again therefore fetches the groups a second time.
                if (enteredKpostId.length() < 10) {
                    companyListFetched = false;
                }
                // a complete 10-digit mobile number triggers the group lookup once
                if (enteredKpostId.length() == 10 && !companyListFetched) {
                    company_list(enteredKpostId);
                    // company_list has already set companyListFetched, so the watcher call that
                    // this setText triggers sees the flag and does not start a second lookup or
                    // loop.
                    kpostIdInput.setText(enteredKpostId);
                    companyNameText.setHint("Group Name");
                    kpostIdInput.setSelection(cursorPosition);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the field, or leaving only spaces, hides the whole group-name row and
                // its arrow.
                if (s.toString().trim().length() == 0) {
                    groupNameLayoutView.setVisibility(View.GONE);
                    companyNameText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.GONE);
                    companyNameView.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the group name fetches the list again for the current ID. The name, arrow and
        // password views stay disabled until enableGroupInputs runs from either callback.
        companyNameText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                companyNameText.setEnabled(false);
                companyNameText.setFocusable(false);
                passwordInput.setEnabled(false);
                arrowIcon.setEnabled(false);
                arrowIcon.setFocusable(false);
                company_list(enteredKpostId);
            }
        });
        // The arrow does the same as tapping the group name, so both routes disable the same views
        // before fetching.
        arrowIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                companyNameText.setEnabled(false);
                companyNameText.setFocusable(false);
                arrowIcon.setEnabled(false);
                passwordInput.setEnabled(false);
                arrowIcon.setFocusable(false);
                company_list(enteredKpostId);
            }
        });

        logoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        cancelNeedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Comman.collapseBig(needHelpView);
            }
        });
        // Opens the shared forgot-ID dialog from Comman for a forgotten access code, after closing
        // the help panel.
        forgotAccessCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Comman.collapseBig(needHelpView);
                Comman.createForgotIDDialog(AdminLoginActivity.this, getResources().getString(R.string.forgot_access_code), "Enter SMACC ID");

            }
        });
        // Requests a password reset for the selected group, or for the typed or stored ID, after
        // closing the help panel.
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Comman.collapseBig(needHelpView);
                requestForgotPassword(AdminLoginActivity.this);

            }
        });
        // Runs when the password field gains or loses focus. A non-numeric ID is checked with the
        // server. An ID equal to the stored one, ignoring case, switches to the returning layout
        // in password mode.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The pattern also matches an empty string, so an empty ID skips the server check.
                if (!kpostIdInput.getText().toString().matches("^[0-9]*$")) {
                    validateKpostId(AdminLoginActivity.this, kpostIdInput.getText().toString());
                }

                // isLoggedIn(true), called through setLoggedInState, empties both fields, so the
                // matching ID disappears once the layout switches.
                if (kpostIdInput.getText().toString().trim().length() > 0 && kpostIdInput.getText().toString().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                    loggedIn = true;
                    isLoggedInOtherAdmin = false;
                    setLoggedInState(AdminLoginActivity.this, true);
                    if (keyboardView.getVisibility() == View.VISIBLE) {
                        Comman.collapseBig(keyboardView);
                    }
                    setAccessCodeText.setText("Login with Access code");
                    usingAccessCode = false;
                    accessCodeView.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The label is a three-state toggle keyed on its own text: "set 4-Digit…" opens
        // AccessCodeFragment, "Login with Access code" shows the keypad, and "Login with Password"
        // restores the password field. The checks use contains, so any change to these label
        // strings here or in isLoggedIn breaks the matching.
        setAccessCodeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (setAccessCodeText.getText().toString().contains("set 4-Digit")) {
                    accessCodeFragmentShown = true;
                    loginFrame.setVisibility(View.VISIBLE);
                    // The fragment is added to the back stack, so onBackPressed can pop it.
                    // accessCodeFragmentShown marks that state until then.
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_login, new AccessCodeFragment()).addToBackStack(null).commit();
                } else if (setAccessCodeText.getText().toString().contains("Login with Access code")) {
                    setAccessCodeText.setText("Login with Password");
                    usingAccessCode = true;
                    // The password is cleared when switching to the keypad, so a half-typed
                    // password cannot be sent later.
                    passwordInput.setText("");
                    accessCodeView.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                    loginButton.setVisibility(View.GONE);
                } else if (setAccessCodeText.getText().toString().contains("Login with Password")) {
                    if (keyboardView.getVisibility() == View.VISIBLE) {
                        Comman.collapseBig(keyboardView);
                    }
                    setAccessCodeText.setText("Login with Access code");
                    passwordInput.setText("");
                    passwordInput.setError(null);
                    usingAccessCode = false;
                    accessCodeView.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.VISIBLE);
                }
                // The people image is hidden after any tap, whichever state the label was in.
                peopleImage.setVisibility(View.GONE);
            }
        });
        img = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard, then picks one of three paths: a local password check for the stored
        // user, a server login for a typed ID, or field errors when nothing is typed.
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    img.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

                    if (accessCodeFragmentShown) {
                        Toast.makeText(AdminLoginActivity.this, "Please click login with password", Toast.LENGTH_SHORT).show();
                    } else if (((!TextUtils.isEmpty(Application.loginInfo.getcreatedBy())) && (loggedIn) && !isLoggedInOtherAdmin) || (loggedIn && isLoggedInOtherAdmin && kpostIdInput.getText().toString().equalsIgnoreCase(Application.loginInfo.getUserId()))) {
                        // the stored user re-enters: the password is checked locally first
                        if (passwordInput.getText().toString().length() > 0) {
                            // The typed text is compared exactly, with case kept, against the
                            // stored plain copy. Only on a match is a request sent, or the
                            // dashboard opened offline.
                            if (passwordInput.getText().toString().equals(Application.loginInfo.getPasswordNew())) {
                                setLoadingVisible(AdminLoginActivity.this, false);
                                // Online, an "update" login is sent with the stored ID to refresh
                                // the profile. Offline, the dashboard opens straight away and this
                                // screen is not finished.
                                if (Comman.isNetworkAvailable(AdminLoginActivity.this)) {

                                    startLogin(AdminLoginActivity.this, "update");
                                } else {
                                    Toast.makeText(AdminLoginActivity.this, "Internet Not Available ..!", Toast.LENGTH_SHORT).show();
                                    Log.i("login_btn", "=======");
                                    startActivity(new Intent(AdminLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));


                                }

                            } else
                                passwordInput.setError("Password wrong");
                        } else {
                            passwordInput.setError("Password null");
                        }
                    } else if (kpostIdInput.getText().toString().length() > 0) {
                        if (Comman.isNetworkAvailable(AdminLoginActivity.this)) {
                            Log.i("already_login", "========");
                            isfirstlogin = true;
                            startLogin(AdminLoginActivity.this, "login");

                        } else
                            Snackbar.make(view, "Internet Not Available ..!", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // Reached only when the ID is empty, so both fields are flagged at once.
                        passwordInput.setError("Password mandatory");
                        kpostIdInput.setError("Username mandatory");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows the forgot-access-code button in keypad mode and the forgot-password button
        // otherwise. Other-admin mode always forces the password option, since no access code
        // belongs to the new ID.
        needHelpText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (usingAccessCode) {
                    forgotAccessCodeButton.setVisibility(View.VISIBLE);
                    forgotPasswordButton.setVisibility(View.GONE);
                } else {
                    forgotAccessCodeButton.setVisibility(View.GONE);
                    forgotPasswordButton.setVisibility(View.VISIBLE);
                }
                if (isLoggedInOtherAdmin) {
                    forgotPasswordButton.setVisibility(View.VISIBLE);
                    forgotAccessCodeButton.setVisibility(View.GONE);
                }
                Comman.expandBig(needHelpView);
            }
        });
        // Sign-up opens AdminActivity only when a network is available, and shows a toast
        // otherwise.
        signupText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Comman.isNetworkAvailable(getApplicationContext())) {

                    startActivity(new Intent(AdminLoginActivity.this, AdminActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                } else {
                    Toast.makeText(getApplicationContext(), "Internet Not Available ..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Fetches the groups registered to a mobile number for the admin role and shows them in a
     * bottom dialog sorted by name. The parameter hides the field of the same name. The flag is
     * set before the call, so the text watcher does not start the same request again. It returns
     * true when the request was queued, not when groups were found.
     */
    private boolean company_list(String kpostIdInput) {
        try {
            companyListFetched = true;
            JSONObject requestObject = new JSONObject();
            requestObject.put("mobileNumber", kpostIdInput);
            requestObject.put("createdBy", "admin");
            RequestBody body = RequestBody.create(MediaType.parse(""), requestObject.toString());
            Application.apiClient.companyDetails(Comman.basic, body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request only re-enables the inputs. No dialog appears and the flag
                    // stays set, until the ID drops below 10 characters or the group row is
                    // tapped.
                    enableGroupInputs();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    enableGroupInputs();
                    if (response.isSuccessful()) {
                        try {
                            String responseResult = response.body().string();
                            Log.e("admin login response", responseResult);
                            JSONObject jsonObject = new JSONObject(responseResult);
                            // The map is emptied before the status is read, so a non-SUCCESS reply
                            // leaves it empty and the previous companyList in place.
                            companyNameMap = new HashMap<>();
                            JSONArray jsonArray;
                            if (jsonObject.getString("status").equals("SUCCESS")) {
                                companyList = new ArrayList<CompanyList>();
                                jsonArray = new JSONArray(jsonObject.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectLooper = new JSONObject();
                                    jsonObjectLooper = (JSONObject) jsonArray.get(i);
                                    // The casts require companyId and unReadMessageCount to be
                                    // JSON integers and companyName a string. Any other type
                                    // throws here, the exception is caught below, and no dialog is
                                    // shown.
                                    int unReadMessageCount = (int) jsonObjectLooper.get("unReadMessageCount");
                                    String companyName = (String) jsonObjectLooper.get("companyName");
                                    int companyId = (int) jsonObjectLooper.get("companyId");
                                    companyNameMap.put((int) (jsonObjectLooper.get("companyId")), (String) jsonObjectLooper.get("companyName"));

                                    CompanyList companyListObj = new CompanyList();
                                    companyListObj.setCompanyId(companyId);
                                    companyListObj.setCompanyName(companyName);
                                    companyListObj.setUnreadMessage(unReadMessageCount);
                                    companyList.add(companyListObj);

                                }
                                // The sort ignores case, so for example "beta" comes before
                                // "Gamma". Adapter positions follow this sorted order, and
                                // onItemClickSearch reads companyList by the same positions.
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    public int compare(CompanyList obj1, CompanyList obj2) {
                                        // Ascending order
                                        return obj1.getCompanyName().toLowerCase().compareTo(obj2.getCompanyName().toLowerCase());
                                    }
                                });

                                ArrayList<String> values = new ArrayList<>(companyNameMap.values());

                                // The dialog is kept in the shared field, which onItemClickSearch
                                // later dismisses. Opening the forgot-password dialog replaces the
                                // same reference.
                                dialog = new Dialog(AdminLoginActivity.this, R.style.DialogTheme);
                                dialog.setContentView(R.layout.company_list_layout);
                                TextView textView = dialog.findViewById(R.id.txt_cancel);
                                RecyclerView companyRecyclerView = dialog.findViewById(R.id.company_list);
                                TextView textviewCompanyName = dialog.findViewById(R.id.txt_company_name);
                                // When exactly one group is returned, the dialog header reads
                                // "Closed Communication Group" instead of its layout text.
                                if (companyList.size() == 1)
                                    textviewCompanyName.setText("Closed Communication Group");

                                companyListAdapter = new AdminCompanyListAdapter(companyList, AdminLoginActivity.this, getApplicationContext());
                                companyRecyclerView.setAdapter(companyListAdapter);
                                companyRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                // full-width bottom sheet style dialog
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(dialog.getWindow().getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.gravity = Gravity.BOTTOM;
                                lp.windowAnimations = R.style.DialogAnimation;
                                dialog.getWindow().setAttributes(lp);
                                textView.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();


                                // The name is cleared so the admin must pick again. The group row,
                                // arrow and password field are shown and enabled.
                                companyNameText.setText("");
                                companyNameText.setHint("Group Name");
                                groupNameLayoutView.setVisibility(View.VISIBLE);
                                companyNameText.setVisibility(View.VISIBLE);
                                companyNameView.setVisibility(View.VISIBLE);
                                arrowIcon.setVisibility(View.VISIBLE);
                                companyNameText.setEnabled(true);
                                companyNameText.setFocusable(true);
                                arrowIcon.setEnabled(true);
                                arrowIcon.setFocusable(true);
                                passwordInput.setEnabled(true);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Removes the last keypad digit: the box at position codeLength is blanked, then the count
     * drops and that index is removed from the list. With three digits entered, for example, the
     * third box is cleared, codeLength becomes 2 and index 2 is removed. At zero it does nothing.
     */
    private void deleteText() {
        if (codeLength < 0) {
        } else {
            switch (codeLength) {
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
                    fourCodeText.setText("");
                    break;
            }
            if (codeLength > 0) {
                codeLength -= 1;
                enteredCodeDigits.remove(codeLength);
            }
        }
    }

    /**
     * Sends the login request and shows the loading overlay. "login" uses the typed ID and the
     * selected group, and any other action, such as "update", uses the stored ID. On success it
     * stores the whole profile, theme and plan, then hands over to getContacts, which opens the
     * dashboard. The overlay stays up until a failure path or the dashboard hides it.
     */
    private void doLogin(String action) {
        showLoadingView(true);
        try {
            GpsTracker tracker = new GpsTracker(AdminLoginActivity.this);
            JSONObject userLoginObject = new JSONObject();
            userLoginObject.put("deviceIdentity_primary", Comman.getDviceSecuredID(AdminLoginActivity.this));
            userLoginObject.put("deviceType", "Android");
            // A companyId is sent only for a fresh login with a group picked. An "update" login
            // relies on the stored ID alone.
            userLoginObject.put("kpostID", action.equals("login") ? kpostIdInput.getText().toString().trim() : Application.loginInfo.getUserId());
            if (action.equals("login") && selectedCompanyId != 0) {
                userLoginObject.put("companyId", selectedCompanyId);
            }
            userLoginObject.put("requestType", "admin");
            userLoginObject.put("logintime", Comman.getCurrentDateGMT());
            // logouttime is sent as an explicit JSON null, so the key is still present in the
            // body.
            userLoginObject.put("logouttime", (Object) null);
            if (Application.loginInfo.getOneSignalID().equals("")) {
                // getOneSignalId only registers a callback, so the key read just below is whatever
                // is stored at this moment.
                getOneSignalId();
            }
            userLoginObject.put("oneSignal_Key", Application.loginInfo.getOneSignalID());
            userLoginObject.put("password", passwordInput.getText().toString().trim());
            userLoginObject.put("sessionID", Comman.getDviceSecuredID(AdminLoginActivity.this));

            boolean check = getResources().getBoolean(R.bool.isTablet);
            // A copy without the password is built only for the log line, so the password is not
            // written to the log.
            JSONObject loggedLoginObject = new JSONObject(userLoginObject.toString());
            loggedLoginObject.remove("password");
            Log.i("Userlogjjhvjj", loggedLoginObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), userLoginObject.toString());
            Application.apiClient.getLoginUser(Comman.basic, requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setLoadingVisible(AdminLoginActivity.this, false);
                    Toast.makeText(AdminLoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responsestring = response.body().string();
                            JSONObject jsonObject = new JSONObject(responsestring);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // Only the first entry of userResultList is used. An empty list
                                // throws, and the catch below shows the retry toast.
                                JSONObject jsonObjectData = jsonObject.getJSONArray("userResultList").getJSONObject(0);

                                companyId = jsonObjectData.getInt("companyId");
                                // Storing the "admin" role makes the next onCreate take the
                                // returning-user path and preload the photo.
                                Application.loginInfo.setcreatedBy("admin");

                                // The colours are replaced only when the reply carries a theme.
                                // Otherwise the fields keep their earlier values, which are null
                                // in a new instance, and those are what setThemeClr stores.
                                String themeString = jsonObjectData.getString("backGroundTheme");
                                if (!KPOSTValidation.isEmpty(themeString)) {
                                    JSONObject themObject = new JSONObject(themeString);
                                    defaultColor = themObject.getString("defaultColor");
                                    primaryColor = themObject.getString("primaryColor");
                                    secondaryColor = themObject.getString("secondaryColor");
                                    lightColor = themObject.getString("lightColor");
                                }
                                Application.loginInfo.getUserId().equals("");
                                // The ID is stored as the server returns it, with the password
                                // exactly as typed.
                                Application.loginInfo.setUserIdPassword(jsonObjectData.getString("kpostID"),
                                        AdminLoginActivity.this.passwordInput.getText().toString().trim(),
                                        jsonObjectData.getString("firstName"), jsonObjectData.getString("lastName"));
                                Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                                Application.loginInfo.setIsBackupAdmin(jsonObjectData.getString("isBackUpAdmin"));
                                Application.loginInfo.setmaxMembCount(jsonObjectData.getString("maximumMembersCount"));
                                Log.i("Admin_Login_Count", jsonObjectData.getString("maximumMembersCount"));
                                Application.loginInfo.setExpiryDate(jsonObjectData.getString("expireDate"));
                                Application.loginInfo.setAdmin(jsonObjectData.getString("admin"));
                                Application.loginInfo.setIsCreateGroupAccess(jsonObjectData.getString("isCreateGroupAccess"));
                                Application.loginInfo.setThemeClr(defaultColor, primaryColor, secondaryColor, lightColor);
                                Application.loginInfo.setCompanyLogoImage(jsonObjectData.getString("companyLogo"));
                                Application.loginInfo.setCurrentPlan(jsonObjectData.getString("currentPlan"));
                                // As in addTaskHandler, both JSON null and the text "(null)" mean
                                // no access code, and any stored code is kept.
                                if (!jsonObjectData.isNull("accessCode") && !jsonObjectData.getString("accessCode").equals("(null)")) {
                                    Application.loginInfo.setUserAccessCode(jsonObjectData.getString("accessCode"));
                                }

                                // Profile fields are optional here. A missing one stops only the
                                // remaining profile fields and not the login.
                                try {
                                    Application.loginInfo.setUserDetails(jsonObjectData.getString("dateOfBirth"), jsonObjectData.getString("gender"), jsonObjectData.getString("mobileNumber"),
                                            jsonObjectData.getJSONObject("userProfile").getString("companyName"), jsonObjectData.getJSONObject("userProfile").getString("presentAddress"),
                                            jsonObjectData.getJSONObject("userProfile").getString("designation"), jsonObjectData.getInt("companyId"), jsonObjectData.getJSONObject("userProfile").getString("officeType"));
                                    Application.loginInfo.setuserProfileStatus(jsonObjectData.getJSONObject("userProfile").getString("profileStatus"));
                                    Application.loginInfo.setProfileImage(jsonObjectData.getJSONObject("userProfile").getString("profileImage"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String userId = Application.loginInfo.getUserId();
                                // The second login store receives the ID only if it has none, so
                                // an ID already there is kept.
                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(userId);
                                }
                                Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                // The loading overlay is left visible on purpose. getContacts or
                                // its background task hides it when the dashboard opens.
                                getContacts();

                            } else {
                                setLoadingVisible(AdminLoginActivity.this, false);
                                // On a non-success status, the server's "result" text is shown as
                                // the message.
                                Toast.makeText(AdminLoginActivity.this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setLoadingVisible(AdminLoginActivity.this, false);
                            Toast.makeText(AdminLoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An HTTP error code hides the overlay and is only logged, with no message
                        // to the user.
                        setLoadingVisible(AdminLoginActivity.this, false);
                        Log.e("onfailed", " " + response.code());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Login_time_Exception", e.toString());
        }
    }


    /**
     * Static entry to isLoggedIn, used by listeners that hold the activity reference.
     */
    public static void setLoggedInState(AdminLoginActivity loginActivity, boolean loggedIn) {
        loginActivity.isLoggedIn(loggedIn);
    }

    /**
     * Lays out the returning-user screen when true, or the fresh-login screen when false. Both
     * branches end by emptying the ID and password fields and their errors. The returning branch
     * also clears Glide's caches on the first visit or after the stored visit date is old enough,
     * then picks password mode, keypad mode or the offer to set a code.
     */
    private void isLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            otherIdLabel.setVisibility(View.VISIBLE);
            signupText.setVisibility(View.GONE);
            needHelpText.setGravity(Gravity.RIGHT);
            needHelpText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
            setAccessCodeText.setVisibility(View.VISIBLE);
            profileViewLogin.setVisibility(View.VISIBLE);
            adminLoginText.setVisibility(View.GONE);

            // The ID field is collapsed and its icon hidden, since the stored profile header names
            // the user.
            Comman.collapse(kpostIdInput);
            userIcon.setVisibility(View.GONE);
            kpostIdView.setVisibility(View.GONE);
            String userId = Application.loginInfo.getUserId();
            if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                Application.loginInfo1.setkpostId(userId);
            }
            try {


                Date currentDate = Calendar.getInstance().getTime();
                String kpostID = Application.loginInfo.getUserId();
                String updatedDate = Application.loginInfo.getUpdatedDate();
                if (!TextUtils.isEmpty(updatedDate)) {
                    // The date was saved with Date.toString and is read back with the Date(String)
                    // constructor. A string it cannot parse throws, and the catch below skips the
                    // cache refresh.
                    Date lastVisitedDate = new Date(updatedDate);

                    long diff = Comman.getDifference(lastVisitedDate, currentDate);
                    // refresh cached images at most once per interval
                    if (diff > 1) {
                        Application.loginInfo.setUpdateDate(currentDate.toString());

                        if (Comman.isNetworkAvailable(AdminLoginActivity.this)) {
                            new clearGlide().execute();
                        }

                    }
                } else {
                    // On the first visit the date is recorded even offline. The profile photo file
                    // and Glide caches are cleared only when a network is available to reload
                    // them.
                    Application.loginInfo.setUpdateDate(currentDate.toString());
                    if (Comman.isNetworkAvailable(AdminLoginActivity.this)) {
                        try {
                            File imageFile = new File(Comman.getProfilePath(AQUtility.getContext(), kpostID));
                            imageFile.delete();
                        } catch (Exception e) {
                        }
                        new clearGlide().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mode is chosen in priority order: the "isloggedIn" extra forces the password, a
            // stored access code opens the keypad, and otherwise the label offers to set a code.
            if (hasLoggedInExtra) {
                setAccessCodeText.setText("Login with Access code");
                passwordInput.setText("");
                passwordInput.setError(null);
                usingAccessCode = false;
                loginButton.setVisibility(View.VISIBLE);
                accessCodeView.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            } else if (!Application.loginInfo.getUserAccessCode().equals("")) {
                loginLayout.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
                accessCodeView.setVisibility(View.VISIBLE);
                setAccessCodeText.setText("Login with Password");
                usingAccessCode = true;
                loginButton.setVisibility(View.GONE);
            } else {
                setAccessCodeText.setText("set 4-Digit Access Code");
            }
            // The unread badge appears for any stored count other than the text "0", and this
            // branch never hides it.
            if (!Application.loginInfo.getUnOpenedCount().equals("0")) {
                unreadCountText.setVisibility(View.VISIBLE);
                unreadCountText.setText(Application.loginInfo.getUnOpenedCount());
            }
        } else {
            // The fresh layout shows the ID field with its icon, and hides the profile header,
            // keypad, access-code views and the sign-up link.
            needHelpText.setGravity(Gravity.LEFT);
            needHelpText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            setAccessCodeText.setVisibility(View.GONE);
            profileViewLogin.setVisibility(View.GONE);
            otherIdLabel.setVisibility(View.GONE);
            adminLoginText.setVisibility(View.INVISIBLE);
            userIcon.setVisibility(View.VISIBLE);
            signupText.setVisibility(View.GONE);
            needHelpText.setGravity(Gravity.NO_GRAVITY);
            kpostIdView.setVisibility(View.VISIBLE);
            Comman.expand(kpostIdInput);
            loginLayout.setVisibility(View.VISIBLE);
            keyboardView.setVisibility(View.GONE);
            accessCodeView.setVisibility(View.GONE);
        }
        // Because the fields are cleared on every call, calling this after the user has typed
        // discards the input.
        kpostIdInput.setText("");
        passwordInput.setText("");
        kpostIdInput.setError(null);
        passwordInput.setError(null);


    }

    /**
     * Disconnects the location client if the permission callback created one, then lets the
     * activity finish tearing down.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }


    /**
     * Reports whether a service of the given class appears among the running services listed by
     * ActivityManager, comparing class names. On newer Android versions the list holds only this
     * app's own services.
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
     * Static entry to the ID check, used from the password focus listener.
     */
    public static void validateKpostId(AdminLoginActivity adminLoginActivity, String name) {
        adminLoginActivity.isvalidate_kpostid(name);
    }

    /**
     * Posts the entered name to the kpostID check. A SUCCESS status shows the toast below, and any
     * other status or a missing status shows nothing. The loading overlay is hidden after every
     * response or failure.
     */
    private void isvalidate_kpostid(String name) {
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("kpostID", name);
            RequestBody body = RequestBody.create(MediaType.parse(""), requestObject.toString());
            Application.apiClient.doCheckForKpostID(Comman.basic, body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(AdminLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responsestring = response.body().string();
                            JSONObject jsonObject = new JSONObject(responsestring);
                            if (jsonObject.has("status")) {
                                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                    Toast.makeText(AdminLoginActivity.this, "Please Enter Valid c", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setLoadingVisible(AdminLoginActivity.this, false);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry to forgot_password, called from the forgot-password button.
     */
    public static void requestForgotPassword(AdminLoginActivity loginActivity) {
        loginActivity.forgot_password();
    }

    /**
     * Requests a password reset for the admin role. With a group picked it sends that group ID as
     * "id", for example {"id":12,"requestType":"admin"}. Otherwise it sends the typed ID, or the
     * stored ID when the field is empty. On SUCCESS a dialog shows the server's "value" text until
     * OK is tapped.
     */
    private void forgot_password() {
        try {

            JSONObject requestObject = new JSONObject();
            if (selectedCompanyId != 0) {
                requestObject.put("id", selectedCompanyId);
            } else {
                requestObject.put("kpostId", kpostIdInput.getText().toString().isEmpty() ? Application.loginInfo.getUserId() : kpostIdInput.getText().toString());
            }
            requestObject.put("requestType", "admin");
            RequestBody body = RequestBody.create(MediaType.parse(""), requestObject.toString());
            Application.apiClient.forgotPassword(Comman.basic, body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    setLoadingVisible(AdminLoginActivity.this, false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseResult = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseResult);
                            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                // The dialog goes into the shared dialog field, replacing any
                                // group list reference held there.
                                dialog = new Dialog(AdminLoginActivity.this, R.style.Theme_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.forgot_password);
                                LinearLayout forgot_password = dialog.findViewById(R.id.ok_layout);
                                TextView forgot_msg = dialog.findViewById(R.id.txt_forgot_msg);
                                forgot_msg.setText(jsonObject.getString("value"));
                                forgot_password.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                    }
                                });
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setLoadingVisible(AdminLoginActivity.this, false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by callbacks and inner classes to show or hide the loading overlay.
     */
    public static void setLoadingVisible(AdminLoginActivity loginActivity, boolean b) {
        loginActivity.showLoadingView(b);
    }

    /**
     * Called by the group adapter with a position in the sorted companyList. It fills in the name,
     * keeps the ID for doLogin and forgot_password, and re-arms the lookup flag before closing the
     * dialog.
     */
    @Override
    public void onItemClickSearch(int pos) {

        companyNameText.setHint("");
        selectedCompanyName = companyList.get(pos).getCompanyName();
        selectedCompanyId = companyList.get(pos).getCompanyId();
        int unreadMessageCount = companyList.get(pos).getUnreadMessage();
        companyNameText.setText(selectedCompanyName);
        companyListFetched = false;
        dialog.dismiss();

    }


    /**
     * Static entry to doLogin. The action "login" uses the typed ID, and any other value uses the
     * stored ID.
     */
    public static void startLogin(AdminLoginActivity loginActivity, String action) {
        loginActivity.doLogin(action);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Static entry that removes one keypad digit. Four calls in a row empty all four boxes.
     */
    public static void clearEnteredCode(AdminLoginActivity loginActivity) {
        loginActivity.deleteText();
    }


    /**
     * Static entry that adds one keypad digit. Each key listener passes its own digit as text.
     */
    public static void addCodeDigit(AdminLoginActivity loginActivity, String digit) {
        loginActivity.setTextCode(digit);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }

    /**
     * Clears Glide's caches. The disk cache is cleared in doInBackground because Glide requires
     * that off the main thread. The memory cache is cleared in onPostExecute because Glide
     * requires that on the main thread.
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
     * Logs the stored user out on the server, then completes a new login from loginResponse. After
     * any server response, including an error code, it clears caches, closes the socket and wipes
     * the stored profile and local databases. Only then does it post the response to task_handler,
     * so the new login is stored after the wipe and not erased by it. A network failure stops the
     * chain with no message.
     */
    private void logoutUser(JSONObject loginResponse) {
        try {
            // A Glide clear is scheduled 100ms later on the application handler, separately from
            // the one run after the response.
            Application.applicationHandler.postDelayed(new Runnable() {
                public void run() {
                    new clearGlide().execute();
                }
            }, 100);

            JSONObject jsonUserRequest = new JSONObject();
            jsonUserRequest.put("kpostID", Application.loginInfo.getUserId());
            jsonUserRequest.put("deviceType", "Android");
            jsonUserRequest.put("deviceIdentityPrimary", Comman.getDviceSecuredID(AQUtility.getContext()));
            jsonUserRequest.put("remarks", "Android" + "(" + Application.loginInfo.getUserId() + ")");
            RequestBody numRequestBody = RequestBody.create(MediaType.parse("application/json"), jsonUserRequest.toString());
            Application.apiClient.doUserLogOut(Comman.basic, numRequestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responsestring = response.body().string();
                            Log.e("OnSuccess User Logout", " " + responsestring);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("onFailed User Logout", " " + response.code());
                    }

                    new clearGlide().execute();
                    try {
                        Application.mSocket.disconnect();
                    } catch (Exception e) {
                    }
                    Application.loginInfo.clearUserDetails();
                    Application.db.doDelete();
                    Application.kallDataBase.doDelete();
                    CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                    CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
                    // what = 1 is set on the message, but the handler from addTaskHandler reads
                    // only the "data" bundle.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", loginResponse.toString());
                    message.setData(bundle);
                    message.what = 1;
                    task_handler.sendMessage(message);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Wires the keypad. Each digit key appends its digit, the delete image removes the last one,
     * and tapping the access-code row opens the keypad and closes the help panel.
     */
    private void setOnclickListenerKeyboard() {
        keyboardDownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(keyboardView);
            }
        });

        accessCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition reduces to "keypad not visible", so an open keypad is not expanded
                // again.
                if (keyboardView.getVisibility() != View.VISIBLE || keyboardView.getVisibility() == View.GONE) {
                    Comman.expandBig(keyboardView);
                }
                if (needHelpView.getVisibility() == View.VISIBLE) {
                    Comman.collapseBig(needHelpView);
                }
            }
        });

        deleteTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEnteredCode(AdminLoginActivity.this);
            }
        });

        key1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "1");
            }
        });
        key2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "2");
            }
        });
        key3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "3");
            }
        });
        key4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "4");
            }
        });
        key5Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "5");
            }
        });
        key6Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "6");
            }
        });
        key7Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "7");
            }
        });
        key8Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "8");
            }
        });
        key9Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "9");
            }
        });
        key0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCodeDigit(AdminLoginActivity.this, "0");
            }
        });
    }

    /**
     * Appends a digit while fewer than four are entered and fills the matching box with a dot. At
     * four digits it joins them, for example taps 3, 0, 7, 1 give "3071", and compares the result
     * with the decrypted stored code. A tap while four digits are already present adds nothing but
     * repeats the comparison.
     */
    private void setTextCode(String name) {
        if (codeLength < 4) {

            enteredCodeDigits.add(name);
            codeLength += 1;
            switch (codeLength) {
                case 1:
                    firstCodeText.setText("\u25cf");
                    break;
                case 2:
                    secondCodeText.setText("\u25cf");
                    break;
                case 3:
                    thirdCodeText.setText("\u25cf");
                    break;
                case 4:
                    fourCodeText.setText("\u25cf");
                    break;
            }
        }
        // all four digits entered: compare with the stored access code
        if (codeLength == 4) {
            String code = "";
            for (int i = 0; i < enteredCodeDigits.size(); i++) {
                // The digits are joined in the order they were tapped, which is the order they sit
                // in enteredCodeDigits.
                code = new StringBuilder().append(code).append(enteredCodeDigits.get(i)).toString();
            }
            try {
                if (code.equals(EncriptAndDecriptPwdUtility.decrypt(Application.loginInfo.getUserAccessCode()))) {
                    showLoadingView(true);
                    // The dashboard is started from a post on the application handler, so it runs
                    // after the current click handling returns, while the loading overlay is
                    // already visible.
                    Application.applicationHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(AdminLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                        }
                    });
                } else {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // On a wrong code the device vibrates for 500 milliseconds, and a toast
                    // reports the error.
                    v.vibrate(500);
                    Toast.makeText(getApplicationContext(), "Wrong Access Code", Toast.LENGTH_SHORT).show();
                    // The boxes are cleared 500 milliseconds later, once the error feedback has
                    // been shown. Four deletes empty one box each, taking codeLength from 4 back
                    // to 0.
                    Application.applicationHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearEnteredCode(AdminLoginActivity.this);
                            clearEnteredCode(AdminLoginActivity.this);
                            clearEnteredCode(AdminLoginActivity.this);
                            clearEnteredCode(AdminLoginActivity.this);
                        }
                    }, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the full-screen loading layout, starting the rotate animation on show and
     * stopping it on hide.
     */
    private void showLoadingView(boolean show) {
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.infinite_rotate));
        } else {
            loadingImage.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a OneSignal callback that stores the player id when one is reported. An empty id
     * leaves the stored value unchanged. The callback may run after this method returns.
     */
    private void getOneSignalId() {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.e("User id " + userId, "register id" + registrationId);
                if (!userId.equals("")) {
                    Application.loginInfo.setOnSignalID(userId);
                }
            }

        });
    }

    /**
     * Undoes the disabling done by the group-name and arrow clicks. Both company_list callbacks
     * call it, so the inputs come back whether or not the request succeeded.
     */
    private void enableGroupInputs() {
        companyNameText.setEnabled(true);
        companyNameText.setFocusable(true);
        arrowIcon.setEnabled(true);
        arrowIcon.setFocusable(true);
        passwordInput.setEnabled(true);
    }

    /**
     * Hides the overlay, opens the dashboard and finishes this screen. getContacts uses it on
     * every path that does not wait for the contact sync.
     */
    private void openDashboard() {
        setLoadingVisible(AdminLoginActivity.this, false);
        startActivity(new Intent(AdminLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    /**
     * Fetches the admin's groups and contacts after login. The "value" array goes to AsychGroups
     * and the "value1" array to AsychContacts, both on the thread pool, so they run in parallel.
     * The dashboard opens when the contact task ends, without waiting for the group task. Network
     * failures and parse errors open the dashboard at once, since the login is already stored.
     */
    public boolean getContacts() {
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("kpostID", Application.loginInfo.getUserId());
            RequestBody body = RequestBody.create(MediaType.parse(""), requestObject.toString());
            Application.apiClient.getallmygroupsbykpostid(Comman.basic, body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    openDashboard();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String stringData = response.body().string();
                            JSONObject jsonObject = new JSONObject(stringData);
                            JSONArray jsonArray = null;
                            // optJSONArray returns null for a missing or non-array "value", so the
                            // group sync is skipped without an exception.
                            if (jsonObject.optJSONArray("value") != null) {
                                jsonArray = jsonObject.getJSONArray("value");
                                new AsychGroups(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray.toString());
                            }
                            // get throws when "value1" is absent, and the catch below then opens
                            // the dashboard. An empty value opens it directly.
                            if (!KPOSTValidation.isEmpty(jsonObject.get("value1").toString())) {
                                jsonArray = jsonObject.getJSONArray("value1");
                                new AsychContacts(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray.toString());
                            } else {
                                openDashboard();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            openDashboard();
                        }
                    } else {
                        openDashboard();
                    }

                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Background task that merges the server's group list into the local database, and calls the
     * empty onGroupsSynced hook when it finishes.
     */
    public class AsychGroups extends AsyncTask {

        JSONObject jsonObject = new JSONObject();



        public AsychGroups(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public Object doInBackground(Object[] allgroups) {
            try {
                JSONArray jsonArrayGroups = null;
                JSONArray jsonArrayGroupMembers = null;

                JSONObject jsonObject1 = null;
                JSONObject groupOBJ = null;
                GroupMaster master = null;

                jsonArrayGroups = new JSONArray(allgroups[0].toString());
                if (jsonArrayGroups.length() > 0) {

                    for (int i = 0; i < jsonArrayGroups.length(); i++) {
                        jsonObject1 = jsonArrayGroups.getJSONObject(i);

                        // One DirectoryDetails per group is reused for each of its members. Group
                        // fields stay set, while member fields are overwritten before each insert.
                        DirectoryDetails details = new DirectoryDetails();
                        String groupKPostID = jsonObject1.getString("groupKPOSTID");
                        details.setGroupKpostID(groupKPostID);


                        details.setGroupID(jsonObject1.getInt("groupID"));
                        details.setGroupKpostName(jsonObject1.getString("groupKpostName"));
                        details.setGroupAdmin(jsonObject1.getString("groupAdmin"));
                        details.setIsPrivateGroup(jsonObject1.getString("isPrivateGroup"));
                        details.setActiveStatus(jsonObject1.getString("activeStatus"));
                        details.setCreatGroupAccess(jsonObject1.getString("isGroupCreateAccess"));
                        // A group not yet stored gets every member inserted. For a known group,
                        // only missing members are inserted and stale local members are removed.
                        if (!Application.db.getGroupPresent(groupKPostID)) {
                            jsonArrayGroupMembers = jsonObject1.getJSONArray("memberDetails");

                            for (int i1 = 0; i1 < jsonArrayGroupMembers.length(); i1++) {
                                groupOBJ = jsonArrayGroupMembers.getJSONObject(i1);
                                details.setMemberKpostID(groupOBJ.getString("kpostID"));
                                details.setHasAdminAccess(groupOBJ.getString("hasAdminAccess"));
                                details.setPrivacyStatus(groupOBJ.getString("privacyStatus"));
                                details.setRemarks(groupOBJ.getString("remarks"));
                                details.setId(groupOBJ.getInt("id"));
                                Application.db.insertDataGroup(details);

                            }
                        } else {
                            jsonArrayGroupMembers = jsonObject1.getJSONArray("memberDetails");
                            Set<String> kpostSet = new HashSet<>();
                            for (int i1 = 0; i1 < jsonArrayGroupMembers.length(); i1++) {
                                groupOBJ = jsonArrayGroupMembers.getJSONObject(i1);
                                String kpostKey = groupOBJ.getString("kpostID");
                                kpostSet.add(kpostKey);
                                boolean isMember = Application.db.isgroupMemberPresent(groupKPostID, kpostKey);
                                if (!isMember) {
                                    details.setId(groupOBJ.getInt("id"));
                                    details.setMemberKpostID(groupOBJ.getString("kpostID"));
                                    details.setHasAdminAccess(groupOBJ.getString("hasAdminAccess"));
                                    details.setPrivacyStatus(groupOBJ.getString("privacyStatus"));
                                    details.setRemarks(groupOBJ.getString("remarks"));
                                    Application.db.insertDataGroup(details);
                                }
                            }

                            // drop local members that are no longer in the group
                            Set<String> avsKpostIds = new HashSet<>(Application.db.getMembersKpostIDFromGroup(groupKPostID));
                            // Whatever remains after removing the server IDs is deleted locally.
                            // For example, local members {a, b, c} against server members {b, c,
                            // d} insert d and delete a.
                            avsKpostIds.removeAll(kpostSet);
                            for (String deleKey : avsKpostIds) {
                                Application.db.deleteMembersKpostIDFromGroup(groupKPostID, deleKey);
                            }
                        }
                        // When no stored row matches this ID and name together, the stored name is
                        // replaced with the server's name.
                        if (!Application.db.getGroupPresent(groupKPostID, jsonObject1.getString("groupKpostName"))) {
                            Application.db.changeGroupName(groupKPostID, jsonObject1.getString("groupKpostName"));
                        }
                        // A GroupMaster row is inserted when the stored image for this groupID
                        // differs from the server's value.
                        if (!Application.db.checkGroupImageExistorNot(jsonObject1.getInt("groupID"), jsonObject1.getString("groupImage"))) {
                            master = new GroupMaster();
                            master.setGroupID(jsonObject1.getInt("groupID"));
                            master.setGroupKpostID(jsonObject1.getString("groupKPOSTID"));
                            master.setGroupImage(jsonObject1.getString("groupImage"));
                            Application.db.insertGroupMaster(master);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        public void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            onGroupsSynced();
        }

        /**
         * Hook called when the group sync finishes, with an empty body here.
         */
        public void onGroupsSynced() {

        }
    }

    /**
     * Background task that writes the server's contact list into the local directory, updating
     * known IDs and inserting new ones. It opens the dashboard when it finishes.
     */
    public class AsychContacts extends AsyncTask {

        JSONObject jsonObject = new JSONObject();


        public AsychContacts(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public Object doInBackground(Object[] contacts) {
            try {
                JSONArray jsonArray = null;
                HashMap<String, DirectoryDetails> local_map = null;
                JSONObject jobj = null;
                ProfileImages profileImages = null;
                DirectoryDetails details = null;


                // The local contact map is loaded and entries are removed as server contacts are
                // seen. After the loop it holds the local contacts missing from the server list.
                local_map = Application.db.getAllcontactsMap();
                jsonArray = new JSONArray(contacts[0].toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    jobj = jsonArray.getJSONObject(i);
                    if (jobj != null) {
                        // contactID and the fields up to isBackUpAdmin are read with getString or
                        // getInt, which throw when a field is missing and stop the sync of all
                        // remaining contacts. The fields after them are guarded with isNull and
                        // may be absent.
                        String kpostid = jobj.getString("contactID");
                        details = new DirectoryDetails();
                        details.setKpostID(kpostid);
                        details.setUserContactName(jobj.getString("contactName"));
                        details.setUserCreatedBy(jobj.getString("createdBy"));
                        details.setUserCreateDate(jobj.getString("createdDate"));
                        details.setUserModifiedDate(jobj.getString("modifiedDate"));
                        details.setTransferDetails(jobj.getString("transferDetails"));
                        details.setCompanyId(jobj.getInt("companyId"));
                        details.setUserCompany(jobj.getString("companyName"));
                        details.setActiveStatus(jobj.getString("activeStatus"));
                        details.setUserLanguages(jobj.getString("preferredLanguage"));
                        details.setUserGender(jobj.getString("gender"));
                        details.setBackupAdmin(jobj.getString("isBackUpAdmin"));
                        if (!jobj.isNull("designation")) {
                            details.setUserDesignation(jobj.getString("designation"));
                        }
                        if (!jobj.isNull("profession")) {
                            details.setUserprofession(jobj.getString("profession"));
                        }

                        if (!jobj.isNull("email")) {
                            details.setUserEmail(jobj.getString("email"));
                        }
                        if (!jobj.isNull("mobileNumber")) {
                            details.setUserMobile(jobj.getString("mobileNumber"));
                        }
                        if (!jobj.isNull("alternateMobileno")) {
                            details.setUserAlternateNo(jobj.getString("alternateMobileno"));
                        }
                        if (!jobj.isNull("city")) {
                            details.setUserCity(jobj.getString("city"));
                        }
                        if (!jobj.isNull("profileStatus")) {
                            details.setUserProfileStatus(jobj.getString("profileStatus"));
                        }
                        if (!jobj.isNull("contactDispayName")) {
                            details.setUserContactDisplayName(jobj.getString("contactDispayName"));
                        }
                        if (!jobj.isNull("privacySettings")) {
                            details.setPrivacySettings(jobj.getInt("privacySettings"));
                        }
                        if (!jobj.isNull("isBlocked")) {
                            details.setBlocked(jobj.getBoolean("isBlocked"));
                        }

                        // Every synced contact is marked with "0" in the contact-added field.
                        details.setUserContactAdded("0");
                        if (local_map.containsKey(kpostid)) {
                            local_map.remove(kpostid);
                        }
                        // isKPOSTID decides between update and insert, so running the sync twice
                        // does not duplicate contacts.
                        if (Application.db.isKPOSTID(kpostid)) {
                            Application.db.updateDirectory(details);
                        } else {
                            Application.db.insertDataDirectory(details);
                        }
                    }
                    // A ProfileImages row is inserted when the stored image for this contact
                    // differs from the server's value.
                    if (!Application.db.checkProfileImageExistorNot(jobj.getString("contactID"), jobj.getString("profileImage"))) {
                        profileImages = new ProfileImages();
                        profileImages.setKpostId(jobj.getString("contactID"));
                        profileImages.setProfileImage(jobj.getString("profileImage"));
                        Application.db.insertProfileImages(profileImages);

                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // The dashboard opens even when doInBackground stopped early on an error, because the
            // exception is caught there.
            super.onPostExecute(o);
            openDashboardAfterSync();
        }

        /**
         * Hides the overlay, opens the dashboard and finishes this screen, the same end as
         * openDashboard.
         */
        public void openDashboardAfterSync() {
            setLoadingVisible(AdminLoginActivity.this, false);
            startActivity(new Intent(AdminLoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            finish();
        }
    }
}
