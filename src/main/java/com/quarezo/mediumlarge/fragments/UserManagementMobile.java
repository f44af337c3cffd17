package com.quarezo.mediumlarge.fragments;

import android.Manifest;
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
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
import com.onesignal.OneSignal;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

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
import java.util.StringTokenizer;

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
 * Implements the click listener for the view ids switched on in onClick, the gender spinner
 * callback, the payment result from Razorpay Checkout, the app's back-press hook, the permission
 * callbacks requested in askForPermissions, the company list item callback and SwitcAccount. This
 * fragment is passed to the company list adapter as accountSwitcher, and switchDetail is the
 * SwitcAccount method that opens the password popup.
 */
public class UserManagementMobile extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {

    /**
     * Request code for the device-credential confirmation started in onPermissionGranted;
     * onActivityResult ignores results with any other code, so contacts load from that path only
     * for this request.
     */
    private static final int INTENT_AUTHENTICATE = 1001;
    /**
     * Set to the latest instance in onCreateView and passed by askForPermissions as the permission
     * listener, so permission results go to whichever instance created its view last. It is null
     * until the first onCreateView.
     */
    public static UserManagementMobile fragment;

    public View rootView;
    public final Handler handler = new Handler();
    /**
     * Rebound on every showPopUp call. doLogin's success callback reads this field again to store
     * the password, so it must still point at the popup that the login was started from.
     */
    public EditText switchPasswordField;
    public Button switchLoginButton;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText genderField;
    public EditText kpostIdField;
    public EditText mobileField;
    public EditText alternateMobileField;
    public EditText designationField;
    public ImageView addMemberIcon;
    public ImageView profileImageView;
    public LinearLayout saveLayout;
    public LinearLayout cancelLayout;
    public TextView mobileValidationText;
    public TextView alternateValidationText;
    public TextView katchupCountText;
    /**
     * Shared by several dialogs: the add-member dialog built in onClick, the upgrade dialog and
     * the company list bottom sheet from company_list each assign it. showPopUp,
     * showInviteUserDialog and add_user dismiss whatever it holds at that moment, so a dialog
     * built later replaces the one they would close.
     */
    public Dialog addUserDialog;
    public Dialog secondaryUserDialog;
    public ImageView loadingIconOldAdmin;
    public LinearLayout loadingLayoutOldAdmin;
    public RecyclerView userList;
    public LinearLayoutManager layoutManager;
    public GetUserAdapter userAdapter;
    public UserHistoryAdapter historyAdapter;
    /**
     * Members that were neither created by an admin nor are backup admins, collected in
     * onCreateView. The search watcher filters only while this list is non-empty, and the
     * re-allocate row click clears it.
     */
    public ArrayList<DirectoryDetails> allMembers = new ArrayList<>();
    /**
     * Rebuilt by reload_list with at most one entry per designation value; its size feeds the
     * Members(n) label after a reload.
     */
    public ArrayList<DirectoryDetails> uniqueMembers = new ArrayList<>();
    public ArrayList<DirectoryDetails> directoryList = new ArrayList<>();
    public ArrayList<DirectoryDetails> adminList = new ArrayList<>();
    /**
     * Admins and backup admins from the local directory. AdminSubAdminAdapter binds rows and
     * counts them straight from this field rather than from its own copy.
     */
    public ArrayList<DirectoryDetails> subAdmins = new ArrayList<>();
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<>();
    public TextView headerText;
    public TextView saveText;
    public String lastSearchValue;
    public TextView allocatedCountText;
    public TextView unallocatedCountText;
    /**
     * Number of directory entries whose activeStatus is Yes, shown as the allocated count.
     * getValSize reuses the field to count all entries and GetUserAdapter.onBindViewHolder
     * overwrites it with the visible row count, so its value depends on which of these ran last.
     */
    public int memberCountStart = 0;
    /**
     * Plan limit parsed in onCreateView; unallocated is this value minus memberCountStart, so a
     * limit of 10 with 7 active entries shows 3. It stays 0 when parsing fails.
     */
    public int maxMemberCount;
    /**
     * Result of merging sign-up and profile JSON after a successful add. It is the same object as
     * signUpJson, because mergeJSONObjects writes into its first argument and returns it.
     */
    public JSONObject mergedProfileJson;
    /**
     * Reused as the request body by checkDesignationExist, mobile_validation,
     * alternatemobile_validation and add_user, and as a scratch row object by UserHistoryAdapter;
     * each assigns a fresh object before use.
     */
    public JSONObject requestJson;
    /**
     * signUpJson and profileJson are fields rather than locals because add_user's success callback
     * reads them to build a DirectoryDetails; they hold whatever the latest add_user call built,
     * not necessarily the request that callback answers.
     */
    public JSONObject signUpJson;
    public JSONObject profileJson;
    public RecyclerView historyRecyclerView;
    /**
     * Rows shown by UserHistoryAdapter. buildMemberJson and buildAdminJson append to it, so it
     * must be assigned before they run; while it is null the history list has no rows.
     */
    public JSONArray loginHistoryArray;
    public ImageView resetPasswordDialogIcon;
    public Spinner genderSpinner;
    /**
     * Index 0 is a placeholder. add_user leaves gender out of the request when it is selected, and
     * the save handlers reject it, compared case-insensitively with select.
     */
    public String[] genderOptions = {"Select", "Male", "Female", "others"};
    public ImageView editUserIcon;
    public TextView pendingLabel;
    public String pendingKpostId;
    public TextView upgradeText;
    public String selectedItem = null;
    public ImageView dropdownIcon;
    /**
     * Theme colours from login info. An empty entry at index 0 switches every themed view to the
     * fixed fallback colour; otherwise indexes 1, 2 and 3 supply the colours, so a non-empty list
     * needs at least four entries. Row holders read it when created, so onCreateView must set it
     * before any adapter creates a holder.
     */
    public ArrayList<String> themeColors;
    public ImageView addMobileContactIcon;
    public RelativeLayout searchLayout;
    public RelativeLayout nextCancelLayout;
    public RelativeLayout switchAccountLayout;
    public EditText searchField;
    public EditText subRelationField;
    public String searchString;
    public LinearLayout nextLayout;
    public LinearLayout cancelMobileLayout;
    public MobileContactAdapter mobileContactAdapter;
    public Cursor contactsCursor;
    public String contactName;
    public String contactPhone;
    public RelativeLayout addHeaderLayout;
    public LinearLayout designationLayout;
    public LinearLayout kpostIdLayout;
    public LinearLayout subRelationLayout;
    public View designationView;
    public View kpostIdView;
    public View subRelationView;
    /**
     * savedDesignation through savedSubRelation snapshot the add-member dialog when its contact
     * icon opens the device contact picker; displayAddMemberDialog writes them back when
     * add_dialog is set.
     */
    public String savedDesignation;
    public String savedKpostId;
    /**
     * Prefill values that displayAddMemberDialog reads when edit_dialog or allocate_dialog is set,
     * in Company offices only.
     */
    public String editDesignation;
    public String editKpostId;
    public String allocateDesignation;
    public String allocateKpostId;
    public String savedLastName;
    public String savedGender;
    public String savedAlternateMobile;
    public String savedSubRelation;
    /**
     * Id from the most recent id_creation response. add_user's Group of Members branch sends it as
     * the member's kpostID and again in the follow-up contact request, so those requests depend on
     * a response having arrived first.
     */
    public String newKpostId;
    public LinearLayout mainLayout;
    public LinearLayout layoutAllocated;
    public LinearLayout layoutUnallocated;
    public LinearLayout addMemberLayout;
    public RelativeLayout headerLayout;
    public RelativeLayout adminDashLayout;
    public RelativeLayout katchupDashLayout;
    public RelativeLayout kallDashLayout;
    public RelativeLayout knewsDashLayout;
    public RelativeLayout settingsDashLayout;
    public String lastSearchText;
    public TextView groupMemberText;
    public TextView groupMemberCountText;
    public TextView userAllocateText;
    public TextView userUnallocateText;
    public String pendingDesignation;
    public TextView homeViewTitleText;
    public String pendingKpostIdValue;
    public String pendingDesignationValue;
    public ImageView alternateContactIcon;
    public ImageView adminDashIcon;
    public ImageView katchupDashIcon;
    public ImageView kallDashIcon;
    public ImageView switchAccountIcon;
    public ImageView knewsDashIcon;
    public ImageView setupDashIcon;
    public TextView adminDashText;
    public TextView katchupDashText;
    public TextView kallDashText;
    public TextView knewsDashText;
    public TextView setupDashText;
    public RecyclerView adminSubAdminList;
    public TextView membersCountText;
    public AdminSubAdminAdapter adminSubAdminAdapter;
    public TextView adminText;
    public TextView titleText;
    public TextView contactText;
    public LinearLayout subAdminLayout;
    public ImageView resetPasswordIcon;
    public ImageView subAdminDialogIcon;
    public ImageView addTerminateIcon;
    public ImageView editDesignationIcon;
    public ImageView closeIcon;
    public ImageView historyDialogIcon;
    public TextView addMemberText;
    public TextView genderLabelText;
    public TextView logoutDashText;
    public RelativeLayout dashboardIconsLayout;
    public RelativeLayout logoutDashLayout;
    public ImageView reloadIcon;
    public ImageView userIcon;
    public ImageView logoutDashIcon;
    public LinearLayout membersLayout;
    public View mobileContactView;
    /**
     * Both collections are replaced with new, empty ones on each company_list response before the
     * new entries are added.
     */
    public Map<Integer, String> companyNameMap = new HashMap<>();
    public ArrayList<CompanyList> companyList = new ArrayList<>();
    public UserCompanyListAdapterAdmin companyListAdapter;
    /**
     * Set to this fragment in onCreateView and handed to UserCompanyListAdapterAdmin as its
     * SwitcAccount, whose switchDetail opens the password popup for the chosen company.
     */
    public SwitcAccount accountSwitcher;
    // Action sheet (admin_dialog) and its sub-dialogs, bound by the GetUserAdapter$1 / AdminSubAdminAdapter$1 listeners.
    public Dialog companyListDialog;
    public TextView dialogNameText, dialogDesignationText, dialogCancelText, messageText, cancelText;
    public ImageView editUserDialogIcon, terminateDialogIcon, reallocateDialogIcon;
    public LinearLayout dialogCancelLayout;
    public RecyclerView historyList;
    public String savedMobileText;

    private RelativeLayout layout_mobile;
    private RecyclerView mobile_contact_list;
    private Typeface themeTypeface;
    private TextView txt_add_contact;
    private RelativeLayout usermanagement_toolbar;

    /**
     * Validity flags for the member dialogs: text watchers and the save handlers set them, and
     * each save handler requires its own subset before calling add_user. checkDesignation comes
     * from the server's answer in checkDesignationExist, reallocate adds the reAllocate marker to
     * add_user's request, and the members_ flags track which plan rows of the upgrade dialog are
     * expanded.
     */
    private boolean spinnerValue = false, userAlternateMobile = false, userFirstname = false, userLastname = false, userMobilenumber = false, userDesignation = false, userGender = false,
            userRelationship = false, checkDesignation = false, changeDesignation = false, reallocate = false, searchValue = false, members_3 = false, members_12 = false,
            members_free = false, members_6 = false;
    /**
     * Name and number of the contact picked in the device contact list; displayAddMemberDialog
     * copies them into the dialog and the contact cancel button empties them.
     */
    private String mobile_firstname = "", mobile_phonenumber = "";
    private String relationValue = "";
    /**
     * storeContactList is rebuilt by GetContactsIntoArrayList and handed, as the same list object,
     * to each new MobileContactAdapter.
     */
    private ArrayList<MobileContacts> storeContacts = new ArrayList<MobileContacts>();
    private ArrayList<MobileContacts> storeContactList = new ArrayList<MobileContacts>();
    /**
     * Select the prefill branches in displayAddMemberDialog. More than one can be true; the
     * branches run in add, edit, allocate order, so a later one overwrites the header text set by
     * an earlier one. mobileContactSearch marks that the picker was opened for the main mobile
     * number and is cleared when the dialog consumes it.
     */
    private boolean add_dialog = false, edit_dialog = false, allocate_dialog = false, mobileContactSearch = false, mobileAlternateContact = false;
    private boolean mobileContacts = false, isCancelMobileLayout = false;
    /**
     * Phone numbers already seen, mapped to names; GetContactsIntoArrayList skips any number
     * present in either map. namelist is recreated at the start of every load.
     */
    private HashMap<String, String> namelist = new HashMap<String, String>();
    private HashMap<String, String> namelist1 = new HashMap<String, String>();
    /**
     * Parallel lists filled by parseJsonArray and read at the same position by LoginDetailAdapter.
     * They line up only when every server entry has a deviceType, because a time is added for
     * every entry but a device only when the key is present.
     */
    private ArrayList<String> devicelist = new ArrayList<String>();
    private ArrayList<String> deviceTImelist = new ArrayList<String>();


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup happens in onCreateView.
     */
    public UserManagementMobile() {
    }

    /**
     * The static helpers below take the fragment explicitly so nested adapters, listeners and
     * other classes can read and set its private flags and call its private methods. Each setter
     * returns the value it stored.
     */
    public static boolean getChangeDesignation(UserManagementMobile fragment) {
        return fragment.changeDesignation;
    }

    public static boolean setChangeDesignation(UserManagementMobile fragment, boolean value) {
        return fragment.changeDesignation = value;
    }

    public static Typeface getThemeTypeface(UserManagementMobile fragment) {
        return fragment.themeTypeface;
    }

    public static boolean setReallocate(UserManagementMobile fragment, boolean reallocate) {
        return fragment.reallocate = reallocate;
    }

    public static boolean getUserDesignation2(UserManagementMobile fragment) {
        return fragment.userDesignation;
    }

    public static boolean getUserFirstname(UserManagementMobile fragment) {
        return fragment.userFirstname;
    }

    public static boolean setUserFirstname(UserManagementMobile fragment, boolean value) {
        return fragment.userFirstname = value;
    }

    public static boolean getUserGender(UserManagementMobile fragment) {
        return fragment.userGender;
    }

    public static boolean setUserGender(UserManagementMobile fragment, boolean value) {
        return fragment.userGender = value;
    }

    public static boolean getUserLastname(UserManagementMobile fragment) {
        return fragment.userLastname;
    }

    public static boolean setUserLastname(UserManagementMobile fragment, boolean value) {
        return fragment.userLastname = value;
    }

    public static boolean getUserMobilenumber(UserManagementMobile fragment) {
        return fragment.userMobilenumber;
    }

    public static boolean setUserMobilenumber(UserManagementMobile fragment, boolean value) {
        return fragment.userMobilenumber = value;
    }

    public static boolean getUserAlternateMobile(UserManagementMobile fragment) {
        return fragment.userAlternateMobile;
    }

    public static boolean setUserAlternateMobile(UserManagementMobile fragment, boolean value) {
        return fragment.userAlternateMobile = value;
    }

    public static boolean setUserRelationship(UserManagementMobile fragment, boolean value) {
        return fragment.userRelationship = value;
    }

    public static boolean setUserDesignation(UserManagementMobile fragment, boolean value) {
        return fragment.userDesignation = value;
    }

    public static boolean getSpinnerValue(UserManagementMobile fragment) {
        return fragment.spinnerValue;
    }

    public static boolean setSpinnerValue(UserManagementMobile fragment, boolean value) {
        return fragment.spinnerValue = value;
    }

    public static boolean setCheckDesignation(UserManagementMobile fragment, boolean value) {
        return fragment.checkDesignation = value;
    }

    public static boolean isMobileContactSearch(UserManagementMobile fragment) {
        return fragment.mobileContactSearch;
    }

    public static String getRelationValue(UserManagementMobile fragment) {
        return fragment.relationValue;
    }

    public static String setMobileFirstname(UserManagementMobile fragment, String value) {
        return fragment.mobile_firstname = value;
    }

    public static String setMobilePhonenumber(UserManagementMobile fragment, String value) {
        return fragment.mobile_phonenumber = value;
    }

    public static boolean setMobileContacts(UserManagementMobile fragment, boolean value) {
        return fragment.mobileContacts = value;
    }

    public static boolean setMobileAlternateContact(UserManagementMobile fragment, boolean value) {
        return fragment.mobileAlternateContact = value;
    }

    public static boolean getCheckDesignation(UserManagementMobile fragment) {
        return fragment.checkDesignation;
    }

    /**
     * Returns the live list, not a copy. parseJsonArray replaces the field with a new list, so a
     * caller must fetch it again rather than keep the reference, which LoginDetailAdapter does on
     * every call.
     */
    public static ArrayList getDeviceList(UserManagementMobile fragment) {
        return fragment.devicelist;
    }

    public static ArrayList getDeviceTimeList(UserManagementMobile fragment) {
        return fragment.deviceTImelist;
    }

    /**
     * The result says whether the request was queued, not which id came back; the id arrives later
     * in newKpostId and kpostIdField.
     */
    public static boolean callIdCreation(UserManagementMobile fragment) {
        return fragment.id_creation();
    }

    public static boolean getMembers3(UserManagementMobile fragment) {
        return fragment.members_3;
    }

    public static boolean setMembers3(UserManagementMobile fragment, boolean members_3) {
        fragment.members_3 = members_3;
        return members_3;
    }

    public static boolean getMembers6(UserManagementMobile fragment) {
        return fragment.members_6;
    }

    public static boolean setMembers6(UserManagementMobile fragment, boolean members_6) {
        fragment.members_6 = members_6;
        return members_6;
    }

    public static boolean getMembers12(UserManagementMobile fragment) {
        return fragment.members_12;
    }

    public static boolean setMembers12(UserManagementMobile fragment, boolean members_12) {
        fragment.members_12 = members_12;
        return members_12;
    }

    public static boolean getMembersFree(UserManagementMobile fragment) {
        return fragment.members_free;
    }

    public static boolean setMembersFree(UserManagementMobile fragment, boolean members_free) {
        fragment.members_free = members_free;
        return members_free;
    }

    /**
     * Checks the contact permission first and either loads contacts at once or starts the
     * disclosure flow.
     */
    public static void loadContactsNew(UserManagementMobile fragment) {
        fragment.GetContactsIntoArrayListNew();
    }

    public static void requestContactPermissions(UserManagementMobile fragment) {
        fragment.askForPermissions();
    }

    public static boolean setAddDialog(UserManagementMobile fragment, boolean value) {
        return fragment.add_dialog = value;
    }

    public static boolean setAllocateDialog(UserManagementMobile fragment, boolean value) {
        return fragment.allocate_dialog = value;
    }

    public static boolean setEditDialog(UserManagementMobile fragment, boolean value) {
        return fragment.edit_dialog = value;
    }

    public static boolean callAddUser(UserManagementMobile fragment) {
        return fragment.add_user();
    }

    public static boolean callMobileValidation(UserManagementMobile fragment) {
        return fragment.mobile_validation();
    }

    public static boolean callCheckDesignation(UserManagementMobile fragment) {
        return fragment.checkDesignationExist();
    }

    public static boolean callAlternateValidation(UserManagementMobile fragment) {
        return fragment.alternatemobile_validation();
    }

    public static void callLogoutUser(UserManagementMobile fragment) {
        fragment.logoutUser();
    }

    public static void callLogoutAlertDialog(UserManagementMobile fragment) {
        fragment.logoutAlertDialog();
    }

    public static boolean setMobileContactSearch(UserManagementMobile fragment, boolean value) {
        return fragment.mobileContactSearch = value;
    }

    public static void callSmsSendNotification(UserManagementMobile fragment, DirectoryDetails details) {
        fragment.sms_sendNotification(details);
    }

    /**
     * Sends the same revocation SMS as callSmsSendNotification.
     */
    public static void notifyRevokedAccess(UserManagementMobile fragment, DirectoryDetails details) {
        fragment.sms_sendNotification(details);
    }

    public static void reloadList(UserManagementMobile fragment) {
        fragment.reload_list();
    }

    /**
     * Queues the company lookup for this mobile number; the boolean only says whether it was
     * queued.
     */
    public static boolean callCompanyList(UserManagementMobile fragment, String mobileNumber) {
        return fragment.company_list(mobileNumber);
    }

    public static RecyclerView getMobileContactList(UserManagementMobile fragment) {
        return fragment.mobile_contact_list;
    }

    /**
     * Lets a JSONException from parsing reach the caller.
     */
    public static void callParseJsonArray(UserManagementMobile fragment, JSONArray array) throws JSONException {
        fragment.parseJsonArray(array);
    }

    /**
     * companyId arrives as a string; doLogin puts it in the request only when the company name is
     * non-empty.
     */
    public static void callDoLogin(UserManagementMobile fragment, String companyName, String companyId, String password) {
        fragment.doLogin(companyName, companyId, password);
    }

    public static void callReloadListAdmin(UserManagementMobile fragment) {
        fragment.reload_list_admin();
    }

    /**
     * Asks the server for a new id. Outside Group of Members offices the designation field is sent
     * as the designation; in Group of Members offices the first name field is. Returns true once
     * queued and false only if building the request throws. The watchers call this on every
     * qualifying keystroke, so several requests can be in flight and the last response to arrive
     * sets the id.
     */
    private boolean id_creation() {
        try {

            JSONObject requestJson = new JSONObject();

            if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                requestJson.put("companyName", Application.loginInfo.getCompany());
                requestJson.put("designation", designationField.getText().toString());
            } else {
                requestJson.put("companyName", Application.loginInfo.getCompany());
                requestJson.put("designation", firstNameField.getText().toString());
            }

            RequestBody body = RequestBody.create(MediaType.parse(""), requestJson.toString());
            Call<ResponseBody> call = Application.apiClient.id_creation(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {

                            // On a successful response the value goes both to newKpostId and into
                            // kpostIdField. A missing value key throws inside the try and nothing
                            // changes; a failed call is silent and leaves both unchanged.
                            String registerUserResult = response.body().string();

                            JSONObject jsonObject = new JSONObject(registerUserResult);

                            newKpostId = jsonObject.getString("value");
                            kpostIdField.setText(jsonObject.getString("value"));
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
     * Checks that the typed designation is free in this company. A FAILURE status marks the field
     * with the server's message and clears checkDesignation; any other status sets it. The Company
     * save handler in onClick requires this flag, so saving stays blocked until a non-FAILURE
     * answer arrives; a failed call or unreadable body leaves the flag as it was. Returns true
     * once queued.
     */
    private boolean checkDesignationExist() {
        try {


            requestJson = new JSONObject();

            requestJson.put("companyId", Application.loginInfo.getcompanyId());
            requestJson.put("strDesignation", designationField.getText().toString());


            RequestBody body = RequestBody.create(MediaType.parse(""), requestJson.toString());

            Call<ResponseBody> call = Application.apiClient.checkDesignation(Comman.basic, body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String responseString = response.body().string();

                            JSONObject object = new JSONObject(responseString);

                            // Any status other than FAILURE, compared case-insensitively, counts
                            // as the designation being free.
                            if (object.getString("status").equalsIgnoreCase("FAILURE")) {
                                designationField.setError(object.getString("value"));
                                setCheckDesignation(UserManagementMobile.this, false);
                            } else {
                                setCheckDesignation(UserManagementMobile.this, true);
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
     * Checks whether the main mobile number is already used in this company. On FAILURE it shows a
     * warning worded for the office type; otherwise it hides and empties the warning. The answer
     * only drives this text; userMobilenumber is set elsewhere from the length of the number.
     * Returns true once queued.
     */
    private boolean mobile_validation() {

        try {
            requestJson = new JSONObject();
            requestJson.put("mobileNumber", mobileField.getText().toString());
            requestJson.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), requestJson.toString());
            Call<ResponseBody> call = Application.apiClient.mobile_validation(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {
                            String responseString = response.body().string();

                            JSONObject object = new JSONObject(responseString);
                            if (object.getString("status").equalsIgnoreCase("FAILURE")) {
                                mobileValidationText.setVisibility(View.VISIBLE);
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    mobileValidationText.setText("Already an Employee is using this mobile - Can not be reused");
                                } else {
                                    mobileValidationText.setText("Already a Member is using this mobile - Can not be reused");
                                }
                                mobileValidationText.setTextSize(12);
                            } else {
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
     * Same check on the same endpoint for the alternate number. It never changes the warning's
     * visibility: the watcher makes it visible before calling, and a non-FAILURE answer only
     * empties its text.
     */
    private boolean alternatemobile_validation() {
        try {
            requestJson = new JSONObject();
            requestJson.put("mobileNumber", alternateMobileField.getText().toString());
            requestJson.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), requestJson.toString());
            Call<ResponseBody> call = Application.apiClient.mobile_validation(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {
                            String responseString = response.body().string();

                            JSONObject object = new JSONObject(responseString);
                            if (object.getString("status").equalsIgnoreCase("FAILURE")) {
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    alternateValidationText.setText("Already an Employee is using this mobile - Can not be reused");
                                } else {
                                    alternateValidationText.setText("Already a Member is using this mobile - Can not be reused");
                                }
                                alternateValidationText.setTextSize(12);
                            } else {
                                alternateValidationText.setText("");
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
     * Hands control to the dashboard fragment's static instance: admin_screen for Company or Group
     * of Members offices, compared after trimming and ignoring case, and admin_club otherwise, the
     * same split the admin tile uses. That instance must already exist.
     */
    private void reload_list_admin() {
        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company") || Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Group of Members")) {

            KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
        } else {
            KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_club();

        }
    }

    /**
     * Save of the allocate dialog (ShowAddUserDialogListener) for the on-hold member kpostId, done as
     * its GetUserAdapter$2$9 / $1$6$9 twins do: Company re-adds the member ("reAllocate"), other
     * offices release it through holdorRelease.
     */
    public void showInviteUserDialog(final String kpostId) {
        // Company offices re-add the member through add_user with reallocate set first, so its
        // request carries the reAllocate marker. The dialog is dismissed before add_user reads its
        // fields, which still hold their text after dismissal.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            reallocate = true;
            addUserDialog.dismiss();
            add_user();
            return;
        }
        try {
            // Other offices only set the member back to active. On SUCCESS the local row is
            // updated to Yes, contacts are fetched again and the admin screen is reloaded; any
            // other status leaves the dialog open without a message, and a failed call is silent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", kpostId);
            jsonObject.put("activeStatus", "Yes");
            Application.apiClient.holdorRelease(Comman.basic, RequestBody.create(MediaType.parse(""), jsonObject.toString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            if (new JSONObject(response.body().string()).getString("status").equalsIgnoreCase("SUCCESS")) {
                                Application.db.updateDirectoryForActiveStatus(kpostId, "Yes");
                                Application.getContactsFromServer.getContacts();
                                reload_list_admin();
                                Toast.makeText(getActivity(), "Member Allocated Sucessfully", Toast.LENGTH_SHORT).show();
                                addUserDialog.dismiss();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-element array holding signUpDetails and userProfileDetails and posts it to
     * add_newuser. Group of Members uses newKpostId and the relation field as designation; other
     * offices use the typed id and designation, add a createdDate and, while reallocate is set,
     * the reAllocate marker. Returns true once queued, false only if building the request throws.
     */
    private boolean add_user() {
        try {
            JSONArray jsonArray = new JSONArray();
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                requestJson = new JSONObject();
                signUpJson = new JSONObject();
                profileJson = new JSONObject();

                signUpJson.put("kpostID", newKpostId);
                signUpJson.put("firstName", firstNameField.getText().toString());
                signUpJson.put("lastName", lastNameField.getText().toString());
                signUpJson.put("mobileNumber", mobileField.getText().toString());
                // Gender is left out when the placeholder is selected. getSelectedItem must not be
                // null here, so the spinner needs its adapter set before this runs.
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) {
                    signUpJson.put("gender", genderSpinner.getSelectedItem().toString());
                }
                signUpJson.put("requestType", "user");
                signUpJson.put("createdBy", "user");


                signUpJson.put("activeStatus", "Yes");
                // The email is the text of kpostIdField followed by a fixed domain. In this branch
                // that field is hidden, but id_creation writes its result into it, so it holds the
                // same value as newKpostId once that response has arrived.
                signUpJson.put("email", kpostIdField.getText().toString() + "@vendor.example");

                signUpJson.put("companyId", Application.loginInfo.getcompanyId());
                signUpJson.put("admin",Application.loginInfo.getUserId());
                signUpJson.put("isBackUpAdmin","false");

                profileJson.put("kpostID", newKpostId);
                // Every member added here gets the same designationID, and the designation text is
                // stored lower-cased, so Sales Head is sent as sales head.
                profileJson.put("designationID", "6");
                profileJson.put("designation", subRelationField.getText().toString().toLowerCase());
                profileJson.put("companyName", Application.loginInfo.getCompany());
                profileJson.put("officeType", Application.loginInfo.getofficeType());
                // The alternate number is sent only when the field is non-empty.
                if (!KPOSTValidation.isEmpty(alternateMobileField.getText().toString())) {
                    profileJson.put("alternateMobileno", alternateMobileField.getText().toString());
                }

                requestJson.put("signUpDetails", signUpJson);
                requestJson.put("userProfileDetails", profileJson);

                jsonArray.put(requestJson);
            } else {
                requestJson = new JSONObject();
                signUpJson = new JSONObject();
                profileJson = new JSONObject();

                signUpJson.put("kpostID", kpostIdField.getText().toString());
                signUpJson.put("firstName", firstNameField.getText().toString());
                signUpJson.put("lastName", lastNameField.getText().toString());
                signUpJson.put("mobileNumber", mobileField.getText().toString());
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) {
                    signUpJson.put("gender", genderSpinner.getSelectedItem().toString());
                }
                signUpJson.put("requestType", "user");
                signUpJson.put("createdBy", "user");
                // Only this branch sends a creation timestamp, formatted from the device clock in
                // its default time zone.
                signUpJson.put("createdDate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                signUpJson.put("activeStatus", "Yes");
                signUpJson.put("email", kpostIdField.getText().toString() + "@vendor.example");

                signUpJson.put("companyId", Application.loginInfo.getcompanyId());
                signUpJson.put("admin",Application.loginInfo.getUserId());
                signUpJson.put("isBackUpAdmin","false");
                // reallocate is not reset here, so once set it also applies to later adds from
                // this fragment until something sets it false.
                if(reallocate) {
                    signUpJson.put("actualMessage", "reAllocate");
                    signUpJson.put("admin",Application.loginInfo.getUserId());
                }

                profileJson.put("kpostID", kpostIdField.getText().toString());
                profileJson.put("designationID", "6");
                profileJson.put("designation", designationField.getText().toString().toLowerCase());
                profileJson.put("companyName", Application.loginInfo.getCompany());
                profileJson.put("officeType", Application.loginInfo.getofficeType());
                if (!KPOSTValidation.isEmpty(alternateMobileField.getText().toString())) {
                    profileJson.put("alternateMobileno", alternateMobileField.getText().toString());
                }

                requestJson.put("signUpDetails", signUpJson);
                requestJson.put("userProfileDetails", profileJson);

                jsonArray.put(requestJson);
            }

            Log.e("Re allocate ", jsonArray.toString());
            final RequestBody body = RequestBody.create(MediaType.parse(""), jsonArray.toString());
            Call<ResponseBody> call = Application.apiClient.add_newuser(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        Log.e("resposne add/reallocate", response.toString());
                        try {
                            String responseString = response.body().string();

                            JSONObject jsonObject = new JSONObject(responseString);
                            Log.e("resposne url", response.toString() + jsonObject);
                            // On SUCCESS the two request objects are merged into a
                            // DirectoryDetails to get the kpostID whose local row is deleted;
                            // contacts are then fetched from the server.
                            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                try {
                                    mergedProfileJson = mergeJSONObjects(signUpJson, profileJson);
                                    DirectoryDetails details = new DirectoryDetails(mergedProfileJson);
                                    details.setUserContactAdded("0");
                                    Application.db.deleteDirectorySingle(details.getKpostID());

                                    Application.getContactsFromServer.getContacts();
                                    // The progress dialog opened here is closed by reload_list,
                                    // which the handler runs 1.5 seconds later on the main thread.
                                    Comman.showProgressDialogo(getContext(), "Please wait...");

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloadList(UserManagementMobile.this);
                                        }
                                    }, 1500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(getActivity(), jsonObject.getString("value"), Toast.LENGTH_SHORT).show();
                                nextCancelLayout.setVisibility(View.GONE);
                                // Group of Members adds with a relation also create a contact
                                // entry linking the admin to the new member, with the relation as
                                // display name. On a Success reply the local designation of the
                                // new member is set to the relation and the list is reloaded once
                                // more.
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members") && !KPOSTValidation.isEmpty(subRelationField.getText().toString())) {
                                    try {
                                        JSONObject requestBodyJson = new JSONObject();
                                        requestBodyJson.put("kpostID", Application.loginInfo.getUserId());
                                        requestBodyJson.put("contactID", newKpostId);
                                        requestBodyJson.put("contactName", firstNameField.getText().toString());
                                        requestBodyJson.put("contactDispayName", subRelationField.getText().toString());
                                        requestBodyJson.put("mobileNumber", mobileField.getText().toString());
                                        requestBodyJson.put("email", newKpostId + "@vendor.example");
                                        final RequestBody body1 = RequestBody.create(MediaType.parse(""), requestBodyJson.toString());
                                        Call<ResponseBody> call1 = Application.apiClient.doAddNewContact(Comman.basic, body1);
                                        call1.enqueue(new Callback<ResponseBody>() {
                                            @TargetApi(24)
                                            @RequiresApi(api = Build.VERSION_CODES.N)
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    Application.getContactsFromServer.getContacts();
                                                    try {
                                                        String responseString = response.body().string();
                                                        JSONObject jsonObject = new JSONObject(responseString);
                                                        if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                                                            addUserDialog.dismiss();

                                                            Application.db.updateDirectoryForDesignation(newKpostId, subRelationField.getText().toString());
                                                            reloadList(UserManagementMobile.this);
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
                                // Runs as soon as the follow-up request is queued, without waiting
                                // for it; the later dismiss in that callback then finds the dialog
                                // already closed.
                                addUserDialog.dismiss();
                            } else {
                                // A non-SUCCESS reply shows the server's errorvalue text.
                                Toast.makeText(getActivity(), jsonObject.getString("errorvalue"), Toast.LENGTH_SHORT).show();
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
     * Rebuilds the member list from the local directory. It keeps non-admin, non-backup entries
     * with a contact name, at most one per designation, counts every entry whose activeStatus is
     * Yes as allocated, sorts, drops entries equal under DirectoryDetails.equals while keeping
     * order, and installs a new GetUserAdapter. It also closes any progress dialog, which ends the
     * wait shown by the delayed reloads after add and terminate.
     */
    private void reload_list() {
        Comman.hideProgressDialog();

        localDirectory = new ArrayList<>();
        uniqueMembers = new ArrayList<>();
        Map<String, String> valueToKeyMap = new HashMap<String, String>();
        memberCountStart = 0;
        try {
            localDirectory = Application.db.getMyLocalDirectory(true, false);
            for (DirectoryDetails directoryDetails : localDirectory) {
                Log.e("First", "One");
                if (!directoryDetails.getUserCreatedBy().equals("admin") && !directoryDetails.getBackupAdmin().equals("true")) {
                    Log.e("Second", "Two");
                    // The first entry seen for a designation wins: with two entries whose
                    // designation is driver, only the first in database order is kept. In Group of
                    // Members offices add_user stores the relation text as the designation.
                    if (!valueToKeyMap.containsKey(directoryDetails.getUserDesignation()) && !TextUtils.isEmpty(directoryDetails.getUserContactName())) {
                        uniqueMembers.add(directoryDetails);
                        Log.e("Thired", "Three");
                        valueToKeyMap.put(directoryDetails.getUserDesignation(), directoryDetails.getUserContactDisplayName());
                    }
                }
                // This count runs over every directory entry, not only the kept ones, so admins
                // and entries dropped as duplicates are counted too.
                if (directoryDetails.getActiveStatus().equalsIgnoreCase("Yes")) {
                    memberCountStart = memberCountStart + 1;
                    Log.e("Fourth", "Four");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Fifth", "Five");
        }
        // Company offices sort by designation and treat a pair with a null designation as equal;
        // other offices sort by contact name, which must not be null.
        Collections.sort(uniqueMembers, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(final DirectoryDetails object1, final DirectoryDetails object2) {
                Log.e("Sixth", "Six");

                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {

                    if (object1.getUserDesignation() != null && object2.getUserDesignation() != null) {
                        Log.e("Seventh", "Seven");
                        return object1.getUserDesignation().compareTo(object2.getUserDesignation());
                    }
                } else {
                    return object1.getUserContactName().compareTo(object2.getUserContactName());
                }
                return 0;
            }
        });
        // LinkedHashSet removes duplicates while keeping the sorted order.
        HashSet<DirectoryDetails> hashSet = new LinkedHashSet<DirectoryDetails>(uniqueMembers);
        ArrayList<DirectoryDetails> noDuplicatedData = new ArrayList<DirectoryDetails>(hashSet);

        userAdapter = new GetUserAdapter(noDuplicatedData, getActivity());

        userList.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
        allocatedCountText.setText(Integer.toString(memberCountStart));

        int allocatedCount = Application.db.getMyLocalDirectory(true, false).size();
        // Unallocated is the plan limit minus active entries, so 10 minus 7 gives 3; it goes
        // negative when more entries are active than the limit.
        int unallocatedCount = maxMemberCount - memberCountStart;
        unallocatedCountText.setText(Integer.toString(unallocatedCount));
        // The label counts uniqueMembers before the set removes duplicates, so it can be larger
        // than the number of rows shown.
        membersCountText.setText((new StringBuilder().append("Members(").append(uniqueMembers.size()).append(")").toString()));

    }

    //Account Switch Logic
    @Override
    public void switchDetail(String accountName, String logoImage, int id) {
        // The logo image argument is not used; only the name and id reach the password popup.
        showPopUp(accountName, id);
    }


    /**
     * Shows the password popup for the chosen company. The password field is kept in
     * switchPasswordField because doLogin's success callback reads it again. Login closes the
     * popup, shows the loading spinner, starts doLogin and dismisses addUserDialog, which
     * company_list last set to the company list sheet.
     */
    public void showPopUp(String companyName, int companyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_switch_account_selected, null);
        TextView txtCompanyName = dialogView.findViewById(R.id.switch_company_name);
        ImageView closeSwitchIcon = dialogView.findViewById(R.id.close_switch);
        switchPasswordField = dialogView.findViewById(R.id.switch_account_password);
        switchLoginButton = dialogView.findViewById(R.id.switch_account_login);
        txtCompanyName.setText(companyName);
        builder.setView(dialogView);
        builder.create();
        AlertDialog dialog = builder.show();
        dialog.setCancelable(true);
        closeSwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        switchLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick runs the close icon's listener, so the popup is dismissed before the
                // login starts.
                closeSwitchIcon.callOnClick();
                loadingLayoutOldAdmin.setVisibility(View.VISIBLE);
                callDoLogin(UserManagementMobile.this, companyName, String.valueOf(companyId), switchPasswordField.getText().toString().trim());
                addUserDialog.dismiss();
                loadingIconOldAdmin.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
            }
        });

    }

    /**
     * Logs in to the chosen company with the current mobile number as kpostID. The request carries
     * the device ids, GMT time, GPS position, the encrypted and the plain password, the companyId
     * when a company name is given, the push key and a requestType derived from the name. On
     * success it clears caches and local databases, stores the new account's details and starts a
     * contact download.
     */
    private void doLogin(String companyName, String companyId, String password) {

        try {
            GpsTracker gps = new GpsTracker(getContext());
            JSONObject requestJson = new JSONObject();
            requestJson.put("kpostID", Application.loginInfo.getMobile());
            requestJson.put("sessionID", Comman.getDviceSecuredID(getContext()));

            // Both branches choose the same device type, so the tablet flag does not change the
            // request.
            boolean tablet = getResources().getBoolean(R.bool.isTablet);
            String device = "";
            if (tablet) {
                device = "Android";
            } else {
                device = "Android";
            }

            requestJson.put("deviceType", device);
            requestJson.put("loginTime", Comman.getCurrentDateGMT());
            requestJson.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));
            requestJson.put("login_lattitude", Double.toString(gps.getLatitude()));
            requestJson.put("login_longitude", Double.toString(gps.getLongitude()));
            requestJson.put("password", EncriptAndDecriptPwdUtility.encrypt(password));
            requestJson.put("passwordNew", password);
            if (!KPOSTValidation.isEmpty(companyName)) {
                requestJson.put("companyId", companyId);
            }
            // getOneSignalId answers through a callback, so the key read on the next line is still
            // the stored one and can be empty in this request.
            if (Application.loginInfo.getOneSignalID().equals("")) {
                getOneSignalId();
            }
            requestJson.put("oneSignal_Key", Application.loginInfo.getOneSignalID());
            // substring from the last '-' gives the suffix: Sales - (A) yields - (A) and so counts
            // as admin. A name without '-' makes lastIndexOf return -1, substring throws, and the
            // catch falls back to user.
            try {
                // a company name ending in "- (A)" or "- (SA)" is an admin account
                if (!companyName.substring(companyName.lastIndexOf('-')).equals("- (A)") && !companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                    requestJson.put("requestType", "user");
                    Application.loginInfo.setcreatedBy("user");

                } else {
                    requestJson.put("requestType", "admin");
                    Application.loginInfo.setcreatedBy("admin");
                }

            } catch (Exception e) {
                e.printStackTrace();
                requestJson.put("requestType", "user");
                Application.loginInfo.setcreatedBy("user");
            }

            // Only the logged copy drops both password fields; the request body is built from the
            // original object, which keeps them.
            JSONObject loggedJson = new JSONObject(requestJson.toString());
            loggedJson.remove("password");
            loggedJson.remove("passwordNew");
            Log.e("Login json", loggedJson.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson.toString());
            Call<ResponseBody> call = Application.apiClient.getLoginUser(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {

                        try {
                            String jsonData = response.body().string();
                            Log.e("user_response", "======" + jsonData);

                            JSONObject jsonObject = new JSONObject(jsonData);

                            // Only the first entry of userResultList is used.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject object = jsonObject.getJSONArray("userResultList").getJSONObject(0);

                                Log.e("Insidecondition", "One");
                                // Glide caches, login info and the four local stores are reset
                                // before any value of the new account is written; doing it
                                // afterwards would wipe those values.
                                new clearGlide().execute();
                                Application.loginInfo.clearUserDetails();
                                Application.db.doDelete();
                                Application.kallDataBase.doDelete();
                                CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                                CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
                                // The stored password is read from switchPasswordField rather than
                                // from the request, so the popup's field must still hold what was
                                // sent.
                                Application.loginInfo.setUserIdPassword(object.getString("kpostID"), switchPasswordField.getText().toString().trim(), object.getString("firstName"), object.getString("lastName"));
                                Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                                Application.loginInfo.setIsBackupAdmin(object.getString("isBackUpAdmin"));
                                Application.loginInfo.setmaxMembCount(object.getString("maximumMembersCount"));
                                Log.i("Admin_Login_Count", object.getString("maximumMembersCount"));
                                Application.loginInfo.setExpiryDate(object.getString("expireDate"));
                                Application.loginInfo.setAdmin(object.getString("admin"));
                                Application.loginInfo.setIsCreateGroupAccess(object.getString("isCreateGroupAccess"));
                                Application.loginInfo.setCompanyLogoImage(object.getString("companyLogo"));
                                Application.loginInfo.setCurrentPlan(object.getString("currentPlan"));
                                // createdBy is derived again from the company name after the clear
                                // calls, with the same suffix rule; a name without '-' throws here
                                // and leaves the value set before the request.
                                try {
                                    if (!companyName.substring(companyName.lastIndexOf('-')).equals("- (A)")) {
                                        if (!companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                                            Application.loginInfo.setcreatedBy("user");

                                        } else {
                                            Application.loginInfo.setcreatedBy("admin");
                                        }
                                    } else {
                                        Application.loginInfo.setcreatedBy("admin");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The access code is kept only when the key is present and not the
                                // literal (null).
                                if (!object.isNull("accessCode") && !object.getString("accessCode").equals("(null)")) {
                                    Application.loginInfo.setUserAccessCode(object.getString("accessCode"));
                                }

                                // Profile fields sit in their own try, so a missing userProfile
                                // key skips only these settings and the steps below still run.
                                try {
                                    Application.loginInfo.setUserDetails(object.getString("dateOfBirth"), object.getString("gender"), object.getString("mobileNumber"), object.getJSONObject("userProfile").getString("companyName"),
                                            object.getJSONObject("userProfile").getString("presentAddress"), object.getJSONObject("userProfile").getString("designation"), object.getInt("companyId"),
                                            object.getJSONObject("userProfile").getString("officeType"));
                                    Application.loginInfo.setuserProfileStatus(object.getJSONObject("userProfile").getString("profileStatus"));
                                    Application.loginInfo.setProfileImage(object.getJSONObject("userProfile").getString("profileImage"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String userName = Application.loginInfo.getUserId();
                                // loginInfo1 keeps its kpostId once set; only an empty value takes
                                // the new user id.
                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(userName);
                                }
                                Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");

                                new GetContactsFromServer().getContacts(getContext(), getActivity(), 1);

                            } else {
                                // A non-success status shows the server's result text and leaves
                                // local data untouched.
                                Toast.makeText(getContext(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.e("onfailed", " " + response.toString());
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
     * Tells the server the device is logging out, then opens the admin or user login screen
     * depending on createdBy and finishes the activity. Both the response and the failure
     * callbacks navigate, and the response path does not check the status, so the screen is left
     * whatever the server answers.
     */
    private void logoutUser() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("kpostID", Application.loginInfo.getUserId());
            requestJson.put("deviceType", "Android");
            requestJson.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            requestJson.put("remarks", "Android" + "(" + Application.loginInfo.getUserId() + ")");
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson.toString());
            Call<ResponseBody> call = Application.apiClient.doUserLogOut(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // The isLoggedIn flags of the target login activity are cleared before it
                        // is started.
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    try {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(getActivity(), AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // copies every key of json2 into json1 and returns json1
    public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) {
        try {
            Iterator iterator = json2.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // put replaces an existing key, so json2's value wins on a clash; in add_user both
                // objects carry kpostID and the profile's value remains. An exception part-way
                // leaves json1 partly merged.
                json1.put(key, json2.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json1;
    }


    /**
     * Replaces both device lists with new ones, then adds each entry's deviceType when the key is
     * present and its logintime always; a missing logintime throws JSONException to the caller.
     */
    private void parseJsonArray(JSONArray jsonArray) throws JSONException {
        devicelist = new ArrayList<String>();
        deviceTImelist = new ArrayList<String>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            if (jsonObject.has("deviceType")) {
                devicelist.add(jsonObject.getString("deviceType"));
            }
            deviceTImelist.add(jsonObject.getString("logintime"));
        }

        if (devicelist.size() > 0) {
            // Always fails here; the caller catches and logs the exception.
            throw new NullPointerException();
        }


    }

    /**
     * Shows one row per device-list entry with an icon and the login date and time. The lists are
     * read through the static accessors on every call, so a list replaced by parseJsonArray after
     * construction is still picked up.
     */
    public class LoginDetailAdapter extends RecyclerView.Adapter<LoginDetailAdapter.LoginDetailsHolder> {

        private LoginDetailAdapter() {
        }

        @Override
        public LoginDetailsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with a null parent ignores the layout parameters declared on the XML root.
            View view = inflater.inflate(R.layout.child_login_details, null);
            return new LoginDetailsHolder(view);
        }

        @Override
        public void onBindViewHolder(LoginDetailsHolder holder, int position) {

            if (getDeviceList(UserManagementMobile.this).size() > 0) {

                holder.deviceText.setText((new StringBuilder().append("Login on ").append((String) getDeviceList(UserManagementMobile.this).get(position))).toString());
                holder.deviceText.setTypeface(getThemeTypeface(UserManagementMobile.this));
                // Matching ignores case: ios and Android get the phone icon, Android Tab and
                // iOS_Simulator the tablet icon, Web the laptop icon; any other type keeps
                // whatever icon the layout or a recycled row had.
                if (((String) getDeviceList(UserManagementMobile.this).get(position)).equalsIgnoreCase("ios")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }

                if (((String) getDeviceList(UserManagementMobile.this).get(position)).equalsIgnoreCase("Android")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }

                if (((String) getDeviceList(UserManagementMobile.this).get(position)).equalsIgnoreCase("Android Tab")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }


                if (((String) getDeviceList(UserManagementMobile.this).get(position)).equalsIgnoreCase("Web")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_laptop);
                }

                if (((String) getDeviceList(UserManagementMobile.this).get(position)).equalsIgnoreCase("iOS_Simulator")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }

                // Time and date come from the time list at the same position, which assumes both
                // lists line up.
                holder.loginTimeText.setText(Comman.getTimeFromDate((String) getDeviceTimeList(UserManagementMobile.this).get(position)));
                holder.loginDateText.setText(Comman.getDateFromDate((String) getDeviceTimeList(UserManagementMobile.this).get(position)));
            }

        }

        @Override
        public int getItemCount() {
            return getDeviceList(UserManagementMobile.this).size();
        }

        public class LoginDetailsHolder extends RecyclerView.ViewHolder {


            public ImageView deviceIcon;
            public TextView deviceText, loginDateText, loginTimeText;

            public LoginDetailsHolder(View itemView) {
                super(itemView);

                deviceIcon = itemView.findViewById(R.id.img_login_details_icon);
                deviceText = itemView.findViewById(R.id.txt_login_details_device);
                loginDateText = itemView.findViewById(R.id.txt_login_details_date);
                loginTimeText = itemView.findViewById(R.id.txt_login_details_time);


            }
        }
    }

    /**
     * Reads the selected gender but keeps nothing; the save handlers query the spinner directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        String item = genderSpinner.getSelectedItem().toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the companies linked to a mobile number and shows them in a bottom sheet. On SUCCESS
     * the value field, itself a JSON string, is parsed again as an array, and the entries are
     * sorted by lower-cased name before the sheet is built into addUserDialog. Any other status
     * shows nothing. Returns true once queued.
     */
    private boolean company_list(String mobileNumber) {

        try {

            JSONObject requestJson = new JSONObject();
            requestJson.put("mobileNumber", mobileNumber);

            RequestBody body = RequestBody.create(MediaType.parse(""), requestJson.toString());
            Call<ResponseBody> call = Application.apiClient.companyDetails(Comman.basic, body);

            Log.e("company", requestJson.toString() + call);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // switchAccountLayout is made non-clickable by its own click listener and made
                    // clickable again here and in onFailure, so a second tap cannot queue a second
                    // lookup while one is pending.
                    switchAccountLayout.setClickable(true);
                    Log.e("onResposne", response.toString());

                    if (response.isSuccessful()) {
                        try {

                            String registerUserResult = response.body().string();

                            JSONObject jsonObject = new JSONObject(registerUserResult);
                            companyNameMap = new HashMap<>();
                            companyList = new ArrayList<>();

                            if (jsonObject.getString("status").equals("SUCCESS")) {
                                JSONArray companyDetailsJsonArray = new JSONArray(jsonObject.getString("value"));

                                for (int j = 0; j < companyDetailsJsonArray.length(); j++) {
                                    JSONObject companyDetails = (JSONObject) companyDetailsJsonArray.get(j);
                                    // The casts expect companyId and unReadMessageCount as
                                    // integers and companyName as a string; any other type throws,
                                    // and the catch skips showing the sheet.
                                    companyNameMap.put((Integer) companyDetails.get("companyId"), (String) companyDetails.get("companyName"));


                                    int unreadMessage = (Integer) companyDetails.get("unReadMessageCount");
                                    String companyName = (String) companyDetails.get("companyName");

                                    int companyId = (Integer) companyDetails.get("companyId");
                                    CompanyList companyList1 = new CompanyList();

                                    companyList1.setCompanyId(companyId);
                                    companyList1.setCompanyName(companyName);
                                    companyList1.setUnreadMessage(unreadMessage);
                                    companyList.add(companyList1);

                                }

                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(final CompanyList object1, final CompanyList object2) {
                                        return object1.getCompanyName().toLowerCase().compareTo(object2.getCompanyName().toLowerCase());
                                    }
                                });

                                addUserDialog = new Dialog(getContext(), R.style.DialogTheme);
                                addUserDialog.setContentView(R.layout.company_list_layout_new);

                                TextView cancelText = addUserDialog.findViewById(R.id.txt_cancel);
                                RecyclerView companyListRecycleView = addUserDialog.findViewById(R.id.company_list);
                                TextView txtCompanyName = addUserDialog.findViewById(R.id.txt_company_name);
                                // With exactly one company the sheet's heading changes to Closed
                                // Communication Group.
                                if (companyList.size() == 1) {
                                    txtCompanyName.setText("Closed Communication Group");
                                }

                                companyListAdapter = new UserCompanyListAdapterAdmin(companyList, UserManagementMobile.this, getContext(), getActivity(), accountSwitcher);
                                companyListRecycleView.setAdapter(companyListAdapter);
                                companyListRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

                                switchAccountLayout.setClickable(true);

                                // Copies the window attributes and pins the sheet to the bottom at
                                // full width and content height, with its own animation style.
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                layoutParams.copyFrom(addUserDialog.getWindow().getAttributes());
                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.windowAnimations = R.style.DialogAnimation;
                                addUserDialog.getWindow().setAttributes(layoutParams);

                                cancelText.setOnClickListener(new View.OnClickListener() {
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

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    switchAccountLayout.setClickable(true);
                }
            });
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears Glide's caches: the disk cache in doInBackground and the memory cache in
     * onPostExecute, because Glide requires disk clearing off the main thread and memory clearing
     * on it.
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
     * Requests the phone-state and contact permissions with the static fragment as listener, which
     * is this instance once onCreateView has run.
     */
    private void askForPermissions() {
        new Permission(getContext())
                .setPermissionListener(UserManagementMobile.fragment)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)
                .check();

    }

    /**
     * On API 21 and above a secure lock screen starts the device-credential prompt, and its result
     * in onActivityResult loads the contacts; without a secure lock screen the user gets a message
     * and nothing loads. Below API 21 nothing follows the toast.
     */
    @Override
    public void onPermissionGranted() {
        Toast.makeText(getContext(), "Permission Granted", Toast.LENGTH_SHORT).show();

        if (Build.VERSION.SDK_INT >= 21) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (mKeyguardManager.isKeyguardSecure()) {
                Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(getString(R.string.unlock_screen), getString(R.string.unlock_screen));
                startActivityForResult(intent, INTENT_AUTHENTICATE);
            } else {
                Comman.commanToast(getContext(), "Please Set the Security Access in your Device to use this option");
            }
        }


    }


    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        Comman.commanToast(getContext(), "Permission Denied  Please permission allow to work");
    }

    /**
     * Sends one SMS to the member's mobile saying their access under that id and designation was
     * revoked on today's date, ending with the company name. The reply is parsed but not used, and
     * failures are silent.
     */
    private void sms_sendNotification(DirectoryDetails directoryDetails) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("actualMessage", "Your Access to QuareZo Id " + directoryDetails.getKpostID() + " (" + directoryDetails.getUserDesignation() + ")"
                    + " stands revoked on " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " - QuareZo Admin (" + Application.loginInfo.getCompany() + ")");
            jsonObject.put("mobileNumber", directoryDetails.getUserMobile());
            jsonArray.put(jsonObject);

            RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonArray.toString());

            Call<ResponseBody> call = Application.apiClient.sendSmsNotification(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {

                            String stringResponse = response.body().string();

                            JSONObject jsonObject = new JSONObject(stringResponse);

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
     * Only the credential request is handled: success records the confirmation in login info and
     * loads the contacts, any other result shows a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_AUTHENTICATE) {
            if (resultCode == Activity.RESULT_OK) {
                Application.loginInfo.setProminentDisclosureAuthentication();
                GetContactsIntoArrayList();
            } else {
                Comman.commanToast(getContext(), "Please Allow Security Access in your Device to use this option");
            }

        }
    }

    /**
     * Replaces the dashboard frame with a new dashboard fragment without adding to the back stack.
     */
    @Override
    public void onBackPressed() {
        getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
    }

    /**
     * Reads every phone row from the contacts provider, normalises each number and name, skips
     * duplicates and the user's own number, sorts by name and installs a new MobileContactAdapter
     * on the contact list, closing the cursor at the end.
     */
    @TargetApi(24)
    private void GetContactsIntoArrayList() {
        namelist = new HashMap<>();
        storeContactList.clear();
        storeContactList = new ArrayList<>();

        contactsCursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);
        while (contactsCursor.moveToNext()) {
            contactName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contactPhone = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            // Normalisation trace: +91 12345-67890 loses every +91, the dash and the spaces and
            // becomes 1234567890. After the non-alphanumeric pass no plus sign remains, so the
            // last rule only strips a leading 00: 0012345678 becomes 12345678.
            contactPhone = contactPhone.replace("+91", "");
            contactPhone = contactPhone.replaceAll("-", "");
            contactPhone = contactPhone.replaceAll(" ", "");
            contactPhone = contactPhone.replaceAll("[^a-zA-Z0-9]", "");
            contactPhone = contactPhone.replaceAll("(.)(\\++)(.)", "$1$3");
            contactPhone = contactPhone.replaceAll("(^0{2}|^\\+)(.+)", "$2");
            contactName = contactName.replaceAll("(/[^a-zA-Z0-9]/g, \"\")", "");
            // Non-ASCII characters are removed from the name, so an accented letter disappears
            // rather than being replaced.
            contactName = contactName.replaceAll("[^\\p{ASCII}]", "");

            // A number already in either map is skipped. Any non-empty number other than the
            // user's own enters namelist, while the list also needs at least 8 characters, so
            // 1234567 is remembered as seen but not listed.
            if (!namelist.containsKey(contactPhone) && !namelist1.containsKey(contactPhone)) {
                if (!TextUtils.isEmpty(contactPhone) && !contactPhone.equals(Application.loginInfo.getusermobileno())) {
                    namelist.put(contactPhone, contactName);
                }
                MobileContacts mobileContacts = new MobileContacts();

                mobileContacts.setName(Comman.capitalize(contactName));
                mobileContacts.setPhonenumber(contactPhone);
                if (contactPhone.length() >= 8 && !TextUtils.isEmpty(contactPhone) && !contactPhone.equals(Application.loginInfo.getusermobileno()))
                    storeContactList.add(mobileContacts);
            }
        }

        // Sorting compares lower-cased names, so letter case does not affect the order.
        Collections.sort(storeContactList, new Comparator<MobileContacts>() {
            @Override
            public int compare(final MobileContacts object1, final MobileContacts object2) {
                return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
            }
        });
        mobileContactAdapter = new MobileContactAdapter(storeContactList, getContext());
        mobile_contact_list.setAdapter(mobileContactAdapter);
        contactsCursor.close();
    }

    /**
     * Without the contact permission it shows the disclosure dialog, whose Agree button leads
     * through the permission request and credential check before contacts load; with the
     * permission already granted it loads at once, without the credential check.
     */
    private void GetContactsIntoArrayListNew() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            showDialogProminentDisplay();
        } else {
            GetContactsIntoArrayList();
        }
    }

    /**
     * Records that the disclosure was shown before displaying it. The dialog cannot be cancelled
     * by back or by touching outside; Skip only closes it, Agree closes it and requests the
     * permissions. Exceptions are swallowed, so a failure here shows nothing.
     */
    private void showDialogProminentDisplay() {
        try {
            Application.loginInfo.setProminentDisclosure();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.dialog_invite_contact_new, null);

            TextView inviteTextView = view.findViewById(R.id.txt_link_policy_data_policy);
            inviteTextView.setMovementMethod(LinkMovementMethod.getInstance());
            ArrayList<String> clickableText = new ArrayList<>();
            clickableText.add("Privacy Policy");
            SpannableStringBuilder spanneableTxt = addClickablePart("Find Out More  Privacy Policy", clickableText);
            inviteTextView.setText(spanneableTxt, TextView.BufferType.SPANNABLE);
            Button dialogSkip = view.findViewById(R.id.btn_skip_cancel);
            Button dialogInvite = view.findViewById(R.id.btn_invite);

            final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);

            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialogInvite.setText(" Agree ");
            dialogSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    requestContactPermissions(UserManagementMobile.this);

                }
            });

            dialog.show();

        } catch (Exception e) {
        }


    }

    /**
     * Attaches a link to every occurrence of each phrase. In Find Out More  Privacy Policy the
     * phrase starts at 15 and ends at 29, the string's end, so the next search returns -1 and the
     * loop stops. Data Policy opens the data page, Privacy Policy the privacy page and anything
     * else the terms page; the TextView needs LinkMovementMethod, which the caller sets, for taps
     * to reach the span.
     */
    private SpannableStringBuilder addClickablePart(String str, ArrayList<String> clickableText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        for (final String linkText : clickableText) {
            int start = str.indexOf(linkText);

            while (start != -1) {
                final int end = start + linkText.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent;
                        if (linkText.equals("Data Policy")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/data-policy.html"));
                        } else if (linkText.equals("Privacy Policy")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy-policy.html"));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/terms-and-conditions.html"));
                        }

                        startActivity(intent);
                    }
                };

                ssb.setSpan(clickableSpan, start, end, 0);
                start = str.indexOf(linkText, end);
            }
        }
        return ssb;
    }

    @Override
    public void onItemClickSearch(int position) {
        // Always fails.
        throw new NullPointerException();
    }

    /**
     * Lists device contacts with a single-choice radio button. mobileList is what is shown;
     * storeContact is a copy taken in the constructor and is the source for filtering. Picking a
     * row records its name and number in the fragment and shows the next and cancel bar.
     */
    public class MobileContactAdapter extends RecyclerView.Adapter<MobileContactAdapter.MyViewHolder> {

        private ArrayList<MobileContacts> mobileList = new ArrayList<>();
        /**
         * Position of the chosen row, -1 for none. Filtering does not reset it, so afterwards it
         * refers to a position in the filtered list.
         */
        private int lastSelectedPosition = -1;
        private ArrayList<MobileContacts> storeContact = new ArrayList<MobileContacts>();
        private Context mContext;

        public MobileContactAdapter(ArrayList<MobileContacts> mobileList, Context context) {
            this.mobileList = mobileList;
            mContext = context;
            if (mobileList != null) {
                storeContact.addAll(this.mobileList);
            }
        }

        @Override
        public MobileContactAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_mobile_contact, parent, false);

            return new MobileContactAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MobileContactAdapter.MyViewHolder holder, final int position) {
            holder.contactNameText.setText(mobileList.get(position).getName());
            holder.contactMobileText.setText(mobileList.get(position).getPhonenumber());
            // Checking the radio only at the stored position keeps a single selection across
            // recycled rows.
            holder.selectRadio.setChecked(lastSelectedPosition == position);

        }

        @Override
        public int getItemCount() {
            return mobileList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView contactNameText, contactMobileText;

            public RadioButton selectRadio;

            public ImageView checkboxIcon;

            public MyViewHolder(View itemView) {
                super(itemView);


                contactNameText = itemView.findViewById(R.id.txt_contact);
                contactMobileText = itemView.findViewById(R.id.txt_mobile);
                selectRadio = itemView.findViewById(R.id.img_select);

                // Each new holder overwrites this fragment field, so it ends up pointing at the
                // view of the last holder created.
                mobileContactView = itemView.findViewById(R.id.mobile_view);
                checkboxIcon = itemView.findViewById(R.id.img_checkbox);
                contactNameText.setTypeface(Application.robotoMediumTypeface);
                contactMobileText.setTypeface(Application.robotoMediumTypeface);

                selectRadio.setVisibility(View.VISIBLE);
                checkboxIcon.setVisibility(View.GONE);

                selectRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dashboardIconsLayout.setVisibility(View.GONE);
                        nextCancelLayout.setVisibility(View.VISIBLE);
                        // getAdapterPosition gives the row's current position;
                        // notifyDataSetChanged then rebinds every row so the previously chosen
                        // radio is unchecked.
                        lastSelectedPosition = getAdapterPosition();
                        notifyDataSetChanged();


                        // Name and number are read back from the row's text views, so they are
                        // exactly what onBindViewHolder displayed.
                        setMobileFirstname(UserManagementMobile.this, contactNameText.getText().toString());
                        setMobilePhonenumber(UserManagementMobile.this, contactMobileText.getText().toString());
                    }
                });

            }
        }

        /**
         * Keeps contacts whose lower-cased name contains the text, which the caller lower-cases,
         * so ra matches Radio and Parade. clear() empties the list object the adapter was built
         * with, the fragment's storeContactList, before a new list replaces mobileList; filtering
         * still works because it reads storeContact. Empty text only notifies; the search watcher
         * reloads contacts in that case.
         */
        public void sortData(String text) {
            if (text.length() > 0) {
                mobileList.clear();
                mobileList = new ArrayList<>();
                for (int i = 0; i < storeContact.size(); i++) {
                    MobileContacts mobileContacts = storeContact.get(i);
                    try {
                        if (mobileContacts.getName().toLowerCase().contains(text)) {
                            mobileList.add(mobileContacts);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Reuses the call-confirmation layout with its title and text replaced. Confirm starts
     * logoutUser without dismissing the dialog; Cancel dismisses it.
     */
    private void logoutAlertDialog() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_kall_connect, null);
        TextView inviteTextView = view.findViewById(R.id.kall_dialog_subtitle);
        TextView logoutTitle = view.findViewById(R.id.kall_dialog_title);
        logoutTitle.setText("Alert");
        inviteTextView.setText("Are you sure, do you want to Logout ?");

        Button dialogSkip = view.findViewById(R.id.btn_kall_cancel);
        Button dialogInvite = view.findViewById(R.id.btn_kall);

        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);

        dialog.setContentView(view);

        dialog.setCancelable(false);

        dialogInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callLogoutUser(UserManagementMobile.this);

            }
        });

        dialogSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Shows name, created date and modified date for each entry of loginHistoryArray; the
     * DirectoryDetails passed in is stored, but rows come only from that array.
     */
    public class UserHistoryAdapter extends RecyclerView.Adapter<UserHistoryAdapter.MyViewHolder> {

        private DirectoryDetails historyList;

        private Context mContext;

        public UserHistoryAdapter(DirectoryDetails categoryList, Context context) {
            this.historyList = categoryList;
            mContext = context;
        }

        @Override
        public UserHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_history, parent, false);

            return new UserHistoryAdapter.MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(UserHistoryAdapter.MyViewHolder holder, int position) {
            try {
                // Each row is parsed into the shared requestJson field; a missing key throws
                // JSONException, which is caught and leaves the row with its recycled text.
                requestJson = new JSONObject(loginHistoryArray.getString(position));

                Log.i("PositionJsonArry", String.valueOf(loginHistoryArray.length()));
                Log.e("String_Value", String.valueOf(loginHistoryArray));
                holder.firstNameText.setText(requestJson.getString("firstName"));
                holder.createDateText.setText(formatDisplayDate(requestJson.getString("createdDate")));
                holder.modifiedDateText.setText(formatDisplayDate(requestJson.getString("modifiedDate")));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null history array counts as no rows.
            if (loginHistoryArray != null) {
                return loginHistoryArray.length();
            } else {
                return 0;
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView firstNameText, createDateText, modifiedDateText;

            public MyViewHolder(View itemView) {
                super(itemView);

                firstNameText = itemView.findViewById(R.id.txt_firstName);
                createDateText = itemView.findViewById(R.id.txt_createDate);
                modifiedDateText = itemView.findViewById(R.id.txt_modified_date);

                firstNameText.setTypeface(Application.robotoMediumTypeface);
                createDateText.setTypeface(Application.robotoMediumTypeface);
                modifiedDateText.setTypeface(Application.robotoMediumTypeface);

            }
        }
    }

    /**
     * Reorders yyyy-MM-dd HH:mm:ss into dd-MM-yyyy HH:mm:ss, using the default time zone on both
     * sides, so the clock time is unchanged. Empty input gives --; text that does not parse gives
     * null, which TextView.setText shows as empty.
     */
    public String formatDisplayDate(String dateString) {

        try {
            if (KPOSTValidation.isEmpty(dateString)) {
                return "--";
            }

            SimpleDateFormat sdfIncoming = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateIncoming = sdfIncoming.parse(dateString);
            SimpleDateFormat sdfFinal = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String incomeDateString = sdfFinal.format(dateIncoming);

            return incomeDateString;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the ordinary members. visibleMembers and directories start as the very list passed in;
     * dumpsearchList is a copy used for filtering and for restoring after a search.
     */
    public class GetUserAdapter extends RecyclerView.Adapter<GetUserAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {


        public ArrayList<DirectoryDetails> visibleMembers = new ArrayList<DirectoryDetails>(), directories;
        public final UserManagementMobile fragment = UserManagementMobile.this;
        private ArrayList<DirectoryDetails> dumpsearchList = new ArrayList<DirectoryDetails>();

        private Context mContext;

        public GetUserAdapter(ArrayList<DirectoryDetails> mVisibleMembers, Context context) {


            visibleMembers = directories = mVisibleMembers;
            mContext = context;
            // Copying only when non-empty leaves dumpsearchList empty otherwise, and sortData then
            // finds nothing.
            if (visibleMembers.size() > 0) {
                dumpsearchList.addAll(visibleMembers);
            }
        }

        @Override
        public GetUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newuser_list, parent, false);

            return new GetUserAdapter.MyViewHolder(itemView);

        }

        /**
         * Appends the member to loginHistoryArray when active, with the literal null as modified
         * date; loginHistoryArray must already be assigned.
         */
        public JSONArray buildMemberJson(DirectoryDetails details) throws JSONException {
            JSONObject jsonObject3;

            if (details.getActiveStatus().equalsIgnoreCase("Yes")) {
                jsonObject3 = new JSONObject();
                jsonObject3.put("firstName", details.getUserContactName());
                jsonObject3.put("createdDate", details.getUserCreateDate());
                jsonObject3.put("modifiedDate", "null");

                loginHistoryArray.put(jsonObject3);
            }
            return loginHistoryArray;
        }

        @Override
        public void onBindViewHolder(GetUserAdapter.MyViewHolder holder, int position) {
            // The whole bind sits in one try: a null name, display name or designation makes
            // capWordFirstLetter throw, and the row keeps whatever the recycled view showed for
            // the fields not yet set. Each bind also overwrites memberCountStart with the number
            // of visible rows.
            try {
                memberCountStart = visibleMembers.size();
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    holder.kpostNameText.setTextColor(Color.parseColor(themeColors.get(1)));
                } else {
                    holder.kpostNameText.setTextColor(Color.parseColor("#537da3"));
                }
                Log.e("UserName", visibleMembers.get(position).getUserContactName());
                holder.kpostNameText.setText(capWordFirstLetter(visibleMembers.get(position).getUserContactName()) + " " + capWordFirstLetter(visibleMembers.get(position).getUserContactDisplayName()));
                holder.mobileNumberText.setText(visibleMembers.get(position).getUserMobile());

                if (!KPOSTValidation.isEmpty(visibleMembers.get(position).getUserDesignation())){
                    Log.e("designation",visibleMembers.get(position).getUserDesignation());
                    holder.employeeNameText.setVisibility(View.VISIBLE);
                    holder.employeeNameText.setText(capWordFirstLetter(visibleMembers.get(position).getUserDesignation()));
                }else {
                    holder.employeeNameText.setVisibility(View.GONE);
                }

                // Rows whose activeStatus is no are on hold: Company offices blank the name and
                // mobile, Group of Members offices blank the mobile and show Hold in place of the
                // designation.
                if (visibleMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        holder.kpostNameText.setText("");
                        holder.mobileNumberText.setText("");
                    }
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        holder.mobileNumberText.setText("");
                        holder.employeeNameText.setVisibility(View.VISIBLE);
                        holder.employeeNameText.setText("Hold");
                    }

                }


                // This default listener opens the dialog in re-allocate mode. It calls
                // displayAddMemberDialog before setting allocate_dialog and reallocate, so that
                // dialog's prefill branches see the flags as they were before this click, and the
                // header text set afterwards replaces the one the dialog chose.
                holder.userLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        addMemberText.setText("Allocate");
                        displayAddMemberDialog();
                        allocate_dialog = true;
                        allMembers.clear();
                        reallocate = true;
                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                            userDesignation = true;
                            headerText.setText("Re allocate Employee");
                            designationField.setText((visibleMembers.get(position).getUserDesignation()));
                        } else {
                            headerText.setText("Re allocate Member");
                            designationLayout.setVisibility(View.GONE);
                            designationView.setVisibility(View.GONE);
                            kpostIdLayout.setVisibility(View.GONE);
                            kpostIdView.setVisibility(View.GONE);

                            subRelationLayout.setVisibility(View.VISIBLE);
                            subRelationView.setVisibility(View.VISIBLE);

                        }
                    }
                });
                // Active rows open the member action sheet; on-hold rows keep the re-allocate dialog above.
                if (!visibleMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) holder.userLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1(this, position, holder));

                // Terminating reuses the add_newuser endpoint with activeStatus No and the Removal
                // marker, copying the member's stored fields into the request. On SUCCESS it sends
                // the revocation SMS, fetches contacts again and reloads the list after 1.5
                // seconds, returning early so the progress dialog stays until reload_list closes
                // it; every other path closes it at once.
                holder.addTerminateIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Comman.showProgressDialogo(getContext(), "Updating details for terminating user");
                        try {
                            JSONArray requestJsonArray = new JSONArray();

                            JSONObject requestJson = new JSONObject();
                            JSONObject signUpJson = new JSONObject();
                            JSONObject profileJson = new JSONObject();


                            signUpJson.put("kpostID", visibleMembers.get(position).getKpostID());
                            signUpJson.put("firstName", visibleMembers.get(position).getUserContactName());
                            signUpJson.put("mobileNumber", visibleMembers.get(position).getUserMobile());
                            signUpJson.put("age", visibleMembers.get(position).getUserAge());
                            signUpJson.put("requestType", "user");
                            signUpJson.put("createdBy", "user");
                            signUpJson.put("activeStatus", "No");
                            signUpJson.put("email", visibleMembers.get(position).getUserEmail());
                            signUpJson.put("companyId", visibleMembers.get(position).getCompanyId());
                            signUpJson.put("admin", Application.loginInfo.getUserId());
                            signUpJson.put("isBackUpAdmin", "false");
                            signUpJson.put("actualMessage", "Removal");

                            profileJson.put("kpostID", visibleMembers.get(position).getKpostID());
                            profileJson.put("designationID", visibleMembers.get(position).getUserDesignationId() + "");
                            profileJson.put("companyName", visibleMembers.get(position).getUserCompany());
                            profileJson.put("officeType", visibleMembers.get(position).getOfficeType());
                            profileJson.put("refertype", visibleMembers.get(position).getUserRefererType());
                            profileJson.put("birthDate", visibleMembers.get(position).getUserDOB());
                            profileJson.put("anniversaryDate", visibleMembers.get(position).getUserAnniversary());
                            profileJson.put("bloodType", visibleMembers.get(position).getUserBloodGroup());
                            profileJson.put("presentAddress", visibleMembers.get(position).getUserPresentAdd());
                            profileJson.put("permanentAddress", visibleMembers.get(position).getUserPermanentAdd());
                            profileJson.put("profileStatus", visibleMembers.get(position).getActiveStatus());

                            // Company offices send the stored designation, other offices the
                            // display name.
                            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                                profileJson.put("designation", visibleMembers.get(position).getUserDesignation());
                            } else {
                                profileJson.put("designation", visibleMembers.get(position).getUserContactDisplayName());
                            }

                            requestJson.put("signUpDetails", signUpJson);
                            requestJson.put("userProfileDetails", profileJson);

                            requestJsonArray.put(requestJson);

                            RequestBody body = RequestBody.create(MediaType.parse(""), requestJsonArray.toString());
                            Call<ResponseBody> call = Application.apiClient.add_newuser(Comman.basic, body);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    if (response.isSuccessful()) {

                                        try {
                                            String responseString = response.body().string();

                                            JSONObject object = new JSONObject(responseString);

                                            if (object.getString("status").equalsIgnoreCase("SUCCESS")) {
                                                Comman.commanToast(getContext(), object.getString("value"));

                                                callSmsSendNotification(UserManagementMobile.this, visibleMembers.get(position));

                                                Application.getContactsFromServer.getContacts();
                                                Comman.showProgressDialogo(getContext(), "Please wait...");

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        reloadList(UserManagementMobile.this);
                                                    }
                                                }, 1500);
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Comman.hideProgressDialog();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Comman.hideProgressDialog();
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                            Comman.hideProgressDialog();
                        }


                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return visibleMembers.size();
        }

        /**
         * Row views. The primary, secondary, status and designation names are aliases for views
         * already found, and the action icons are tinted once, at creation, with theme colour 1 or
         * the fallback colour.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView kpostNameText, employeeNameText, mobileNumberText, adminText, activeStatusText;

            public ImageView editUserIcon, terminateIcon, resetPasswordIcon, historyIcon, addTerminateIcon;

            public RelativeLayout userLayout;
            public View terminatedView, primaryActionView, secondaryActionView, statusView;
            public TextView primaryText, secondaryText, designationText;

            public MyViewHolder(View itemView) {
                super(itemView);

                kpostNameText = itemView.findViewById(R.id.txt_kpostname);
                employeeNameText = itemView.findViewById(R.id.txt_employeename);
                mobileNumberText = itemView.findViewById(R.id.txt_mobilenumber);
                editUserIcon = itemView.findViewById(R.id.img_edt_user);
                terminateIcon = itemView.findViewById(R.id.img_edt_terminate);
                resetPasswordIcon = itemView.findViewById(R.id.img_edt_resetpwsd);
                historyIcon = itemView.findViewById(R.id.img_edt_history);
                addTerminateIcon = itemView.findViewById(R.id.img_add_terminate);


                LinearLayout iconLayout = itemView.findViewById(R.id.layout_icon);
                LinearLayout adminLayout = itemView.findViewById(R.id.layout_admin);
                adminText = itemView.findViewById(R.id.txt_admin);
                activeStatusText = itemView.findViewById(R.id.txt_activestatus);

                RelativeLayout mobileLayout = itemView.findViewById(R.id.mobile_layout);
                userLayout = itemView.findViewById(R.id.newuser_layout);
                // These aliases point at the same view objects, so changing one changes what the
                // other name shows.
                terminatedView = activeStatusText; primaryActionView = terminateIcon; secondaryActionView = addTerminateIcon; statusView = iconLayout;
                primaryText = kpostNameText; secondaryText = mobileNumberText; designationText = employeeNameText;

                kpostNameText.setTypeface(Application.robotoMediumTypeface);
                employeeNameText.setTypeface(Application.robotoMediumTypeface);
                mobileNumberText.setTypeface(Application.robotoMediumTypeface);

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


        /**
         * Search over members. With text, the current list is cleared, which also empties the list
         * the adapter was built with, and a new list gets each dumpsearchList entry that has a
         * kpostID and whose designation, display name, contact name or mobile contains the text;
         * dri matches the designation driver. A null field throws before later fields are checked,
         * so that entry is skipped. Empty text refills from dumpsearchList, and no result shows a
         * message.
         */
        public void sortData(String text) {
            text = text.toLowerCase();
            if (text.length() > 0) {
                visibleMembers.clear();
                visibleMembers = directories = new ArrayList<>();
                for (int i = 0; i < dumpsearchList.size(); i++) {
                    DirectoryDetails mVisibleMembers = dumpsearchList.get(i);
                    if (!TextUtils.isEmpty(mVisibleMembers.getKpostID())) {
                        try {
                            if (mVisibleMembers.getUserDesignation().toLowerCase().contains(text) || mVisibleMembers.getUserContactDisplayName().toLowerCase().contains(text) || mVisibleMembers.getUserContactName().toLowerCase().contains(text) || mVisibleMembers.getUserMobile().toLowerCase().contains(text)) {
                                visibleMembers.add(mVisibleMembers);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                visibleMembers.clear();
                visibleMembers.addAll(dumpsearchList);
            }
            if (visibleMembers.size() == 0) {
                Comman.commanToast(getContext(), "No members found");
            }
            notifyDataSetChanged();

        }

        /**
         * Reads the spinner but keeps nothing.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            String item = genderSpinner.getSelectedItem().toString();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Lists admins and backup admins. Binding and the row count use the fragment's subAdmins field
     * directly; the constructor's list and visibleAdmins are stored but not read here, which
     * matches while subAdmins is the list passed in, as onCreateView does.
     */
    public class AdminSubAdminAdapter extends RecyclerView.Adapter<AdminSubAdminAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {

        private ArrayList<DirectoryDetails> admin_subadmin = new ArrayList<DirectoryDetails>();
        public ArrayList<DirectoryDetails> visibleAdmins = new ArrayList<DirectoryDetails>();
        public final UserManagementMobile fragment = UserManagementMobile.this;
        private ArrayList<MobileContacts> storeContact = new ArrayList<MobileContacts>();

        private Context mContext;

        public AdminSubAdminAdapter(ArrayList<DirectoryDetails> admin_subadmin, Context context) {
            this.admin_subadmin = admin_subadmin;
            visibleAdmins = admin_subadmin;
            mContext = context;


        }

        @Override
        public AdminSubAdminAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_subadminchild, parent, false);

            return new AdminSubAdminAdapter.MyViewHolder(itemView);

        }

        /**
         * Same as buildMemberJson: appends active entries to loginHistoryArray, which must already
         * be assigned.
         */
        public JSONArray buildAdminJson(DirectoryDetails details) throws JSONException {
            JSONObject jsonObject4;

            if (details.getActiveStatus().equalsIgnoreCase("Yes")) {
                jsonObject4 = new JSONObject();
                jsonObject4.put("firstName", details.getUserContactName());
                jsonObject4.put("createdDate", details.getUserCreateDate());
                jsonObject4.put("modifiedDate", "null");
                loginHistoryArray.put(jsonObject4);
            }
            return loginHistoryArray;
        }

        @Override
        public void onBindViewHolder(AdminSubAdminAdapter.MyViewHolder holder, int position) {

            // The label reads Backup Admin when createdBy is non-empty and not admin, and Admin
            // otherwise, including when createdBy is empty.
            if (!subAdmins.get(position).getUserCreatedBy().equals("admin") && !KPOSTValidation.isEmpty(subAdmins.get(position).getUserCreatedBy())) {
                holder.adminLabel.setText("(Backup Admin)");
            } else {
                holder.adminLabel.setText("(Admin)");
            }

            // Only backup admins get the arrow and a click action: a terminated one, activeStatus
            // No, shows a message; any other hands the click to
            // UserManagementMobile$AdminSubAdminAdapter$1 built with this adapter and the
            // position.
            if (subAdmins.get(position).getBackupAdmin().equalsIgnoreCase("true")) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.adminLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subAdmins.get(position).getActiveStatus().equalsIgnoreCase("No")) {
                            Comman.commanToast(getActivity(), "User already terminated");
                        } else new UserManagementMobile$AdminSubAdminAdapter$1(AdminSubAdminAdapter.this, position).onClick(v);
                    }
                });

            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }


            holder.nameText.setText(new StringBuilder().append(subAdmins.get(position).getUserContactName()).append(" ")
                    .append(subAdmins.get(position).getUserContactDisplayName()).toString());

            if (!KPOSTValidation.isEmpty(subAdmins.get(position).getUserDesignation())) {
                holder.designationText.setVisibility(View.VISIBLE);
                holder.designationText.setText(capWordFirstLetter(subAdmins.get(position).getUserDesignation()));
            } else {
                holder.designationText.setVisibility(View.GONE);
            }
            holder.numberText.setText(subAdmins.get(position).getUserMobile());

        }

        @Override
        public int getItemCount() {
            return subAdmins.size();
        }


        /**
         * Row views; the name takes theme colour 1 or the fallback colour, and designation and
         * number are set to black.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, designationText, numberText, adminLabel;
            public RelativeLayout adminLayout;
            public ImageView arrowIcon;

            public MyViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.txt_adminsubadmin_name);
                designationText = itemView.findViewById(R.id.txt_adminsubadmin_dsgn);
                numberText = itemView.findViewById(R.id.txt_adminsubadmin_no);
                LinearLayout mobileLayout = itemView.findViewById(R.id.layout_admin);
                adminLabel = itemView.findViewById(R.id.txt_admin);
                arrowIcon = itemView.findViewById(R.id.next_arrow_adminsubadmin);
                adminLayout = itemView.findViewById(R.id.mobile_layout_adminsubadmin);

                nameText.setTypeface(Application.robotoMediumTypeface);
                designationText.setTypeface(Application.robotoMediumTypeface);
                numberText.setTypeface(Application.robotoMediumTypeface);
                adminLabel.setTypeface(Application.robotoMediumTypeface);
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {

                    nameText.setTextColor(Color.parseColor(themeColors.get(1)));

                } else {

                    nameText.setTextColor(Color.parseColor("#537da3"));

                }
                designationText.setTextColor(Color.parseColor("#000000"));
                numberText.setTextColor(Color.parseColor("#000000"));


            }
        }


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Builds a new add-member dialog and rebinds every shared field view to it, so later add_user
     * calls read this dialog. It shows the dialog, fills it according to add_dialog, edit_dialog,
     * allocate_dialog and mobileContactSearch, and only then attaches the watchers, so the setText
     * calls made while filling do not trigger validation or server checks.
     */
    private void displayAddMemberDialog() {

        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);

        firstNameField = dialog.findViewById(R.id.edt_user_firstname);
        lastNameField = dialog.findViewById(R.id.edt_user_lastname);
        genderField = dialog.findViewById(R.id.edt_user_gender);
        kpostIdField = dialog.findViewById(R.id.edt_user_kpostid);
        mobileField = dialog.findViewById(R.id.edt_user_mobile);
        designationField = dialog.findViewById(R.id.edt_user_designation);
        saveLayout = dialog.findViewById(R.id.save_layout);
        cancelLayout = dialog.findViewById(R.id.cancel_layout);

        mobileValidationText = dialog.findViewById(R.id.txt_mobile_validation);
        alternateValidationText = dialog.findViewById(R.id.txt_Alternatemobile_validation);

        genderSpinner = dialog.findViewById(R.id.img_dropdown);
        addMobileContactIcon = dialog.findViewById(R.id.img_add_mobileContact);

        alternateMobileField = dialog.findViewById(R.id.edt_alternate_mobile);

        addHeaderLayout = dialog.findViewById(R.id.add_header);

        designationLayout = dialog.findViewById(R.id.layout_designation);
        kpostIdLayout = dialog.findViewById(R.id.layout_kpostid);
        designationView = dialog.findViewById(R.id.view_designation);
        kpostIdView = dialog.findViewById(R.id.view_kpostid);

        subRelationLayout = dialog.findViewById(R.id.layout_sub_relation);
        subRelationField = dialog.findViewById(R.id.edt_sub_relation);
        subRelationView = dialog.findViewById(R.id.view_sub_relation);


        headerText = dialog.findViewById(R.id.txt_header);

        alternateContactIcon = dialog.findViewById(R.id.img_mobileAlterContact);

        genderLabelText = dialog.findViewById(R.id.txt_gender);

        designationField.setEnabled(true);
        designationField.setCursorVisible(true);
        designationField.setPressed(true);
        designationField.setTextIsSelectable(true);
        designationField.setInputType(InputType.TYPE_CLASS_TEXT);


        mobileValidationText.setTypeface(Application.robotoMediumTypeface);
        alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        headerText.setTypeface(Application.robotoMediumTypeface);

        GradientDrawable addUserBackground7back;
        // A non-empty theme entry 0 gives the header a gradient from colour 2 to colour 1 and the
        // buttons a flat colour 1; otherwise everything uses the fallback colour. The corner
        // radius set after the drawable is attached still applies to both buttons, which share
        // that drawable.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            addHeaderLayout.setBackgroundDrawable(drawable);

            addUserBackground7back = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});


        } else {
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            addHeaderLayout.setBackgroundDrawable(drawable);

            addUserBackground7back = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});


        }

        saveLayout.setBackgroundDrawable(addUserBackground7back);
        cancelLayout.setBackgroundDrawable(addUserBackground7back);

        addUserBackground7back.setCornerRadius(30);
        dialog.show();

        if (add_dialog) {

            // In the add branch a Company dialog gets back the snapshot taken before the picker
            // opened. The spinner has no adapter yet, so getSelectedItem is null and the saved
            // gender text is used.
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText.setText("Add Employee");
                designationField.setText(savedDesignation);
                kpostIdField.setText(savedKpostId);
                lastNameField.setText(savedLastName);
                if (genderSpinner.getSelectedItem() != null) {
                    genderField.setText(genderSpinner.getSelectedItem().toString());
                } else {
                    genderField.setText(savedGender);
                }
                alternateMobileField.setText(savedAlternateMobile);

                genderLabelText.setText("Gender * ");
            } else {
                // Other offices hide the designation and id rows and show the relation row
                // instead.
                headerText.setText("Add Roles");

                subRelationField.setText(savedSubRelation);

                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);

                subRelationLayout.setVisibility(View.VISIBLE);
                subRelationView.setVisibility(View.VISIBLE);

                genderLabelText.setText("Gender : ");
                if (genderSpinner.getSelectedItem() != null) {
                    genderField.setText(genderSpinner.getSelectedItem().toString());
                } else {
                    genderField.setText(savedGender);
                }
            }
        }
        // Edit and allocate fill the designation and id from their own fields for Company offices;
        // other offices only swap the visible rows.
        if (edit_dialog) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText.setText("Edit Employee");
                designationField.setText(editDesignation);
                kpostIdField.setText(editKpostId);
            } else {
                headerText.setText("Edit Member");

                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);

                subRelationLayout.setVisibility(View.VISIBLE);
                subRelationView.setVisibility(View.VISIBLE);
            }
        }
        if (allocate_dialog) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText.setText("Allocate Employee");
                designationField.setText(allocateDesignation);
                kpostIdField.setText(allocateKpostId);
            } else {
                headerText.setText("Allocate Member");

                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);

                subRelationLayout.setVisibility(View.VISIBLE);
                subRelationView.setVisibility(View.VISIBLE);
            }
        }

        // Contact filling: the flag is consumed here. The number loses +91 and spaces before it is
        // shown; a name under 3 characters or a number under 10 leaves its flag false and marks
        // the field, otherwise the name is filled and the number is checked on the server. The
        // length test uses the value as picked, before stripping.
        if (mobileContactSearch) {
            mobileContactSearch = false;
            if (mobile_phonenumber != null) {
                String phoneNumber = mobile_phonenumber.replace("+91", "");
                mobileField.setText(phoneNumber.replace(" ", ""));
            }
            if (mobile_firstname == null) mobile_firstname = "";
            if (mobile_phonenumber == null) mobile_phonenumber = "";
            Log.e("mobile firstName", mobile_firstname);
            if (mobile_firstname.length() < 3) {
                userFirstname = false;
                firstNameField.setError("Enter max character");
            } else {
                userFirstname = true;
                firstNameField.setText(mobile_firstname);
            }
            if (mobile_phonenumber.length() < 10) {
                userMobilenumber = false;
                mobileField.setError("Enter max character");
            } else {
                userMobilenumber = true;
                mobile_validation();
            }
        } else {
            // Without a pending main-number search, the picked number, or an empty string, goes
            // into the alternate field and the alternate-contact flag is cleared.
            mobileAlternateContact = false;
            if (mobile_phonenumber != null) {
                String phoneNumber = mobile_phonenumber.replace("+91", "");
                alternateMobileField.setText(phoneNumber.replace(" ", ""));
            }
        }

        // Opens the contact picker for the main number. Unlike the add-member dialog built in
        // onClick, this listener takes no snapshot of the fields, so the add branch later restores
        // the last snapshot taken.
        addMobileContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setMobileContactSearch(UserManagementMobile.this, true);
                setAddDialog(UserManagementMobile.this, true);
                dialog.dismiss();
                getMobileContactList(UserManagementMobile.this).setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.GONE);
                adminSubAdminList.setVisibility(View.GONE);
                loadContactsNew(UserManagementMobile.this);
                nextCancelLayout.setVisibility(View.VISIBLE);
                reloadIcon.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.GONE);
                membersLayout.setVisibility(View.GONE);


            }
        });

        // Opens the picker for the alternate number; mobileContactSearch stays false, so the next
        // dialog puts the picked number in the alternate field.
        alternateContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setMobileAlternateContact(UserManagementMobile.this, true);
                dialog.dismiss();
                getMobileContactList(UserManagementMobile.this).setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.GONE);
                adminSubAdminList.setVisibility(View.GONE);
                adminSubAdminList.setVisibility(View.GONE);
                loadContactsNew(UserManagementMobile.this);
                nextCancelLayout.setVisibility(View.VISIBLE);
                reloadIcon.setVisibility(View.GONE);


            }
        });

        // The relation needs at least 10 characters after trimming here, against 5 in the
        // add-member dialog built in onClick.
        subRelationField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() < 10) {
                    setUserRelationship(UserManagementMobile.this, false);
                    subRelationField.setError("Enter max character");
                } else {
                    setUserRelationship(UserManagementMobile.this, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An alternate number under 10 characters, or equal to the main number ignoring case, is
        // invalid; otherwise the flag is set, the warning made visible and the server check
        // started.
        alternateMobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() < 10) {
                    setUserAlternateMobile(UserManagementMobile.this, false);
                    alternateMobileField.setError("Enter max character");
                } else if (mobileField.getText().toString().equalsIgnoreCase(s.toString())) {
                    alternateMobileField.setError("Mobile number already exists");
                    setUserAlternateMobile(UserManagementMobile.this, false);
                } else {
                    setUserAlternateMobile(UserManagementMobile.this, true);
                    alternateValidationText.setVisibility(View.VISIBLE);
                    callAlternateValidation(UserManagementMobile.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Non-Company offices validate the first name (at least 3 characters) and last name (at
        // least 3); each valid last-name change also requests a new id, which Group of Members
        // offices base on the first name.
        if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            firstNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() < 3) {
                        setUserFirstname(UserManagementMobile.this, false);
                        firstNameField.setError("Enter max character");

                    } else {
                        setUserFirstname(UserManagementMobile.this, true);


                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lastNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() < 3) {
                        setUserLastname(UserManagementMobile.this, false);
                        lastNameField.setError("Enter max character");

                    } else {
                        setUserLastname(UserManagementMobile.this, true);
                        callIdCreation(UserManagementMobile.this);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            // Company offices validate the designation (at least 5 characters after trimming);
            // each valid change requests a new id and checks the designation again. The last name
            // needs only one character.
            designationField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (designationField.getText().toString().trim().length() < 5) {
                        setUserDesignation(UserManagementMobile.this, false);
                        designationField.setError("Enter max character");

                    } else {
                        setUserDesignation(UserManagementMobile.this, true);
                        callIdCreation(UserManagementMobile.this);
                        callCheckDesignation(UserManagementMobile.this);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lastNameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() < 1) {
                        setUserLastname(UserManagementMobile.this, false);
                        lastNameField.setError("Enter max character");

                    } else {
                        setUserLastname(UserManagementMobile.this, true);


                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        // The spinner gets its adapter only now, after the prefill above has read it.
        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(getActivity(), R.layout.spinner_popup, genderOptions);
        genderSpinner.setAdapter(adapterGender);
        genderSpinner.setOnItemSelectedListener(this);

        // Save recomputes the field flags from the current text: designation and first name at
        // least 3 characters, last name at least 1, gender Male, Female or others. The mobile flag
        // is not recomputed and this dialog has no watcher for it, so it keeps the value from
        // contact filling or an earlier dialog.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (designationField.getText().toString().trim().length() < 3) {
                    setUserDesignation(UserManagementMobile.this, false);
                } else {
                    setUserDesignation(UserManagementMobile.this, true);
                }
                if (firstNameField.getText().toString().trim().length() < 3) {
                    setUserFirstname(UserManagementMobile.this, false);
                } else {
                    setUserFirstname(UserManagementMobile.this, true);
                }
                if (lastNameField.getText().toString().trim().length() < 1) {
                    setUserLastname(UserManagementMobile.this, false);
                } else {
                    setUserLastname(UserManagementMobile.this, true);
                }
                String gender = genderSpinner.getSelectedItem().toString();
                if (gender.equalsIgnoreCase("select") || !(gender.equalsIgnoreCase("Male") || gender.equalsIgnoreCase("Female") || gender.equalsIgnoreCase("others"))) {
                    setUserGender(UserManagementMobile.this, false);
                } else {
                    setUserGender(UserManagementMobile.this, true);
                }
                // Company needs designation, names, mobile and gender and calls add_user before
                // dismissing; other offices skip the designation and dismiss first. add_user reads
                // the field views of this dialog either way, and they keep their text after
                // dismissal.
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                    setMobileContacts(UserManagementMobile.this, true);
                    if (getUserDesignation2(UserManagementMobile.this) && getUserFirstname(UserManagementMobile.this) && getUserLastname(UserManagementMobile.this) && getUserMobilenumber(UserManagementMobile.this) && getUserGender(UserManagementMobile.this)) {
                        callAddUser(UserManagementMobile.this);
                        dialog.dismiss();
                        getMobileContactList(UserManagementMobile.this).setVisibility(View.GONE);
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
                    setMobileContacts(UserManagementMobile.this, true);
                    if (getUserFirstname(UserManagementMobile.this) && getUserLastname(UserManagementMobile.this) && getUserMobilenumber(UserManagementMobile.this) && getUserGender(UserManagementMobile.this)) {
                        dialog.dismiss();
                        callAddUser(UserManagementMobile.this);
                        getMobileContactList(UserManagementMobile.this).setVisibility(View.GONE);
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

        // Cancel dismisses the dialog and restores the member list, hiding the picker and search.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getMobileContactList(UserManagementMobile.this).setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.VISIBLE);
                userList.setVisibility(View.VISIBLE);
                membersLayout.setVisibility(View.VISIBLE);
                adminSubAdminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches the user's login sessions and passes the response, parsed as a JSON array, to
     * parseJsonArray; any exception from parsing is caught and printed here.
     */
    private void getLoginSessions() {
        try {

            JSONObject requestJson = new JSONObject();
            requestJson.put("kpostID", Application.loginInfo.getUserId());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson.toString());

            Call<ResponseBody> call = Application.apiClient.getLoginUserDetails(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String jsonData = response.body().string();

                            parseJsonArray(new JSONArray(jsonData));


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
     * Lower-cases each whitespace-separated word and upper-cases its first letter, joining with
     * single spaces, so SALES   head becomes Sales Head. Empty or blank input gives an empty
     * string; null throws from StringTokenizer.
     */
    public static String capWordFirstLetter(String str) {
        StringTokenizer tokens = new StringTokenizer(str);
        str = "";
        while (tokens.hasMoreTokens()) {
            String word = tokens.nextToken().toLowerCase();

            if (str.length() == 0) {
                str = word.substring(0, 1).toUpperCase() + word.substring(1);
            } else {
                str = str + " " + word.substring(0, 1).toUpperCase() + word.substring(1);
            }
        }
        return str;
    }

    /**
     * Inflates the screen, binds views, splits the directory into members and admins, applies
     * theme colours, wires tiles and listeners, counts allocations and installs both adapters.
     * fragment and accountSwitcher are set here, so the static calls and the switch flow work only
     * after this has run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent drops the layout parameters declared on the XML root.
        rootView = inflater.inflate(R.layout.user_management_mobile, null);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        LinearLayout addUserLayout = rootView.findViewById(R.id.add_user_layout);
        addMemberIcon = rootView.findViewById(R.id.img_add);
        userList = rootView.findViewById(R.id.user_list);
        allocatedCountText = rootView.findViewById(R.id.txt_allocate_size);
        unallocatedCountText = rootView.findViewById(R.id.txt_unallocate_size);
        usermanagement_toolbar = rootView.findViewById(R.id.usermanagement_toolbar);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchField = rootView.findViewById(R.id.edt_search);
        upgradeText = rootView.findViewById(R.id.txt_upgrade);
        mobile_contact_list = rootView.findViewById(R.id.mobile_contact_list);
        layoutManager = new LinearLayoutManager(getContext());
        mobile_contact_list.setLayoutManager(layoutManager);
        nextCancelLayout = rootView.findViewById(R.id.next_cancel_layout);
        switchAccountLayout = rootView.findViewById(R.id.view_switch_account);
        nextLayout = rootView.findViewById(R.id.next_layout);
        cancelMobileLayout = rootView.findViewById(R.id.cancel_mobile_layout);
        ImageView companyLogoImage = rootView.findViewById(R.id.img_companyLogo);

        mainLayout = rootView.findViewById(R.id.layout);
        headerLayout = rootView.findViewById(R.id.header_layout);
        groupMemberText = rootView.findViewById(R.id.txt_group_member);

        groupMemberCountText = rootView.findViewById(R.id.txt_group_member_count);
        userAllocateText = rootView.findViewById(R.id.txt_user_allocate);
        userUnallocateText = rootView.findViewById(R.id.txt_user_unallocate);
        headerLayout.setOnClickListener(null);
        mainLayout.setOnClickListener(null);

        accountSwitcher = this;
        Checkout.preload(getActivity());

        homeViewTitleText = rootView.findViewById(R.id.txt_home_view_title);

        layoutAllocated = rootView.findViewById(R.id.layout_allocated);
        layoutUnallocated = rootView.findViewById(R.id.layout_unallocated);
        addMemberLayout = rootView.findViewById(R.id.layout_addmember);

        loadingLayoutOldAdmin = rootView.findViewById(R.id.loadingLayout_old_admin);
        loadingIconOldAdmin = rootView.findViewById(R.id.loadingView_old_admin);

        adminDashLayout = rootView.findViewById(R.id.view_admin_dash_screen2);
        katchupDashLayout = rootView.findViewById(R.id.view_katchup_dash_screen2);
        kallDashLayout = rootView.findViewById(R.id.view_kall_dash_screen2);
        knewsDashLayout = rootView.findViewById(R.id.view_knews_dash);
        settingsDashLayout = rootView.findViewById(R.id.view_settings_dash);
        logoutDashLayout = rootView.findViewById(R.id.view_logout_dash);

        adminDashIcon = rootView.findViewById(R.id.img_admin_dash_screen2);
        katchupDashIcon = rootView.findViewById(R.id.img_katchup_dash_screen2);
        kallDashIcon = rootView.findViewById(R.id.img_kall_dash_screen2);
        switchAccountIcon = rootView.findViewById(R.id.img_switch_account);
        knewsDashIcon = rootView.findViewById(R.id.img_knews_dash);
        setupDashIcon = rootView.findViewById(R.id.img_setup_dash);
        logoutDashIcon = rootView.findViewById(R.id.img_logout_dash);

        adminDashText = rootView.findViewById(R.id.txt_admin_dash_screen2);
        katchupDashText = rootView.findViewById(R.id.txt_katchup_dash_screen2);
        kallDashText = rootView.findViewById(R.id.txt_kall_dash_screen2);
        knewsDashText = rootView.findViewById(R.id.txt_knews_dash);
        setupDashText = rootView.findViewById(R.id.txt_setup_dash);
        logoutDashText = rootView.findViewById(R.id.txt_logout_dash);
        addMemberText = rootView.findViewById(R.id.txt_addmember);
        addMemberText.setTypeface(Application.robotoMediumTypeface);
        adminSubAdminList = rootView.findViewById(R.id.admin_subadmin_list);
        membersCountText = rootView.findViewById(R.id.members_count);
        dashboardIconsLayout = rootView.findViewById(R.id.dashboard_icons);
        LinearLayout subAdminIconsLayout = rootView.findViewById(R.id.subadmin_icons_screen2);
        reloadIcon = rootView.findViewById(R.id.img_reload);
        membersLayout = rootView.findViewById(R.id.layout_members);
        userIcon = rootView.findViewById(R.id.img_user);
        katchupCountText = rootView.findViewById(R.id.txt_count_katchup_dash_screen2);
        katchupCountText.setTypeface(Application.karlaTypeface);

        allocatedCountText.setTypeface(Application.robotoMediumTypeface);
        unallocatedCountText.setTypeface(Application.robotoMediumTypeface);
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
        setupDashText.setTypeface(Application.robotoMediumTypeface);

        profileImageView = rootView.findViewById(R.id.img_dashbord_profile);

        // userList and adminSubAdminList each need their own LinearLayoutManager, since one layout
        // manager cannot serve two RecyclerViews. The field ends up holding the admin list's
        // manager, so the later setStackFromEnd call applies to that one.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setReverseLayout(false);
        userList.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(getContext());
        adminSubAdminList.setLayoutManager(layoutManager);

        userList.setHasFixedSize(true);
        userList.setItemAnimator(null);
        layoutManager.setStackFromEnd(false);

        LinearLayout topHeaderLayout = rootView.findViewById(R.id.smacc_icon_top_header);

        // Setting the static reference here lets askForPermissions register this instance as the
        // permission listener.
        fragment = this;
        addMemberLayout.setOnClickListener(this);
        upgradeText.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        cancelMobileLayout.setOnClickListener(this);


        homeViewTitleText.setText(Application.loginInfo.getCompany());

        // Members are entries with a non-empty backupAdmin value that were not created by admin
        // and are not backup admins.
        directoryList = Application.db.getMyLocalDirectory(true, false);
        for (int i = 0; i < directoryList.size(); i++) {
            if (!KPOSTValidation.isEmpty(directoryList.get(i).getBackupAdmin()) && !directoryList.get(i).getUserCreatedBy().equals("admin") && !directoryList.get(i).getBackupAdmin().equals("true")) {
                allMembers.add(directoryList.get(i));
            }
        }

        // Admins are entries with a non-empty backupAdmin value that were created by admin or are
        // backup admins; entries with an empty backupAdmin value land in neither list.
        adminList = Application.db.getMyLocalDirectory(true, false);
        for (int i = 0; i < adminList.size(); i++) {
            if (!KPOSTValidation.isEmpty(adminList.get(i).getBackupAdmin()) && (adminList.get(i).getUserCreatedBy().equals("admin") || adminList.get(i).getBackupAdmin().equals("true"))) {
                subAdmins.add(adminList.get(i));
            }
        }

        membersCountText.setText((new StringBuilder().append("Members(").append(allMembers.size()).append(")").toString()));

        usermanagement_toolbar.setOnClickListener(null);

        themeColors = Application.loginInfo.getThemeClr();
        // A non-empty theme entry 0 paints gradients from colour 2 to colour 1, the members pill
        // with colour 3 and the user icon with colour 2; otherwise the fixed fallback colour is
        // used and the members pill gets a second fixed shade.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable addUserBackground = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            usermanagement_toolbar.setBackgroundDrawable(addUserBackground);

            GradientDrawable addUserBackground1 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            layoutAllocated.setBackgroundDrawable(addUserBackground1);

            addUserBackground1.setCornerRadius(30);

            GradientDrawable addUserBackground2 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            layoutUnallocated.setBackgroundDrawable(addUserBackground2);

            addUserBackground2.setCornerRadius(30);

            GradientDrawable addUserBackground3 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            addMemberLayout.setBackgroundDrawable(addUserBackground3);

            addUserBackground3.setCornerRadius(30);

            katchupDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            kallDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            switchAccountIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            knewsDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            setupDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            logoutDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));

            adminDashIcon.setColorFilter(Color.parseColor("#ffffff"));

            GradientDrawable addUserBackground6 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});

            adminDashIcon.setBackgroundDrawable(addUserBackground6);

            addUserBackground6.setCornerRadius(60);

            adminDashText.setTextColor(Color.parseColor("#000000"));
            katchupDashText.setTextColor(Color.parseColor("#000000"));
            kallDashText.setTextColor(Color.parseColor("#000000"));
            knewsDashText.setTextColor(Color.parseColor("#000000"));
            setupDashText.setTextColor(Color.parseColor("#000000"));
            logoutDashText.setTextColor(Color.parseColor("#000000"));

            GradientDrawable addUserBackground7 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            nextLayout.setBackgroundDrawable(addUserBackground7);

            addUserBackground7.setCornerRadius(30);

            GradientDrawable addUserBackground7back = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            cancelMobileLayout.setBackgroundDrawable(addUserBackground7back);

            addUserBackground7back.setCornerRadius(30);

            GradientDrawable reload_button = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});

            membersLayout.setBackgroundDrawable(reload_button);

            reload_button.setCornerRadius(60);

            userIcon.setColorFilter(Color.parseColor(themeColors.get(2)));

        } else {
            GradientDrawable addUserBackground = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            usermanagement_toolbar.setBackgroundDrawable(addUserBackground);


            GradientDrawable addUserBackground1 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            layoutAllocated.setBackgroundDrawable(addUserBackground1);

            addUserBackground1.setCornerRadius(30);

            GradientDrawable addUserBackground2 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});


            layoutUnallocated.setBackgroundDrawable(addUserBackground2);

            addUserBackground2.setCornerRadius(30);

            GradientDrawable addUserBackground3 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            addMemberLayout.setBackgroundDrawable(addUserBackground3);

            addUserBackground3.setCornerRadius(30);

            katchupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kallDashIcon.setColorFilter(Color.parseColor("#537da3"));
            switchAccountIcon.setColorFilter(Color.parseColor("#537da3"));
            knewsDashIcon.setColorFilter(Color.parseColor("#537da3"));
            setupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            logoutDashIcon.setColorFilter(Color.parseColor("#537da3"));

            adminDashIcon.setColorFilter(Color.parseColor("#ffffff"));

            GradientDrawable addUserBackground6 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            adminDashIcon.setBackgroundDrawable(addUserBackground6);

            addUserBackground6.setCornerRadius(60);

            adminDashText.setTextColor(Color.parseColor("#000000"));
            katchupDashText.setTextColor(Color.parseColor("#000000"));
            kallDashText.setTextColor(Color.parseColor("#000000"));
            knewsDashText.setTextColor(Color.parseColor("#000000"));
            setupDashText.setTextColor(Color.parseColor("#000000"));
            logoutDashText.setTextColor(Color.parseColor("#000000"));

            GradientDrawable addUserBackground7 = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            nextLayout.setBackgroundDrawable(addUserBackground7);


            GradientDrawable addUserBackground7back = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            cancelMobileLayout.setBackgroundDrawable(addUserBackground7back);


            GradientDrawable addUserBackground6member = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#bfddf8"), Color.parseColor("#bfddf8")});

            membersLayout.setBackgroundDrawable(addUserBackground6member);

            addUserBackground6member.setCornerRadius(60);

            userIcon.setColorFilter(Color.parseColor("#537da3"));


        }

        // The admin tile is visible only when createdBy is admin, ignoring case.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
            adminDashLayout.setVisibility(View.VISIBLE);

        } else {
            adminDashLayout.setVisibility(View.GONE);
        }

        adminDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company") || Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Group of Members")) {

                    KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
                } else {
                    KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_club();

                }
            }
        });

        katchupDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment editProfile = new KatchupRoastersNewFragment();

                // These tiles add their fragment on top of the dashboard frame rather than
                // replacing what is there.
                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, editProfile)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .commit();
            }
        });
        try {

            // Badge text shrinks with the digit count: up to 99 uses size 12, 100 to 999 uses 11,
            // above 999 uses 10, so 150 is shown at 11. A count of zero or less leaves the badge
            // as the layout defines it, and a non-numeric value is swallowed by the catch.
            int katchuptCount = Integer.parseInt(Application.loginInfo.getUnOpenedCount());

            if (katchuptCount > 0) {

                katchupCountText.setVisibility(View.VISIBLE);
                katchupCountText.setText(katchuptCount + "");
                if (katchuptCount <= 99) {
                    katchupCountText.setTextSize(12);
                }
                if (katchuptCount > 99 && katchuptCount <= 999) {
                    katchupCountText.setTextSize(11);
                }
                if (katchuptCount > 999) {
                    katchupCountText.setTextSize(10);
                }

            }
        } catch (Exception e) {
        }

        kallDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KallViewNewFragment kallViewFragment = new KallViewNewFragment();
                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, kallViewFragment)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .commit();
            }
        });

        try {

            // The profile image URL is built from the base URL and the user id, and both memory
            // and disk caching are off, so each load fetches the current image.
            String url = Comman.baseUrl1 + "media-bucket/" + Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png";
            Glide.with(this).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).placeholder(R.drawable.ic_profile_avatar).into(profileImageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch tile makes itself non-clickable until company_list's response or failure
        // makes it clickable again.
        switchAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchAccountLayout.setClickable(false);
                callCompanyList(UserManagementMobile.this, Application.loginInfo.getMobile());
            }
        });

        knewsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment editProfile = new KnewsViewFragment();

                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, editProfile)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .commit();
            }
        });

        settingsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment editProfile = new ProfileSetupFragment();

                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, editProfile)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .commit();
            }
        });

        // Tapping the profile picture asks to log out, like the logout tile.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLogoutAlertDialog(UserManagementMobile.this);
            }
        });
        logoutDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callLogoutAlertDialog(UserManagementMobile.this);
            }
        });


        // Sorts allMembers like reload_list; the adapter below is built from a different list, so
        // this order only matters to later uses of allMembers.
        Collections.sort(allMembers, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(final DirectoryDetails object1, final DirectoryDetails object2) {

                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {

                    if (object1.getUserDesignation() != null && object2.getUserDesignation() != null) {
                        return object1.getUserDesignation().compareTo(object2.getUserDesignation());
                    }
                } else {
                    return object1.getUserContactName().compareTo(object2.getUserContactName());
                }
                return 0;
            }
        });

        // Counts active entries across the whole directory as the allocated number.
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        for (DirectoryDetails directoryDetails : localDirectory) {
            if (directoryDetails.getActiveStatus().equalsIgnoreCase("Yes")) {

                memberCountStart = memberCountStart + 1;
            }
        }


        try {


            // A limit that is not a number, such as the literal null, throws here and leaves both
            // count labels untouched.
            maxMemberCount = Integer.parseInt(Application.loginInfo.getmaxMembCount());
            allocatedCountText.setText(Integer.toString(memberCountStart));

            int allocatedCount = Application.db.getMyLocalDirectory(true, false).size();
            int unallocatedCount = maxMemberCount - memberCountStart;
            unallocatedCountText.setText(Integer.toString(unallocatedCount));

        } catch (Exception e) {
            e.printStackTrace();
        }

        adminSubAdminAdapter = new AdminSubAdminAdapter(subAdmins, getContext());

        adminSubAdminList.setAdapter(adminSubAdminAdapter);

        // A HashSet removes duplicates but loses order. The list is sorted after the adapter is
        // built, which still gives sorted rows because the adapter holds this same list, while its
        // search copy keeps the unsorted order.
        HashSet<DirectoryDetails> hashSet = new HashSet<DirectoryDetails>(allMembers);

        ArrayList<DirectoryDetails> noDuplicatedData = new ArrayList<DirectoryDetails>(hashSet);

        Log.e("noDuplicatedData", noDuplicatedData.toString());


        userAdapter = new GetUserAdapter(noDuplicatedData, getContext());

        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            // The Company sort compares designations directly, so they must not be null here.
            Collections.sort(noDuplicatedData, new Comparator<DirectoryDetails>() {
                @Override
                public int compare(final DirectoryDetails object1, final DirectoryDetails object2) {
                    return object1.getUserDesignation().compareTo(object2.getUserDesignation());
                }
            });
        } else {
            Collections.sort(noDuplicatedData, new Comparator<DirectoryDetails>() {
                @Override
                public int compare(final DirectoryDetails object1, final DirectoryDetails object2) {
                    return object1.getUserContactName().compareTo(object2.getUserContactName());
                }
            });
        }

        userList.setAdapter(userAdapter);

        // Contact mode reloads all contacts on empty text and filters otherwise; member mode
        // filters only when allMembers is non-empty, and on empty text rebuilds through
        // reload_list instead of restoring the adapter's copy. Any change hides the members pill.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                membersLayout.setVisibility(View.GONE);
                searchString = searchField.getText().toString().trim();
                if (isMobileContactSearch(UserManagementMobile.this)) {
                    if (searchString.length() == 0) {
                        loadContactsNew(UserManagementMobile.this);
                    } else {
                        mobileContactAdapter.sortData(searchString.toLowerCase());
                    }
                } else {
                    if (allMembers.size() > 0) {
                        if (searchString.length() == 0) {
                            reloadList(UserManagementMobile.this);
                        } else {
                            userAdapter.sortData(searchString.toLowerCase());
                        }
                    }
                }
            }
        });

        // Reload rebuilds the list from the local database only; it does not call the server.
        reloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reloadList(UserManagementMobile.this);


            }
        });

        return rootView;

    }

    /**
     * Payment results only show a message with the returned id, or the code and text.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            Toast.makeText(getActivity(), "Payment Successful: " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(getActivity(), "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens Razorpay Checkout with fixed name, description, image, currency, amount and prefill
     * values; the plan flags chosen in the upgrade dialog are not read. An error while building or
     * opening shows its message.
     */
    public void startPayment() {
        Checkout checkout = new Checkout();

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

            checkout.open(getActivity(), options);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    @TargetApi(24)
    public void onClick(View v) {
        // Handles the view ids this fragment registered itself for in onCreateView and the add
        // dialog's cancel and save ids.
        switch (v.getId()) {

            case R.id.cancel_layout:
                addUserDialog.dismiss();
                break;

            // getValSize counts every local directory entry, admins and inactive ones included,
            // and compares it with the plan limit, so 10 entries against a limit of 10 blocks
            // adding. When the stored limit is the literal null nothing happens at all. Blocking
            // disables addMemberIcon, not the tapped layout, so later taps still arrive here.
            case R.id.layout_addmember:
                Log.e("val_size", "" + getValSize());
                Log.i("Max_Value", Application.loginInfo.getmaxMembCount());
                if (!Application.loginInfo.getmaxMembCount().equals("null")) {
                    if (getValSize() >= Integer.parseInt(Application.loginInfo.getmaxMembCount())) {
                        addMemberIcon.setEnabled(false);
                        addMemberIcon.setClickable(false);
                        addMemberIcon.setOnClickListener(null);
                        Toast.makeText(getActivity(), "Maximum " + Application.loginInfo.getmaxMembCount() + " user only allowed to allocate", Toast.LENGTH_SHORT).show();
                    } else {
                        // Builds the add dialog into addUserDialog and rebinds the shared field
                        // views; the relation row is shown for Group of Members, the designation
                        // and id rows otherwise.
                        addUserDialog = new Dialog(getContext(), R.style.Theme_Dialog);

                        addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        addUserDialog.setContentView(R.layout.add_user_dialog);

                        firstNameField = addUserDialog.findViewById(R.id.edt_user_firstname);
                        lastNameField = addUserDialog.findViewById(R.id.edt_user_lastname);
                        genderField = addUserDialog.findViewById(R.id.edt_user_gender);
                        kpostIdField = addUserDialog.findViewById(R.id.edt_user_kpostid);
                        mobileField = addUserDialog.findViewById(R.id.edt_user_mobile);
                        designationField = addUserDialog.findViewById(R.id.edt_user_designation);

                        saveLayout = addUserDialog.findViewById(R.id.save_layout);
                        cancelLayout = addUserDialog.findViewById(R.id.cancel_layout);

                        mobileValidationText = addUserDialog.findViewById(R.id.txt_mobile_validation);
                        alternateValidationText = addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);

                        genderSpinner = addUserDialog.findViewById(R.id.img_dropdown);
                        addMobileContactIcon = addUserDialog.findViewById(R.id.img_add_mobileContact);

                        alternateMobileField = addUserDialog.findViewById(R.id.edt_alternate_mobile);


                        addHeaderLayout = addUserDialog.findViewById(R.id.add_header);

                        designationLayout = addUserDialog.findViewById(R.id.layout_designation);
                        kpostIdLayout = addUserDialog.findViewById(R.id.layout_kpostid);
                        designationView = addUserDialog.findViewById(R.id.view_designation);
                        kpostIdView = addUserDialog.findViewById(R.id.view_kpostid);

                        subRelationLayout = addUserDialog.findViewById(R.id.layout_sub_relation);
                        subRelationField = addUserDialog.findViewById(R.id.edt_sub_relation);
                        subRelationView = addUserDialog.findViewById(R.id.view_sub_relation);


                        headerText = addUserDialog.findViewById(R.id.txt_header);

                        alternateContactIcon = addUserDialog.findViewById(R.id.img_mobileAlterContact);

                        genderLabelText = addUserDialog.findViewById(R.id.txt_gender);

                        mobileValidationText.setTypeface(Application.robotoMediumTypeface);
                        alternateValidationText.setTypeface(Application.robotoMediumTypeface);
                        headerText.setTypeface(Application.robotoMediumTypeface);


                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                            designationLayout.setVisibility(View.GONE);
                            kpostIdLayout.setVisibility(View.GONE);
                            designationView.setVisibility(View.GONE);
                            kpostIdView.setVisibility(View.GONE);

                            subRelationLayout.setVisibility(View.VISIBLE);
                            subRelationView.setVisibility(View.VISIBLE);

                            headerText.setText("Add Roles");
                            genderLabelText.setText("Gender : ");
                        } else {
                            designationLayout.setVisibility(View.VISIBLE);
                            kpostIdLayout.setVisibility(View.VISIBLE);
                            designationView.setVisibility(View.VISIBLE);
                            kpostIdView.setVisibility(View.VISIBLE);

                            subRelationLayout.setVisibility(View.GONE);
                            subRelationView.setVisibility(View.GONE);

                            headerText.setText("Add Employee");
                            genderLabelText.setText("Gender * ");
                        }

                        GradientDrawable addUserBackground7;
                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            GradientDrawable drawable = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

                            addHeaderLayout.setBackgroundDrawable(drawable);

                            addUserBackground7 = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});


                        } else {
                            GradientDrawable drawable = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

                            addHeaderLayout.setBackgroundDrawable(drawable);

                            addUserBackground7 = new GradientDrawable(
                                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});


                        }

                        saveLayout.setBackgroundDrawable(addUserBackground7);
                        cancelLayout.setBackgroundDrawable(addUserBackground7);
                        addUserBackground7.setCornerRadius(30);

                        // Before switching to the contact picker the current field values are
                        // saved so displayAddMemberDialog can put them back.
                        addMobileContactIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                setMobileContactSearch(UserManagementMobile.this, true);

                                setAddDialog(UserManagementMobile.this, true);
                                savedDesignation = designationField.getText().toString();
                                savedKpostId = kpostIdField.getText().toString();
                                savedLastName = lastNameField.getText().toString();
                                savedAlternateMobile = alternateMobileField.getText().toString();
                                savedGender = genderField.getText().toString();
                                savedSubRelation = subRelationField.getText().toString();
                                addUserDialog.dismiss();
                                getMobileContactList(UserManagementMobile.this).setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.VISIBLE);
                                reloadIcon.setVisibility(View.GONE);
                                userList.setVisibility(View.GONE);
                                adminSubAdminList.setVisibility(View.GONE);
                                adminSubAdminList.setVisibility(View.GONE);
                                membersLayout.setVisibility(View.GONE);
                                loadContactsNew(UserManagementMobile.this);
                                dashboardIconsLayout.setVisibility(View.GONE);
                                nextCancelLayout.setVisibility(View.VISIBLE);
                            }
                        });

                        // Alternate-number picker: no flags or snapshot are set here, so the
                        // dialog opened afterwards decides what to fill from the flags as they
                        // already are.
                        alternateContactIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                addUserDialog.dismiss();
                                getMobileContactList(UserManagementMobile.this).setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.VISIBLE);
                                userList.setVisibility(View.GONE);
                                adminSubAdminList.setVisibility(View.GONE);
                                loadContactsNew(UserManagementMobile.this);
                                reloadIcon.setVisibility(View.GONE);
                            }
                        });

                        // Designation needs 5 characters after trimming; every valid change
                        // requests a new id and checks the designation, so typing a long
                        // designation sends one pair of requests per keystroke.
                        designationField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (designationField.getText().toString().trim().length() < 5) {
                                    setUserDesignation(UserManagementMobile.this, false);
                                    designationField.setError("Enter max character");
                                } else {
                                    setUserDesignation(UserManagementMobile.this, true);
                                    callIdCreation(UserManagementMobile.this);
                                    callCheckDesignation(UserManagementMobile.this);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // First name needs 3 characters; in Group of Members offices each valid
                        // change also requests a new id from the first name and runs the
                        // designation check, which reads designationField, hidden in that layout.
                        firstNameField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().length() < 3) {
                                    setUserFirstname(UserManagementMobile.this, false);
                                    firstNameField.setError("Enter max character");
                                } else {
                                    setUserFirstname(UserManagementMobile.this, true);

                                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                        callIdCreation(UserManagementMobile.this);
                                        callCheckDesignation(UserManagementMobile.this);
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        lastNameField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().length() < 1) {
                                    setUserLastname(UserManagementMobile.this, false);
                                    lastNameField.setError("Enter max character");

                                } else {
                                    setUserLastname(UserManagementMobile.this, true);


                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Mobile needs at least 10 characters after trimming; each valid change
                        // sets the flag and asks the server whether the number is taken, which
                        // only affects the warning text.
                        mobileField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().length() < 10) {
                                    setUserMobilenumber(UserManagementMobile.this, false);
                                    mobileField.setError("Enter max character");
                                } else {
                                    setUserMobilenumber(UserManagementMobile.this, true);
                                    callMobileValidation(UserManagementMobile.this);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        alternateMobileField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().length() < 10) {
                                    setUserAlternateMobile(UserManagementMobile.this, false);
                                    alternateMobileField.setError("Enter max character");
                                } else if (mobileField.getText().toString().equalsIgnoreCase(s.toString())) {
                                    alternateMobileField.setError("Mobile number already exists");
                                    setUserAlternateMobile(UserManagementMobile.this, false);
                                } else {
                                    setUserAlternateMobile(UserManagementMobile.this, true);
                                    alternateValidationText.setVisibility(View.VISIBLE);
                                    callAlternateValidation(UserManagementMobile.this);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // The relation needs 5 characters here, against 10 in
                        // displayAddMemberDialog; the save handler below does not test this flag.
                        subRelationField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (s.toString().trim().length() < 5) {
                                    setUserRelationship(UserManagementMobile.this, false);
                                    subRelationField.setError("Enter max character");
                                } else {
                                    setUserRelationship(UserManagementMobile.this, true);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(getActivity(), R.layout.spinner_popup, genderOptions);
                        genderSpinner.setAdapter(adapterGender);
                        genderSpinner.setOnItemSelectedListener(this);

                        // Right after setAdapter the selection is the placeholder, so genderField
                        // is not changed here.
                        if (genderSpinner.getSelectedItem() != null) {
                            if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) {
                                genderField.setText(genderSpinner.getSelectedItem().toString());
                            }
                        }

                        // Group of Members saves when first name, last name and mobile are valid;
                        // Company also needs the designation flag, the server's designation answer
                        // and a chosen gender. Any other case shows the mandatory-fields message
                        // and keeps the dialog open.
                        saveLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    if (getUserFirstname(UserManagementMobile.this) && getUserLastname(UserManagementMobile.this) && getUserMobilenumber(UserManagementMobile.this)) {
                                        callAddUser(UserManagementMobile.this);
                                        addUserDialog.dismiss();
                                        return;
                                    }

                                } else if (getUserDesignation2(UserManagementMobile.this) && getUserFirstname(UserManagementMobile.this) && getUserLastname(UserManagementMobile.this) && getUserMobilenumber(UserManagementMobile.this) && getCheckDesignation(UserManagementMobile.this) && !genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) {
                                    getUserAlternateMobile(UserManagementMobile.this);
                                    addUserDialog.dismiss();

                                    callAddUser(UserManagementMobile.this);
                                    return;
                                }
                                Comman.commanToast(getActivity(), "Enter Mandatory Fields");
                            }
                        });

                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                addUserDialog.dismiss();
                            }
                        });

                        addUserDialog.show();
                    }
                }
                break;

            // Requires designation, names, mobile and the server's designation answer; gender is
            // not checked on this path.
            case R.id.save_layout:

                if (userDesignation && userFirstname && userLastname && userMobilenumber && checkDesignation) {
                    add_user();
                } else {
                    Toast.makeText(getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();
                }

                break;

            // Clearing the search runs the search watcher while mobileContactSearch is still set,
            // so contacts reload before displayAddMemberDialog consumes the flag and fills the
            // dialog from the picked contact.
            case R.id.next_layout:

                searchField.setText("");
                displayAddMemberDialog();
                break;

            // Cancel in the picker empties the picked name and number and reopens the dialog; if
            // the picker was opened for the main number, the dialog then marks both name and
            // mobile as too short.
            case R.id.cancel_mobile_layout:

                mobile_phonenumber = "";
                mobile_firstname = "";

                mobile_contact_list.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                userList.setVisibility(View.VISIBLE);
                adminSubAdminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.VISIBLE);
                membersLayout.setVisibility(View.VISIBLE);

                searchField.setText("");
                displayAddMemberDialog();
                break;

            // Upgrade dialog: each plan image toggles its flag and its detail row. The flags live
            // on the fragment and are not reset when the dialog is built again.
            case R.id.txt_upgrade:

                addUserDialog = new Dialog(getContext(), R.style.Theme_Dialog);

                addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addUserDialog.setContentView(R.layout.upgrade_dialog);

                LinearLayout buyEnterCancel = addUserDialog.findViewById(R.id.buy_cancel_layout);
                LinearLayout buyEnterSave = addUserDialog.findViewById(R.id.buy_save_layout);

                ImageView imgMembers_free = addUserDialog.findViewById(R.id.img_members_free);
                ImageView imgMembers_3 = addUserDialog.findViewById(R.id.img_members_3);
                ImageView imgMembers_6 = addUserDialog.findViewById(R.id.img_members_6);
                ImageView imgMembers_12 = addUserDialog.findViewById(R.id.img_members_12);

                RelativeLayout layout_members_free = addUserDialog.findViewById(R.id.layout_members_free);
                RelativeLayout layout_members_3 = addUserDialog.findViewById(R.id.layout_members_3);
                RelativeLayout layout_members_6 = addUserDialog.findViewById(R.id.layout_members_6);
                RelativeLayout layout_members_12 = addUserDialog.findViewById(R.id.layout_members_12);

                imgMembers_free.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!getMembersFree(UserManagementMobile.this)) {
                            setMembersFree(UserManagementMobile.this, true);
                            layout_members_free.setVisibility(View.VISIBLE);

                        } else {
                            setMembersFree(UserManagementMobile.this, false);
                            layout_members_free.setVisibility(View.GONE);
                        }
                    }
                });

                imgMembers_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!getMembers3(UserManagementMobile.this)) {
                            setMembers3(UserManagementMobile.this, true);
                            layout_members_3.setVisibility(View.VISIBLE);

                        } else {
                            setMembers3(UserManagementMobile.this, false);
                            layout_members_3.setVisibility(View.GONE);
                        }
                    }
                });

                imgMembers_6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!getMembers6(UserManagementMobile.this)) {
                            setMembers6(UserManagementMobile.this, true);
                            layout_members_6.setVisibility(View.VISIBLE);

                        } else {
                            setMembers6(UserManagementMobile.this, false);
                            layout_members_6.setVisibility(View.GONE);
                        }
                    }
                });

                imgMembers_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!getMembers12(UserManagementMobile.this)) {
                            setMembers12(UserManagementMobile.this, true);
                            layout_members_12.setVisibility(View.VISIBLE);

                        } else {
                            setMembers12(UserManagementMobile.this, false);
                            layout_members_12.setVisibility(View.GONE);
                        }
                    }
                });


                buyEnterCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUserDialog.dismiss();
                    }
                });

                // Buy starts the payment without closing the dialog.
                buyEnterSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startPayment();

                    }
                });

                addUserDialog.show();


                break;

            default:
                break;
        }
    }

    /**
     * Counts every local directory entry. As side effects it replaces localDirectory and
     * uniqueMembers and resets memberCountStart, which it returns; on an exception the count
     * reached so far is returned.
     */
    private int getValSize() {
        localDirectory = new ArrayList<>();
        uniqueMembers = new ArrayList<>();
        memberCountStart = 0;
        try {
            localDirectory = Application.db.getMyLocalDirectory(true, false);
            for (DirectoryDetails directoryDetails : localDirectory) {
                memberCountStart = memberCountStart + 1;
            }
            return memberCountStart;
        } catch (Exception e) {
            e.printStackTrace();
            return memberCountStart;
        }
    }

    /**
     * Requests the OneSignal ids asynchronously and stores the user id when it is non-empty;
     * doLogin does not wait for this answer.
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

}
