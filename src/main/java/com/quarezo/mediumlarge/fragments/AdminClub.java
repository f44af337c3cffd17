/*
 * Runs the admin screen for managing a group's members. It lists members from the local directory
 * and lets the admin add or edit a member through a dialog that can be prefilled from phone
 * contacts. Further actions reset a member's password, change roles, put members on hold, switch
 * to another company account, log out and open sibling screens. onCreateView wires the views and
 * listeners, loads members from Application.db and applies the theme colours. Later dialogs
 * reassign shared fields such as saveLayout, cancelLayout and titleText, so these hold the views
 * of the most recently opened dialog. Server calls go through Application.apiClient as queued
 * Retrofit callbacks, whose success paths write to Application.db and rebuild the affected
 * RecyclerView adapter.
 */
package com.quarezo.mediumlarge.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.SwipeHelper;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminClub extends Fragment implements AdapterView.OnItemSelectedListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {
    /**
     * Request code for the device-credential screen that onPermissionGranted starts.
     * onActivityResult matches this code and, on RESULT_OK, opens the add-member dialog, so both
     * places must use the same value.
     */
    private static final int INTENT_AUTHENTICATE = 1001;
    /**
     * Birth date in yyyy-MM-dd form, sent as dateOfBirth. Only the date picker's done button
     * assigns it, so it stays null until a date is picked and then keeps that value for later add
     * or edit saves in the same fragment.
     */
    public String dateOfBirth;
    /**
     * Password field of the switch-account popup. doLogin's success handler reads it again to
     * store the new credentials, after the popup has already been dismissed, so the field object
     * must outlive the popup.
     */
    public EditText switchPasswordField;
    /**
     * Holds whichever dialog was created last: the company list from company_list or the
     * reset-password dialog from the swipe button. showPopUp's login button dismisses it, which
     * relies on it being the company list when a company is chosen.
     */
    public Dialog currentDialog;
    public ImageView addMobileContactImage;
    public UserCompanyListAdapterAdmin companyListAdapter;
    public Cursor contactsCursor;
    /**
     * Set to this fragment in onCreateView and handed to UserCompanyListAdapterAdmin, which
     * reports the chosen company back through switchDetail.
     */
    public SwitcAccount switchAccountListener;
    public String contactDisplayName;
    public String contactPhoneNumber;
    public TextView membersCountText;
    public TextView addCountText;
    public TextView allocateSizeText;
    public TextView unallocateSizeText;
    public MobileContactAdapter mobileContactAdapter;
    public RelativeLayout nextCancelLayout;
    public LinearLayout cancelMobileLayout;
    public LinearLayout nextMobileLayout;
    public LinearLayout addMemberLayout;
    public LinearLayout changeRoleLayout;
    public LinearLayout holdReleaseLayout;
    public TextView titleText;
    public CircleImageView companyLogoView;
    /**
     * Raw role array from the last role-list response. roleNames is rebuilt from it with one
     * string per element.
     */
    public JSONArray roleArray;
    public ChangeRoleAdapter changeRoleAdapter;
    public View rootView;
    public TextView firstNameText;
    public TextView homeTitleText;
    public RelativeLayout switchAccountLayout;
    public TextView lastNameText;
    public RecyclerView adminList;
    public TextView existingRoleText;
    public RecyclerView changeMemberList;
    public Spinner changeRoleSpinner;
    public ImageView loadingView;
    public ImageView addRoleIcon;
    public LinearLayout loadingLayout;
    public ImageView switchAccountIcon;
    public ImageView img_arrow;
    public EditText newRoleEdit;
    private RelativeLayout dashboard_icons;
    public ImageView calendarIcon;
    public LinearLayoutManager changeLayoutManager;
    private EditText edt_alternate_mobile;
    private EditText edt_dob;
    private EditText edt_membership;
    private EditText edt_search_addcontact_mem;
    private EditText edt_user_firstname;
    private EditText edt_user_gender;
    private EditText edt_user_lastname;
    private EditText edt_user_mobile;
    public ImageView logoutIcon;
    public RecyclerView holdList;
    /**
     * This fragment itself, assigned in onCreateView. askForPermissions passes it as the
     * PermissionListener, so a permission request made before the view exists would pass null.
     */
    private AdminClub fragment;
    public TextView katchupCountText;
    public String holdStatus;
    public LinearLayoutManager adminLayoutManager;
    public HoldMemberAdapter holdMemberAdapter;
    public LinearLayoutManager mobileLayoutManager;
    /**
     * Result of merging signUpJson with profileJson after a successful add or edit. The
     * DirectoryDetails row for the local database is built from it.
     */
    public JSONObject mergedJson;
    public LinearLayoutManager holdLayoutManager;
    public TextView adminDashText;
    public AdminListAdapter adminListAdapter;
    public TextView katchupDashText;
    public TextView kallDashText;
    public TextView knewsDashText;
    private RecyclerView mobile_contact_list;
    private String mobile_firstname;
    private String mobile_phonenumber;
    public Spinner genderSpinner;
    public TextView setupDashText;
    public LinearLayout cancelLayout;
    public ImageView adminDashIcon;
    public LinearLayout saveLayout;
    public ImageView katchupDashIcon;
    public RelativeLayout toolbarLayout;
    public ImageView kallDashIcon;
    public RelativeLayout addHeaderLayout;
    public ImageView knewsDashIcon;
    public RelativeLayout logoutLayout;
    public ImageView kdirectoryIcon;
    /**
     * Theme colour strings from loginInfo, loaded in onCreateView. Every themed block checks index
     * 0 for emptiness and then parses indices 1 and 2, so a non-empty first entry requires at
     * least three entries holding valid colour strings.
     */
    public ArrayList<String> themeColors;
    public ImageView setupDashIcon;
    private Typeface themeTypeface;
    /**
     * Request array for the add endpoint, rebuilt on each save tap. It holds one element: the
     * signUpDetails wrapper when adding, or memberJson when editing.
     */
    public JSONArray membersToSave;
    public int maxMembers;
    /**
     * Member fields of the request being saved. The add path nests it under signUpDetails, while
     * the edit path sends it directly with the profile nested under userProfile.
     */
    public JSONObject memberJson;
    private RelativeLayout view_admin_dash_screen2;
    private RelativeLayout view_kall_dash_screen2;
    private RelativeLayout view_katchup_dash_screen2;
    private RelativeLayout view_kdirectory;
    private RelativeLayout view_knews_dash;
    private RelativeLayout view_settings_dash;
    /**
     * Outer object of an add request, holding signUpDetails and userProfileDetails. In edit mode
     * it instead receives memberJson's keys through mergeJSONObjects. The success handlers then
     * merge profileJson into it to build the local row.
     */
    public JSONObject signUpJson;
    /**
     * Member id returned by id_creation. Opening the add dialog resets it to null, and a new add
     * is refused until a response has filled it.
     */
    public String generatedKpostId;
    public JSONObject profileJson;
    /**
     * Role last reported by the change-role spinner. Because it is a fragment field, it carries
     * over between change-role dialogs, and their save button sends it as it stands.
     */
    public String selectedRole;
    public Button switchLoginButton;
    public ImageView dashboardImage;
    /**
     * All directory rows shown in the main list. onCreateView appends and sorts them, while
     * reload_list and reload_list_change replace the list object.
     */
    public ArrayList<DirectoryDetails> memberList = new ArrayList<>();
    /**
     * Members whose activeStatus is Yes, excluding the logged-in user. The hold list and its
     * search read from it.
     */
    public ArrayList<DirectoryDetails> activeMemberList = new ArrayList<>();
    /**
     * The same list object last passed to AdminListAdapter. Both places that build that adapter
     * pass memberList, so positions from the swipe buttons index this list and the visible list
     * alike.
     */
    private ArrayList<DirectoryDetails> searchList = new ArrayList<>();
    /**
     * Member count taken when the view is created. It feeds the allocated and free counters in the
     * header.
     */
    public int memberCount = 0;
    /**
     * Gender choices for the spinner. Position 0 is a placeholder that the save button rejects.
     */
    public String[] genderOptions = {"Select", "Male", "Female", "others"};
    /**
     * Date shown when the picker opens. The done button copies the picked year, month and day into
     * it, so reopening the picker starts from the last choice.
     */
    public Calendar calendar = Calendar.getInstance();
    private boolean ageValidation = false;
    private boolean searchValue = false;
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<>();
    /**
     * Filtered, sorted phone contacts handed to MobileContactAdapter. That adapter's first
     * non-empty search clears this same list object.
     */
    private ArrayList<MobileContacts> storeContactList;
    private ArrayList<MobileContacts> storeContacts;
    private boolean mobileContactSearch;
    /**
     * Chooses between add and edit behaviour inside displayaddMemberDialogLayout. The swipe
     * buttons set it to true before opening the dialog.
     */
    private boolean isEditUser;
    public ArrayList<String> roleNames;
    /**
     * Maps each phone number to its display name while contacts are read. A later row with an
     * already seen number is skipped.
     */
    private HashMap<String, String> namelist;
    private String firstname;
    private String lname;
    private String mobile;
    /**
     * True once the gender spinner has reported a choice or its arrow was tapped. Save then reads
     * gender from the spinner instead of the text field. It is reset to false only in the
     * constructor and on an edit save that passes validation.
     */
    private boolean spinnerValue;
    private boolean userGender;
    /**
     * Company id to name map from the last company-list response. If an id repeats, the name seen
     * last replaces the earlier one.
     */
    public Map<Integer, String> companyNameMap;
    /**
     * Companies from the last response, sorted by name ignoring case, and shown in the
     * switch-account dialog.
     */
    public ArrayList<CompanyList> companyList;

    /**
     * new Handler() needs a Looper on the constructing thread, so this fragment must be created on
     * a thread that has one, such as the main thread. The remaining lines give the contact, role
     * and company collections and the name and mobile strings empty starting values, so later code
     * reading firstname, lname or mobile before any typing gets an empty string.
     */
    public AdminClub() {
        new Handler();
        storeContactList = new ArrayList<>();
        storeContacts = new ArrayList<>();
        mobileContactSearch = false;
        isEditUser = false;
        new ArrayList<>();
        roleNames = new ArrayList<>();
        new HashMap<>();
        namelist = new HashMap<>();
        firstname = "";
        lname = "";
        mobile = "";
        spinnerValue = false;
        userGender = false;
        companyNameMap = new HashMap<>();
        companyList = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Reads every phone row from the contacts provider and normalises its number and name. It
     * drops repeated numbers, numbers shorter than eight characters and the user's own number,
     * sorts the rest by name and installs them in mobile_contact_list. Needs READ_CONTACTS, which
     * GetContactsIntoArrayListNew checks first.
     */
    @TargetApi(24)
    private void GetContactsIntoArrayList() {


        // Both collections start fresh on each call, so reopening the picker does not keep
        // contacts from an earlier read.
        namelist = new HashMap<String, String>();
        storeContactList.clear();
        storeContactList = new ArrayList<>();

        // A null projection, selection and sort order return all columns for every phone row. A
        // contact with several numbers yields one row per number.
        contactsCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (contactsCursor.moveToNext()) {

            contactDisplayName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contactPhoneNumber = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Numbers are cleaned in steps. For +91 98765-43210, removing +91 gives "
            // 98765-43210", removing dashes and spaces gives 9876543210, and the
            // letters-and-digits filter then leaves it unchanged.
            contactPhoneNumber = contactPhoneNumber.replace("+91", "");
            contactPhoneNumber = contactPhoneNumber.replaceAll("-", "");
            contactPhoneNumber = contactPhoneNumber.replaceAll(" ", "");
            contactPhoneNumber = contactPhoneNumber.replaceAll("[^a-zA-Z0-9]", "");
            // After the previous filter only letters and digits remain, and these two patterns act
            // on that result. The second one strips two leading zeros, so 0044 20 7946 0000
            // becomes 00442079460000 after filtering and 442079460000 here.
            contactPhoneNumber = contactPhoneNumber.replaceAll("(.)(\\++)(.)", "$1$3");
            contactPhoneNumber = contactPhoneNumber.replaceAll("(^0{2}|^\\+)(.+)", "$2");
            // This pattern matches only the literal sequence of a slash, one non-alphanumeric
            // character, a slash, g, a comma, a space and two quote characters. Ordinary names
            // pass through unchanged, and the next line removes every non-ASCII character.
            contactDisplayName = contactDisplayName.replaceAll("(/[^a-zA-Z0-9]/g, \"\")", "");
            contactDisplayName = contactDisplayName.replaceAll("[^\\p{ASCII}]", "");

            // The first row seen with a given number wins. Empty numbers and the user's own number
            // are never put in namelist, but the length check below keeps them out of the list
            // anyway.
            if (!namelist.containsKey(contactPhoneNumber)) {
                if (!TextUtils.isEmpty(contactPhoneNumber) && !contactPhoneNumber.equals(Application.loginInfo.getusermobileno())) {
                    namelist.put(contactPhoneNumber, contactDisplayName);
                }

                MobileContacts contacts = new MobileContacts();
                contacts.setName(Comman.capitalize(contactDisplayName));
                contacts.setPhonenumber(contactPhoneNumber);
                // Numbers shorter than 8 characters, empty numbers and the user's own number are
                // left out of the list. For example, 12345 is skipped while 9876543210 is kept.
                if (contactPhoneNumber.length() >= 8 && !TextUtils.isEmpty(contactPhoneNumber) && !contactPhoneNumber.equals(Application.loginInfo.getusermobileno()))
                    storeContactList.add(contacts);

            }

        }
        // Sorts by name ignoring case, so alice and Bob come out in that order rather than with
        // capitals first.
        Collections.sort(storeContactList, new Comparator<MobileContacts>() {
            @Override
            public int compare(MobileContacts lhs, MobileContacts rhs) {

                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });
        // A new adapter is built on each read, so search state from an earlier picker session is
        // dropped.
        mobileContactAdapter = new MobileContactAdapter(storeContactList, getContext());
        mobile_contact_list.setAdapter(mobileContactAdapter);

        // Closed only after the loop and the adapter setup have completed.
        contactsCursor.close();


    }

    /**
     * Entry point for loading contacts. Without READ_CONTACTS it shows the disclosure dialog,
     * which can start the permission request; with the permission, contacts load immediately.
     */
    private void GetContactsIntoArrayListNew() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            showDialogConfirmationMobileContacts();

        } else
            GetContactsIntoArrayList();

    }

    /**
     * Makes each occurrence of every listed phrase in text a clickable span that opens a policy
     * page through an ACTION_VIEW intent. The TextView needs LinkMovementMethod for the spans to
     * receive taps, which the caller sets.
     */
    private SpannableStringBuilder addClickablePart(String text, ArrayList<String> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String part : list) {
            int end;
            // Each search restarts at the end of the previous match, so matches never overlap. For
            // Find Out More  Privacy Policy and the part Privacy Policy, the span covers 15 to 29,
            // and the next search from 29 returns -1, ending the loop.
            for (int start = text.indexOf(part); start != -1; start = text.indexOf(part, end)) {
                end = part.length() + start;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent;
                        String url;
                        // The phrase's own text picks the target. Data Policy and Privacy Policy
                        // each have a page, and any other phrase opens the terms page.
                        if (part.equals("Data Policy")) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            url = "https://www.policies.example/data-policy.html";
                        } else if (part.equals("Privacy Policy")) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            url = "https://www.policies.example/privacy-policy.html";
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW);
                            url = "https://www.policies.example/terms-and-conditions.html";
                        }
                        intent.setData(Uri.parse(url));
                        AdminClub.this.startActivity(intent);
                    }
                }, start, end, 0);
            }
        }
        return builder;
    }

    /**
     * Sends the add request built by the save button. On success it shows the member list again,
     * stores the new member locally, refreshes contacts and reloads the list a second later. HTTP
     * errors without a body are silently ignored, and transport failures show a toast.
     */
    private void addMemberToGroupList(JSONArray array) {
        Log.e("addmember json", array.toString());
        RequestBody body = RequestBody.create(MediaType.parse(""), array.toString());
        Application.apiClient.add_newuser(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Comman.commanToast(AdminClub.this.getContext(), "Add Contact Failed");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        // A SUCCESS status in any letter case adds the member locally without
                        // waiting for a full sync. Any other status shows the server's errorvalue
                        // text.
                        if (responseObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                            Toast.makeText(AdminClub.this.getActivity(), responseObject.getString("value"), Toast.LENGTH_SHORT).show();
                            mobile_contact_list.setVisibility(View.GONE);
                            adminList.setVisibility(View.VISIBLE);
                            nextCancelLayout.setVisibility(View.GONE);
                            dashboard_icons.setVisibility(View.VISIBLE);
                            // mergeJSONObjects writes profileJson's keys into signUpJson and
                            // returns it, so signUpJson itself holds the merged result afterwards.
                            mergedJson = mergeJSONObjects(signUpJson, profileJson);
                            Log.e("mergerJson", mergedJson.toString());
                            DirectoryDetails details = new DirectoryDetails(mergedJson);
                            // The local row is stored with contact-added set to 0, active set to
                            // yes, and the date of birth as shown in the dialog in dd-MM-yyyy
                            // form.
                            details.setUserContactAdded("0");
                            details.setActiveStatus("yes");
                            details.setUserDOB(edt_dob.getText().toString());
                            Application.db.insertDataDirectory(details);
                            try {
                                // A failure of this contact refresh is ignored, so the database
                                // update and list reload below still run.
                                Application.getContactsFromServer.getContacts();
                            } catch (Exception e) {
                            }
                            CommanDashBoardDatabaseRealm.instance.updataeContactStatus(details.getKpostID(), true, details.getUserContactName());
                            // The list is rebuilt from the database one second later on the
                            // application handler rather than immediately.
                            Application.applicationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reload_list();
                                }
                            }, 1000L);
                        } else {
                            Comman.commanToast(AdminClub.this.getContext(), responseObject.getString("errorvalue"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests the phone-state and contacts permissions. The result arrives in onPermissionGranted
     * or onPermissionDenied on this fragment.
     */
    private void askForPermissions() {
        new Permission(getContext()).setPermissionListener(fragment)
                .setPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS").check();
    }

    /**
     * Fetches the companies linked to a mobile number and shows them in a bottom-sheet dialog. It
     * returns true once the request is queued and false only if building it throws; the outcome of
     * the call does not change the return value.
     */
    private boolean company_list(String mobileNumber) {
        try {

            JSONObject object = new JSONObject();
            object.put("mobileNumber", mobileNumber);
            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
            Call<ResponseBody> call = Application.apiClient.companyDetails(Comman.basic, body);

            Log.e("company", object.toString() + call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The switch-account button's click handler disabled it. It is enabled again
                    // on any response and on failure, so the user can retry.
                    switchAccountLayout.setClickable(true);
                    Log.e("onResposne", response.toString());
                    if (response.isSuccessful()) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseObject = new JSONObject(responseString);
                            // Both collections are replaced before the status check, so a
                            // non-SUCCESS response leaves them empty.
                            companyNameMap = new HashMap<>();
                            companyList = new ArrayList<>();
                            if (responseObject.getString("status").equals("SUCCESS")) {
                                JSONArray jsonArray = new JSONArray(responseObject.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject companyDetails = new JSONObject();
                                    companyDetails = (JSONObject) jsonArray.get(i);
                                    // The casts require companyId and unReadMessageCount to arrive
                                    // as JSON integers and companyName as a string. Any other type
                                    // throws, the catch below swallows it, and no dialog appears.
                                    companyNameMap.put((int) companyDetails.get("companyId"), (String) companyDetails.get("companyName"));

                                    int unreadCount = (int) companyDetails.get("unReadMessageCount");
                                    String companyName = (String) companyDetails.get("companyName");
                                    int companyId = (int) companyDetails.get("companyId");
                                    CompanyList companyObject = new CompanyList();
                                    companyObject.setCompanyId(companyId);
                                    companyObject.setCompanyName(companyName);
                                    companyObject.setUnreadMessage(unreadCount);
                                    companyList.add(companyObject);

                                }

                                // Sorts by name ignoring case for display. companyNameMap keeps no
                                // particular order.
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(CompanyList lhs, CompanyList rhs) {
                                        return lhs.getCompanyName().toLowerCase().compareTo(rhs.getCompanyName().toLowerCase());
                                    }
                                });

                                List<String> companyName = new ArrayList<>(companyNameMap.values());
                                List<Integer> companyIds = new ArrayList<>(companyNameMap.keySet());

                                currentDialog = new Dialog(AdminClub.this.getContext(), R.style.DialogTheme);
                                currentDialog.setContentView(R.layout.company_list_layout_new);
                                TextView cancel = currentDialog.findViewById(R.id.txt_cancel);
                                RecyclerView companyListView = currentDialog.findViewById(R.id.company_list);
                                TextView companyNameText = currentDialog.findViewById(R.id.txt_company_name);
                                // With exactly one company the header reads Closed Communication
                                // Group; otherwise the layout's own text remains.
                                if (companyList.size() == 1) {
                                    companyNameText.setText("Closed Communication Group");
                                }
                                // The adapter receives this fragment as both click listener and
                                // switch listener. Choosing a company reaches switchDetail, which
                                // opens the password popup.
                                companyListAdapter = new UserCompanyListAdapterAdmin(companyList, AdminClub.this, AdminClub.this.getContext(), AdminClub.this.getActivity(), AdminClub.this.switchAccountListener);
                                companyListView.setAdapter(companyListAdapter);
                                companyListView.setLayoutManager(new LinearLayoutManager(AdminClub.this.getContext()));
                                switchAccountLayout.setClickable(true);

                                // Copies the window's current attributes, then makes the dialog
                                // full width, content height, anchored to the bottom and animated
                                // with DialogAnimation.
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(currentDialog.getWindow().getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.gravity = Gravity.BOTTOM;
                                lp.windowAnimations = R.style.DialogAnimation;
                                currentDialog.getWindow().setAttributes(lp);

                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        currentDialog.dismiss();
                                    }
                                });
                                currentDialog.show();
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
     * Builds and shows the member dialog. When adding, position is ignored and callers pass 0;
     * when editing, it selects the row in memberList. The dialog's views are kept in fragment
     * fields. Saving builds the request JSON, validates the inputs and calls addMemberToGroupList
     * or editMemberToGroupList.
     */
    private void displayaddMemberDialogLayout(int position) {
        Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        // Cleared so that a new add cannot reuse an id generated for an earlier dialog. The save
        // check waits until id_creation fills it again.
        generatedKpostId = null;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_member_list);
        addHeaderLayout = dialog.findViewById(R.id.add_header);
        edt_user_firstname = dialog.findViewById(R.id.edt_user_firstname);
        edt_user_lastname = dialog.findViewById(R.id.edt_user_lastname);
        edt_dob = dialog.findViewById(R.id.edt_dob);
        edt_membership = dialog.findViewById(R.id.edt_membership);
        edt_user_gender = dialog.findViewById(R.id.edt_user_gender);
        genderSpinner = dialog.findViewById(R.id.img_dropdown);
        img_arrow = dialog.findViewById(R.id.img_arrow);
        edt_user_mobile = dialog.findViewById(R.id.edt_user_mobile);
        edt_alternate_mobile = dialog.findViewById(R.id.edt_alternate_mobile);
        cancelLayout = dialog.findViewById(R.id.cancel_layout);
        saveLayout = dialog.findViewById(R.id.save_layout);
        calendarIcon = dialog.findViewById(R.id.img_calendar);
        addMobileContactImage = dialog.findViewById(R.id.img_add_mobileContact);
        titleText = dialog.findViewById(R.id.txt_header);
        titleText.setText("Add Roles");
        titleText.setTypeface(themeTypeface);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, genderOptions);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                spinnerValue = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Editing prefills the fields from the chosen member. The first and last names come from
        // the contact name and display name getters respectively.
        if (isEditUser) {
            titleText.setText("Edit Member");
            DirectoryDetails details = memberList.get(position);
            if (details != null) {
                edt_user_firstname.setText(details.getUserContactName());
                edt_user_lastname.setText(details.getUserContactDisplayName());
                edt_dob.setText(details.getUserDOB());
                String gender = details.getUserGender();
                // Any stored gender other than exactly Male, Female or others is shown as Male.
                // For example, male in lower case becomes Male.
                String genderText = "Male";
                if (gender.equals("Male") || details.getUserGender().equals("Female")
                        || details.getUserGender().equals("others")) {
                    genderText = details.getUserGender();
                }
                edt_user_gender.setText(genderText);
                edt_alternate_mobile.setText(details.getUserAlternateNo());
                edt_user_mobile.setText(details.getUserMobile());
                Log.i("jklgdfba", details.getUserGender());
                // In edit mode the spinner stays hidden and the stored gender text is used until
                // the arrow is tapped. A listener set further down replaces this arrow listener
                // and also sets spinnerValue.
                genderSpinner.setVisibility(View.GONE);
                img_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        genderSpinner.setVisibility(View.VISIBLE);
                        edt_user_gender.setText("");
                    }
                });
            }
        }
        // Leaving for the contact picker closes this dialog. The picker's next or cancel button
        // opens a fresh one, and the chosen contact reaches it through mobile_firstname and
        // mobile_phonenumber.
        addMobileContactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mobileContactSearch = true;
                adminList.setVisibility(View.GONE);
                namelist.clear();
                namelist = new HashMap<>();
                GetContactsIntoArrayListNew();
                mobile_contact_list.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.VISIBLE);
                dashboard_icons.setVisibility(View.GONE);
                membersCountText.setVisibility(View.GONE);
                addCountText.setVisibility(View.GONE);
                edt_search_addcontact_mem.setVisibility(View.VISIBLE);
            }
        });
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On done, the picked date is shown as dd-MM-yyyy and stored as yyyy-MM-dd. For 5
                // March 1990 the field reads 05-03-1990 and dateOfBirth becomes 1990-03-05.
                new DatePickerDailog(getActivity(), calendar, new DatePickerDailog.DatePickerListner() {
                    @Override
                    public void OnCancelButton(Dialog pickerDialog) {
                        pickerDialog.dismiss();
                    }

                    @Override
                    public void OnDoneButton(Dialog pickerDialog, Calendar selectedDate) {
                        pickerDialog.dismiss();
                        calendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
                        calendar.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
                        edt_dob.setText(new SimpleDateFormat("dd-MM-yyyy").format(selectedDate.getTime()));
                        Date time = selectedDate.getTime();
                        dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(selectedDate.getTime());
                        long ageSeconds = (new Date().getTime() - time.getTime()) / 1000L;
                    }
                }).show();
            }
        });
        // Prefills from a picked contact. The text watchers are attached further down, so setting
        // the text here does not trigger them, and id_creation is therefore called directly for a
        // name of three or more characters.
        if (mobile_firstname != null && !TextUtils.isEmpty(mobile_firstname)) {
            if (mobile_firstname.length() < 3) {
                edt_user_firstname.setError("Minimum three characters required");
            } else {
                edt_user_firstname.setText(mobile_firstname);
                firstname = edt_user_firstname.getText().toString();
                id_creation();
            }
        }
        if (mobile_phonenumber != null && !TextUtils.isEmpty(mobile_phonenumber)) {
            if (mobile_phonenumber.length() < 10) {
                edt_user_mobile.setError("Minimun 10 numbers required");
            } else {
                // The prefix is removed only after the length check. For +91 98765 43210, which is
                // 15 characters, the field becomes 9876543210.
                String phoneNumber = mobile_phonenumber.replace("+91", "");
                edt_user_mobile.setText(phoneNumber.replace(" ", ""));
                mobile = edt_user_mobile.getText().toString();
            }
        }
        // Any edit that leaves fewer than 10 characters sets an error on the field without
        // blocking typing. The save button checks the length again.
        edt_user_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() < 10) {
                    edt_user_mobile.setError("Enter max character");
                }
            }
        });
        dialog.show();
        // Cancel clears the picked contact so the next dialog does not prefill it again.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile_firstname = "";
                mobile_phonenumber = "";
                dialog.dismiss();
            }
        });
        // A non-empty first theme entry selects the theme: the header gets a gradient from entry 2
        // to entry 1, and the buttons and calendar icon use entry 1. Otherwise the fallback colour
        // #537da3 is used throughout.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            addHeaderLayout.setBackground(headerDrawable);
            GradientDrawable buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            saveLayout.setBackground(buttonDrawable);
            cancelLayout.setBackground(buttonDrawable);
            // The radius is set after the drawable was assigned to both buttons. They share this
            // one drawable object, so both get the rounding.
            buttonDrawable.setCornerRadius(30.0F);
            calendarIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
        } else {
            GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            addHeaderLayout.setBackground(headerDrawable);
            GradientDrawable buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            saveLayout.setBackground(buttonDrawable);
            cancelLayout.setBackground(buttonDrawable);
            buttonDrawable.setCornerRadius(30.0F);
            calendarIcon.setColorFilter(Color.parseColor("#537da3"));
        }
        // Each change that leaves three or more characters queues another id_creation request,
        // which sends the name typed so far. generatedKpostId holds whichever response is
        // processed last.
        edt_user_firstname.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                firstname = edt_user_firstname.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() < 3) {
                    edt_user_firstname.setError("Minimum three characters required ");
                } else {
                    id_creation();
                }
            }
        });
        edt_user_lastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // firstname, lname and mobile are also re-read from the fields when saving, so
                // these watcher copies matter only between saves.
                lname = edt_user_lastname.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so this error
                // reflects the previous content. It fires when that content was shorter than two
                // characters.
                if (sequence.toString().length() < 2) {
                    edt_user_lastname.setError("Minimum 1 characters required");
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderSpinner.setVisibility(View.VISIBLE);
                edt_user_gender.setText("");
                spinnerValue = true;
            }
        });
        // Save first settles the gender source, then builds the request JSON, and only afterwards
        // validates names, mobile, id and gender. The JSON is therefore rebuilt on every tap, even
        // one that fails validation.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the spinner gets a fresh adapter and is moved to the entry matching
                // the gender text. The Select check below then sees the stored gender instead of
                // the placeholder.
                if (isEditUser) {
                    ArrayAdapter<String> editGenderAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, genderOptions);
                    genderSpinner.setAdapter(editGenderAdapter);
                    int genderPosition = editGenderAdapter.getPosition(edt_user_gender.getText().toString());
                    genderSpinner.setSelection(genderPosition);
                }
                // Only a spinner selection equal to Select, ignoring case, stops the save at this
                // point.
                if (genderSpinner.getSelectedItem() == null) {
                    if (isEditUser) {
                        ArrayAdapter<String> editGenderAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, genderOptions);
                        genderSpinner.setAdapter(editGenderAdapter);
                        int genderPosition = editGenderAdapter.getPosition(edt_user_gender.getText().toString());
                        genderSpinner.setSelection(genderPosition);
                    }
                } else if (genderSpinner.getSelectedItem().toString().equalsIgnoreCase("select")) {
                    Comman.commanToast(getContext(), "Please select the gender");
                    return;
                }
                try {
                    firstname = edt_user_firstname.getText().toString();
                    lname = edt_user_lastname.getText().toString();
                    mobile = edt_user_mobile.getText().toString();
                    if (spinnerValue
                            ? !genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Male")
                            && !genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Female")
                            && !genderSpinner.getSelectedItem().toString().equalsIgnoreCase("others")
                            : !edt_user_gender.getText().toString().equalsIgnoreCase("Male")
                            && !edt_user_gender.getText().toString().equalsIgnoreCase("Female")
                            && !edt_user_gender.getText().toString().equalsIgnoreCase("others")) {
                        userGender = false;
                    } else {
                        userGender = true;
                    }
                    membersToSave = new JSONArray();
                    memberJson = new JSONObject();
                    signUpJson = new JSONObject();
                    profileJson = new JSONObject();
                    // Add mode starts from the generated id, capitalised names, the typed mobile,
                    // the picked birth date and a gender. The gender comes from the spinner once
                    // spinnerValue is set, otherwise from the text field.
                    memberJson.put("kpostID", generatedKpostId);
                    memberJson.put("firstName", Comman.capitalize(firstname));
                    memberJson.put("lastName", Comman.capitalize(lname));
                    memberJson.put("mobileNumber", mobile);
                    memberJson.put("dateOfBirth", dateOfBirth);
                    if (spinnerValue) {
                        memberJson.put("gender", genderSpinner.getSelectedItem().toString());
                    } else {
                        memberJson.put("gender", edt_user_gender.getText().toString());
                    }
                    memberJson.put("activeStatus", "Yes");
                    // The email is derived from the generated id with a fixed domain suffix.
                    memberJson.put("email", generatedKpostId + "@mail.example");
                    memberJson.put("companyId", Application.loginInfo.getcompanyId());
                    memberJson.put("admin", Application.loginInfo.getUserId());
                    profileJson.put("kpostID", generatedKpostId);
                    // Both add and edit send designation id 6 named Member in the profile.
                    profileJson.put("designationID", "6");
                    profileJson.put("designation", "Member");
                    profileJson.put("companyName", Application.loginInfo.getCompany());
                    profileJson.put("officeType", Application.loginInfo.getofficeType());
                    // The alternate number is included only when the field is not empty.
                    if (!KPOSTValidation.isEmpty(edt_alternate_mobile.getText().toString())) {
                        profileJson.put("alternateMobileno", edt_alternate_mobile.getText().toString());
                    }
                    // Edit mode overwrites the id and email with those of the row in searchList at
                    // this position, adds createdBy and a createdDate of the current local time,
                    // and copies language, privacy and status fields from that row. The profile is
                    // nested inside memberJson under userProfile.
                    if (isEditUser) {
                        memberJson.put("kpostID", searchList.get(position).getKpostID());
                        memberJson.put("firstName", Comman.capitalize(firstname));
                        memberJson.put("lastName", Comman.capitalize(lname));
                        memberJson.put("mobileNumber", mobile);
                        memberJson.put("dateOfBirth", dateOfBirth);
                        memberJson.put("createdBy", "user");
                        memberJson.put("email", searchList.get(position).getKpostID() + "@mail.example");
                        memberJson.put("companyId", Application.loginInfo.getcompanyId());
                        memberJson.put("activeStatus", "Yes");
                        memberJson.put("createdDate",
                                String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                        memberJson.put("officeType", Application.loginInfo.getofficeType());
                        profileJson.put("companyName", Application.loginInfo.getCompany());
                        profileJson.put("createdBy", searchList.get(position).getUserCreatedBy());
                        profileJson.put("designationID", "6");
                        profileJson.put("kpostID", searchList.get(position).getKpostID());
                        profileJson.put("designation", "Member");
                        profileJson.put("preferredLanguage", searchList.get(position).getUserLanguages());
                        profileJson.put("privacySettings", searchList.get(position).getPrivacySettings());
                        profileJson.put("profileStatus", searchList.get(position).getUserProfileStatus());
                        memberJson.put("userProfile", profileJson);
                        // The return value is not used. The call still copies memberJson's keys
                        // into signUpJson, which editMemberToGroupList's success path reads.
                        mergeJSONObjects(signUpJson, memberJson);
                        Log.e("edit_user", memberJson.toString());
                        membersToSave.put(memberJson);
                    } else {
                        // The add request has the form [ {signUpDetails: {...},
                        // userProfileDetails: {...}} ], one wrapper object inside the array.
                        memberJson.put("requestType", "user");
                        memberJson.put("createdBy", "user");
                        signUpJson.put("signUpDetails", memberJson);
                        signUpJson.put("userProfileDetails", profileJson);
                        Log.e("else_edit_user1", signUpJson.toString());
                        membersToSave.put(signUpJson);
                    }
                    Log.e("validations", firstname.length() + " " + lname.length() + " " + mobile.length());
                    // Checks run in this order: first name of at least 3 characters, non-empty
                    // last name, mobile of at least 10 characters, a ready id when adding, and a
                    // gender text other than Select. The first failing check shows a toast and
                    // leaves the dialog open.
                    if (edt_user_firstname.getText().toString().length() < 3) {
                        Comman.commanToast(getContext(), "Please enter firstName with min 3 characters");
                    } else if (TextUtils.isEmpty(edt_user_lastname.getText().toString())) {
                        Comman.commanToast(getContext(), "Please enter LastName");
                    } else if (edt_user_mobile.getText().toString().length() < 10) {
                        Comman.commanToast(getContext(), "Please enter valid mobile number");
                    } else if (!isEditUser && TextUtils.isEmpty(generatedKpostId)) {
                        Comman.commanToast(getContext(), "Member id is not ready yet, please try again");
                    } else if (!edt_user_gender.getText().toString().equals("Select")) {
                        // The dialog is dismissed before the request is queued. Edit mode also
                        // resets spinnerValue so the next dialog starts from the text field.
                        dialog.dismiss();
                        if (isEditUser) {
                            spinnerValue = false;
                            editMemberToGroupList(memberJson);
                            return;
                        }
                        addMemberToGroupList(membersToSave);
                    } else {
                        Comman.commanToast(getContext(), "Please select the gender");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs in to the chosen company with the password from the switch popup. On success it wipes
     * the current user's local data, stores the new user's details from the first entry of
     * userResultList, and starts a contact sync. A transport failure, a non-success HTTP code or a
     * parse error ends without further action.
     */
    private void doLogin(String companyName, String companyId, String password) {
        JSONObject object;
        try {
            // The location fields in the request come from a GpsTracker created for this login.
            GpsTracker tracker = new GpsTracker(getContext());
            object = new JSONObject();
            object.put("kpostID", Application.loginInfo.getMobile());
            object.put("sessionID", Comman.getDviceSecuredID(getContext()));
            getResources().getBoolean(R.bool.isTablet);
            object.put("deviceType", "Android");
            object.put("loginTime", Comman.getCurrentDateGMT());
            object.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));
            object.put("login_lattitude", Double.toString(tracker.getLatitude()));
            object.put("login_longitude", Double.toString(tracker.getLongitude()));
            // The password goes into two fields: one after EncriptAndDecriptPwdUtility.encrypt and
            // one as typed.
            object.put("password", EncriptAndDecriptPwdUtility.encrypt(password));
            object.put("passwordNew", password);
            // companyId is sent only when a company name was given.
            if (!KPOSTValidation.isEmpty(companyName)) {
                object.put("companyId", companyId);
            }
            // The OneSignal lookup is asynchronous, so the request below carries only an id that
            // was already stored; a newly fetched id is saved for later logins.
            if (Application.loginInfo.getOneSignalID().equals("")) {
                getOneSignalId();
            }
            object.put("oneSignal_Key", Application.loginInfo.getOneSignalID());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // a name ending in "- (A)" or "- (SA)" marks an admin account
        try {
            // A dash at index 0 or no dash at all means a user login. For Chess Club - (SA) the
            // last dash is at 11 and the tail is - (SA), so the request is an admin login. Chess
            // Club - (M) gives a user login.
            if (companyName.lastIndexOf("-") < 1) {
                object.put("requestType", "user");
                Application.loginInfo.setcreatedBy("user");
            } else if (companyName.substring(companyName.lastIndexOf("-")).equals("- (A)")
                    || companyName.substring(companyName.lastIndexOf("-")).equals("- (SA)")) {
                object.put("requestType", "admin");
                Application.loginInfo.setcreatedBy("admin");
            } else {
                object.put("requestType", "user");
                Application.loginInfo.setcreatedBy("user");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.getLoginUser(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        JSONObject userObject;
                        try {
                            String responseString = response.body().string();
                            Log.e("user_response", "======" + responseString);
                            JSONObject responseObject = new JSONObject(responseString);
                            // The success check ignores letter case. Otherwise the server's result
                            // text is shown and nothing is cleared.
                            if (!responseObject.getString("status").equalsIgnoreCase("success")) {
                                Toast.makeText(AdminClub.this.getContext(), responseObject.getString("result"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            userObject = responseObject.getJSONArray("userResultList").getJSONObject(0);
                            Application.loginInfo.getUserId().equals("");
                            Log.e("Insidecondition", "One");
                            // Glide caches, stored login details, both local databases and both
                            // Realm stores are wiped before the new user's details are written.
                            // The order matters, because writing first would lose the new data in
                            // the wipe.
                            new clearGlide().execute();
                            Application.loginInfo.clearUserDetails();
                            Application.db.doDelete();
                            Application.kallDataBase.doDelete();
                            CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                            CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
                            // Stored with the popup's password field, which still holds the typed
                            // text even though the popup has closed.
                            Application.loginInfo.setUserIdPassword(userObject.getString("kpostID"),
                                    switchPasswordField.getText().toString().trim(),
                                    userObject.getString("firstName"), userObject.getString("lastName"));
                            Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                            Application.loginInfo.setIsBackupAdmin(userObject.getString("isBackUpAdmin"));
                            Application.loginInfo.setmaxMembCount(userObject.getString("maximumMembersCount"));
                            Log.i("Admin_Login_Count", userObject.getString("maximumMembersCount"));
                            Application.loginInfo.setExpiryDate(userObject.getString("expireDate"));
                            Application.loginInfo.setAdmin(userObject.getString("admin"));
                            Application.loginInfo.setIsCreateGroupAccess(userObject.getString("isCreateGroupAccess"));
                            Application.loginInfo.setCompanyLogoImage(userObject.getString("companyLogo"));
                            Application.loginInfo.setCurrentPlan(userObject.getString("currentPlan"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // The admin or user decision is made again here, after
                            // clearUserDetails has run, using the same company-name rule as the
                            // request.
                            if (companyName.lastIndexOf("-") >= 1
                                    && (companyName.substring(companyName.lastIndexOf("-")).equals("- (A)")
                                    || companyName.substring(companyName.lastIndexOf("-")).equals("- (SA)"))) {
                                Application.loginInfo.setcreatedBy("admin");
                            } else {
                                Application.loginInfo.setcreatedBy("user");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The access code is kept only when present, not JSON null, and not
                            // the text (null).
                            if (!userObject.isNull("accessCode") && !userObject.getString("accessCode").equals("(null)")) {
                                Application.loginInfo.setUserAccessCode(userObject.getString("accessCode"));
                            }
                            // A nested try keeps a missing profile field from skipping the id,
                            // birthday and contact steps that follow.
                            try {
                                Application.loginInfo.setUserDetails(userObject.getString("dateOfBirth"),
                                        userObject.getString("gender"), userObject.getString("mobileNumber"),
                                        userObject.getJSONObject("userProfile").getString("companyName"),
                                        userObject.getJSONObject("userProfile").getString("presentAddress"),
                                        userObject.getJSONObject("userProfile").getString("designation"),
                                        userObject.getInt("companyId"),
                                        userObject.getJSONObject("userProfile").getString("officeType"));
                                Application.loginInfo.setuserProfileStatus(userObject.getJSONObject("userProfile").getString("profileStatus"));
                                Application.loginInfo.setProfileImage(userObject.getJSONObject("userProfile").getString("profileImage"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String userId = Application.loginInfo.getUserId();
                            // The secondary login store receives the user id only if it has none
                            // yet.
                            if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                Application.loginInfo1.setkpostId(userId);
                            }
                            Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                            new GetContactsFromServer().getContacts(AdminClub.this.getContext(), AdminClub.this.getActivity(), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("onfailed", " " + response.message());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edit request built by the save button. Its success path mirrors
     * addMemberToGroupList, but it updates the existing local row instead of inserting a new one.
     */
    private void editMemberToGroupList(JSONObject object) {
        Log.i("addmember json", object.toString());
        RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
        Application.apiClient.edit_user(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Comman.commanToast(AdminClub.this.getContext(), "Edit Contact Failed");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        if (responseObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                            Toast.makeText(AdminClub.this.getActivity(), responseObject.getString("value"), Toast.LENGTH_SHORT).show();
                            mobile_contact_list.setVisibility(View.GONE);
                            adminList.setVisibility(View.VISIBLE);
                            nextCancelLayout.setVisibility(View.GONE);
                            dashboard_icons.setVisibility(View.VISIBLE);
                            // signUpJson holds memberJson's keys from the save handler, so this
                            // merge yields one flat object with member and profile fields for
                            // DirectoryDetails.
                            mergedJson = mergeJSONObjects(signUpJson, profileJson);
                            Log.e("mergerJson", mergedJson.toString());
                            DirectoryDetails details = new DirectoryDetails(mergedJson);
                            details.setUserContactAdded("0");
                            details.setActiveStatus("yes");
                            details.setUserDOB(edt_dob.getText().toString());
                            Application.db.updateDirectory(details);
                            try {
                                Application.getContactsFromServer.getContacts();
                            } catch (Exception e) {
                            }
                            CommanDashBoardDatabaseRealm.instance.updataeContactStatus(details.getKpostID(), true, details.getUserContactName());
                            Application.applicationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reload_list();
                                }
                            }, 1000L);
                        } else {
                            Comman.commanToast(AdminClub.this.getContext(), responseObject.getString("errorvalue"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean getListOfRoles() {
        try {
            JSONObject object = new JSONObject();
            object.put("officeType", Application.loginInfo.getofficeType());
            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
            Application.apiClient.getListOfRole(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseObject = new JSONObject(responseString);
                            if (responseObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                roleArray = new JSONArray(responseObject.getString("result"));
                                roleNames.clear();
                                for (int i = 0; i < roleArray.length(); i++) {
                                    roleNames.add(roleArray.get(i).toString());
                                }
                                ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(AdminClub.this.getActivity(), R.layout.spinner_popup, roleNames);
                                genderSpinner.setAdapter(roleAdapter);
                                genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        genderSpinner.getSelectedItem().toString();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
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
            return false;
        }
    }

    /**
     * Loads the role names for the office type into the change-role spinner and tracks the chosen
     * role in selectedRole. It returns true once the request is queued, false only if building it
     * throws. The server must return result as a JSON array string.
     */
    private boolean getListOfRolesChange() {
        try {
            JSONObject object = new JSONObject();
            object.put("officeType", Application.loginInfo.getofficeType());
            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
            Application.apiClient.getListOfRole(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseObject = new JSONObject(responseString);
                            if (responseObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                roleArray = new JSONArray(responseObject.getString("result"));
                                roleNames.clear();
                                for (int i = 0; i < roleArray.length(); i++) {
                                    roleNames.add(roleArray.get(i).toString());
                                }
                                ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(AdminClub.this.getActivity(), R.layout.spinner_popup, roleNames);
                                changeRoleSpinner.setAdapter(roleAdapter);
                                changeRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // This is the only listener that updates selectedRole.
                                        // Until a role is selected, save sends whatever value
                                        // selectedRole already held.
                                        selectedRole = changeRoleSpinner.getSelectedItem().toString();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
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
            return false;
        }
    }

    /**
     * Asks OneSignal for the device's ids asynchronously and stores a non-empty user id in
     * loginInfo.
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
     * Requests a member id from the server and stores the response's value in generatedKpostId. It
     * returns true once the request is queued, false only if building it throws.
     */
    private boolean id_creation() {
        try {
            JSONObject object = new JSONObject();
            object.put("companyName", Application.loginInfo.getCompany());
            // The typed first name is sent under the designation key together with the company
            // name.
            object.put("designation", edt_user_firstname.getText().toString());
            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
            Application.apiClient.id_creation(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseString = response.body().string();
                            JSONObject responseObject = new JSONObject(responseString);
                            // The value is taken without a status check. A failed call or an
                            // unparsable body leaves generatedKpostId as it was, which is null for
                            // a freshly opened dialog.
                            generatedKpostId = responseObject.getString("value");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a non-cancelable confirmation. Only the logout button proceeds, by dismissing and
     * calling logoutUser.
     */
    private void logoutAlertDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
        TextView subtitleText = view.findViewById(R.id.kall_dialog_subtitle);
        ((TextView) view.findViewById(R.id.kall_dialog_title)).setText("Alert");
        subtitleText.setText("Are you sure, do you want to Logout ?");
        Button cancelButton = view.findViewById(R.id.btn_kall_cancel);
        Button logoutButton = view.findViewById(R.id.btn_kall);
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutUser();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tells the server that this device is logging out, then returns to the matching login screen
     * and finishes the host activity.
     */
    private void logoutUser() {
        try {
            JSONObject object = new JSONObject();
            object.put("kpostID", Application.loginInfo.getUserId());
            object.put("deviceType", "Android");
            object.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            object.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.doUserLogOut(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    try {
                        // The login screen is chosen by createdBy: admin goes to
                        // AdminLoginActivity and anything else to UserLoginActivity. That screen's
                        // other-login flag is cleared first.
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            AdminClub.this.getActivity().startActivity(new Intent(AdminClub.this.getActivity(), AdminLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            AdminClub.this.getActivity().startActivity(new Intent(AdminClub.this.getActivity(), UserLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }
                        AdminClub.this.getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The body is not read. Any HTTP response, successful or not, leads to the
                    // same navigation as onFailure.
                    try {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            AdminClub.this.getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            AdminClub.this.getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }
                        AdminClub.this.getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads memberList from the database and installs a new AdminListAdapter. The adapter's
     * constructor also points searchList at the new list, keeping swipe positions in step.
     */
    private void reload_list() {
        try {
            memberList = Application.db.getMyLocalDirectory(true, false);
            adminListAdapter = new AdminListAdapter(memberList, getContext());
            adminList.setAdapter(adminListAdapter);
            adminListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the database rows into a new memberList and shows them through a new
     * ChangeRoleAdapter, so a changed designation shows up after saving.
     */
    private void reload_list_change() {
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        memberList = new ArrayList<>();
        for (int i = 0; i < localDirectory.size(); i++) {
            memberList.add(localDirectory.get(i));
        }
        changeRoleAdapter = new ChangeRoleAdapter(memberList, getContext());
        changeMemberList.setAdapter(changeRoleAdapter);
        changeRoleAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds activeMemberList from the database with the same filter onCreateView uses: active
     * status Yes and not the logged-in user. A member just put on hold therefore drops out of the
     * list.
     */
    private void reload_list_hold() {
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        activeMemberList = new ArrayList<>();
        for (int i = 0; i < localDirectory.size(); i++) {
            if (localDirectory.get(i).getActiveStatus().equalsIgnoreCase("Yes")
                    && !localDirectory.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                activeMemberList.add(localDirectory.get(i));
            }
        }
        holdMemberAdapter = new HoldMemberAdapter(activeMemberList, getContext());
        holdList.setAdapter(holdMemberAdapter);
        holdMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Without READ_CONTACTS, shows a non-cancelable disclosure dialog with a Privacy Policy link.
     * Its invite button starts the permission request, and skip simply closes it. If the
     * permission is already granted, the add dialog opens directly.
     */
    private void showDialogConfirmationMobileContacts() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            try {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_contact_new, null);
                TextView policyText = view.findViewById(R.id.txt_link_policy_data_policy);
                policyText.setMovementMethod(LinkMovementMethod.getInstance());
                ArrayList<String> list = new ArrayList<>();
                list.add("Privacy Policy");
                // The clickable phrase must match the text exactly, including case, for
                // addClickablePart to find it.
                policyText.setText(addClickablePart("Find Out More  Privacy Policy", list), TextView.BufferType.SPANNABLE);
                Button skipButton = view.findViewById(R.id.btn_skip_cancel);
                Button inviteButton = view.findViewById(R.id.btn_invite);
                Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askForPermissions();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
            }
        } else {
            displayaddMemberDialogLayout(0);
        }
    }

    /**
     * Adds MyDirectoryViewFragment over the dashboard frame with the argument dir set to
     * mydirectory, and puts it on the back stack so back returns here.
     */
    private void showGroupFragment() {
        Fragment directoryFragment = new MyDirectoryViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dir", "mydirectory");
        directoryFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_dashboard, directoryFragment)
                .addToBackStack("KatchupRoastersFragment").commit();
    }

    /**
     * Copies every key of source into target, replacing equal keys, and returns target itself. For
     * target {a:1,b:2} and source {b:3,c:4}, target becomes {a:1,b:3,c:4}. If copying throws,
     * target keeps the keys copied up to that point.
     */
    public JSONObject mergeJSONObjects(JSONObject target, JSONObject source) {
        try {
            Iterator<String> iterator = source.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                target.put(key, source.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Handles the device-credential result. Success records the disclosure authentication and
     * opens the add dialog; any other result only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_AUTHENTICATE) {
            if (resultCode == Activity.RESULT_OK) {
                Comman.screenLockStatus = true;
                Application.loginInfo.setProminentDisclosureAuthentication();
                showToast("Authentication is Success");
                displayaddMemberDialogLayout(0);
            } else {
                showToast("You cannot access mobile contacts");
            }
        }
    }

    /**
     * Inflates the screen, binds the views and builds the member lists from Application.db. It
     * also fills the header counters, wires search, swipe actions and navigation, and applies the
     * theme.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_club_new_design, null);
        homeTitleText = rootView.findViewById(R.id.txt_home_view_title);
        RelativeLayout firstLayout = rootView.findViewById(R.id.layout_1);
        RelativeLayout secondLayout = rootView.findViewById(R.id.layout_2);
        RelativeLayout thirdLayout = rootView.findViewById(R.id.layout_3);
        switchAccountLayout = rootView.findViewById(R.id.view_switch_account);
        loadingLayout = rootView.findViewById(R.id.loadingLayout_club);
        loadingView = rootView.findViewById(R.id.loadingView_club);
        themeTypeface = Comman.getThemeTypeFace(getContext());
        adminList = rootView.findViewById(R.id.admin_list);
        addCountText = rootView.findViewById(R.id.img_add);
        allocateSizeText = rootView.findViewById(R.id.txt_allocate_size);
        unallocateSizeText = rootView.findViewById(R.id.txt_unallocate_size);
        toolbarLayout = rootView.findViewById(R.id.usermanagement_toolbar);
        RelativeLayout searchLayout = rootView.findViewById(R.id.search_layout);
        membersCountText = rootView.findViewById(R.id.txt_members_count);
        // The header shows the maximum member count stored for the account.
        membersCountText.setText("Totel Members (" + Application.loginInfo.getmaxMembCount() + ")");
        mobile_contact_list = rootView.findViewById(R.id.mobile_contact_list);
        mobileLayoutManager = new LinearLayoutManager(getContext());
        mobile_contact_list.setLayoutManager(mobileLayoutManager);
        nextCancelLayout = rootView.findViewById(R.id.next_cancel_layout);
        cancelMobileLayout = rootView.findViewById(R.id.cancel_mobile_layout);
        nextMobileLayout = rootView.findViewById(R.id.next_mobile_layout);
        homeTitleText = rootView.findViewById(R.id.txt_home_view_title);
        companyLogoView = rootView.findViewById(R.id.img_companyLogo);
        homeTitleText.setText(Application.loginInfo.getCompany());
        changeMemberList = rootView.findViewById(R.id.change_memberlist);
        addMemberLayout = rootView.findViewById(R.id.txt_add_member);
        changeRoleLayout = rootView.findViewById(R.id.txt_change_role);
        holdReleaseLayout = rootView.findViewById(R.id.txt_hold_release);
        holdList = rootView.findViewById(R.id.hold_list);
        view_admin_dash_screen2 = rootView.findViewById(R.id.view_admin_dash_screen2);
        view_katchup_dash_screen2 = rootView.findViewById(R.id.view_katchup_dash_screen2);
        view_kall_dash_screen2 = rootView.findViewById(R.id.view_kall_dash_screen2);
        view_knews_dash = rootView.findViewById(R.id.view_knews_dash);
        view_kdirectory = rootView.findViewById(R.id.view_kdirectory);
        view_settings_dash = rootView.findViewById(R.id.view_settings_dash);
        katchupCountText = rootView.findViewById(R.id.txt_count_katchup_dash_screen2);
        adminDashText = rootView.findViewById(R.id.txt_admin_dash_screen2);
        katchupDashText = rootView.findViewById(R.id.txt_katchup_dash_screen2);
        kallDashText = rootView.findViewById(R.id.txt_kall_dash_screen2);
        knewsDashText = rootView.findViewById(R.id.txt_knews_dash);
        setupDashText = rootView.findViewById(R.id.txt_setup_dash);
        adminDashIcon = rootView.findViewById(R.id.img_admin_dash_screen2);
        katchupDashIcon = rootView.findViewById(R.id.img_katchup_dash_screen2);
        kallDashIcon = rootView.findViewById(R.id.img_kall_dash_screen2);
        knewsDashIcon = rootView.findViewById(R.id.img_knews_dash);
        kdirectoryIcon = rootView.findViewById(R.id.img_kdirectory);
        setupDashIcon = rootView.findViewById(R.id.img_setup_dash);
        dashboard_icons = rootView.findViewById(R.id.dashboard_icons);
        katchupCountText.setTypeface(Application.karlaTypeface);
        edt_search_addcontact_mem = rootView.findViewById(R.id.edt_search_addcontact_mem);
        switchAccountIcon = rootView.findViewById(R.id.img_switch_account);
        logoutLayout = rootView.findViewById(R.id.view_logout_dash);
        adminLayoutManager = new LinearLayoutManager(getContext());
        adminList.setLayoutManager(adminLayoutManager);
        logoutIcon = rootView.findViewById(R.id.img_logout_dash);
        changeLayoutManager = new LinearLayoutManager(getContext());
        changeMemberList.setLayoutManager(changeLayoutManager);
        dashboardImage = rootView.findViewById(R.id.img_dashbord_profile);
        holdLayoutManager = new LinearLayoutManager(getContext());
        holdList.setLayoutManager(holdLayoutManager);
        switchAccountListener = this;
        homeTitleText.setTypeface(themeTypeface);
        membersCountText.setTypeface(themeTypeface);
        // memberList gets every row and activeMemberList only active rows other than the logged-in
        // user. Because the loops append, rows already in these field lists are kept.
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        fragment = this;
        for (int i = 0; i < localDirectory.size(); i++) {
            memberList.add(localDirectory.get(i));
        }
        for (int i = 0; i < localDirectory.size(); i++) {
            try {
                if (localDirectory.get(i).getActiveStatus().equalsIgnoreCase("Yes")
                        && !localDirectory.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                    activeMemberList.add(localDirectory.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Names are compared case-sensitively, so capitals sort first, for example Zara before
        // adam. Pairs involving a null row or name compare as equal.
        Collections.sort(memberList, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(DirectoryDetails lhs, DirectoryDetails rhs) {
                return lhs != null && rhs != null && lhs.getUserContactName() != null
                        && rhs.getUserContactName() != null
                        ? lhs.getUserContactName().compareTo(rhs.getUserContactName()) : 0;
            }
        });
        // The stored logo is Base64 image data. If BitmapFactory cannot decode the bytes it
        // returns null and the view shows no image. Empty or null text selects the built-in logo
        // instead.
        if (!Application.loginInfo.getCompanyLogoImage().equals("")
                && !Application.loginInfo.getCompanyLogoImage().equals(null)
                && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT),
                    0, Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);
            companyLogoView.setImageBitmap(bitmap);
        } else {
            companyLogoView.setImageResource(R.drawable.smacc_small_close);
        }
        // getmaxMembCount must hold a decimal integer, because parseInt throws on anything else.
        maxMembers = Integer.parseInt(Application.loginInfo.getmaxMembCount());
        memberCount = memberList.size();
        // Both counts come from the same query, so on first creation with an unchanged database
        // the unallocated count is 0. With a maximum of 50 and 12 rows, the header shows + 38, 12
        // allocated and 0 unallocated.
        int unallocatedCount = Application.db.getMyLocalDirectory(true, false).size() - memberCount;
        addCountText.setText("+ " + (maxMembers - memberCount - unallocatedCount));
        allocateSizeText.setText(Integer.toString(memberCount));
        unallocateSizeText.setText(Integer.toString(unallocatedCount));
        // Both branches make the same call. MobileContactAdapter.sortData restores the full
        // contact list itself when the query is empty.
        edt_search_addcontact_mem.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String query = edt_search_addcontact_mem.getText().toString();
                if (mobileContactAdapter != null) {
                    if (query.length() > 0) {
                        mobileContactAdapter.sortData(query);
                    } else {
                        mobileContactAdapter.sortData(query);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEditUser = false;
                if (memberCount >= Integer.parseInt(Application.loginInfo.getmaxMembCount())) {
                    addCountText.setEnabled(false);
                    addCountText.setClickable(false);
                    addCountText.setOnClickListener(null);
                    Comman.commanToast(getActivity(), "Maximum " + Application.loginInfo.getmaxMembCount()
                            + " user only allowed to allocate");
                } else {
                    displayaddMemberDialogLayout(0);
                }
            }
        });
        // Next returns from the picker to the member list and opens the add dialog. The dialog is
        // prefilled from the contact whose radio button was last tapped.
        nextMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile_contact_list.setVisibility(View.GONE);
                adminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
                dashboard_icons.setVisibility(View.VISIBLE);
                membersCountText.setVisibility(View.VISIBLE);
                addCountText.setVisibility(View.VISIBLE);
                edt_search_addcontact_mem.setText("");
                edt_search_addcontact_mem.setVisibility(View.GONE);
                displayaddMemberDialogLayout(0);
            }
        });
        // Cancel restores the same views as next and also opens the add dialog. The picked contact
        // is not cleared here, so an earlier selection still prefills it.
        cancelMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile_contact_list.setVisibility(View.GONE);
                adminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
                dashboard_icons.setVisibility(View.VISIBLE);
                membersCountText.setVisibility(View.VISIBLE);
                addCountText.setVisibility(View.VISIBLE);
                edt_search_addcontact_mem.setText("");
                edt_search_addcontact_mem.setVisibility(View.GONE);
                displayaddMemberDialogLayout(0);
            }
        });
        // Swipe actions on the member list. Rows created by admin get no buttons; other rows get
        // reset-password and edit.
        new SwipeHelper(getContext(), adminList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder holder, List<SwipeHelper.UnderlayButton> underlayButtons) {
                int adapterPosition = holder.getAdapterPosition();
                if (AdminClub.this.memberList.get(adapterPosition).getUserCreatedBy().equalsIgnoreCase("admin")) {
                    return;
                }
                underlayButtons.add(new SwipeHelper.UnderlayButton("RESET PSW", 0, Color.parseColor("#4CAF50"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int position) {
                                Log.e("swipe", "clicked");
                                AdminClub.this.isEditUser = true;
                                // The reset dialog becomes currentDialog, so its save and cancel
                                // close it through that field.
                                AdminClub.this.currentDialog = new Dialog(AdminClub.this.getContext(), R.style.Theme_Dialog);
                                AdminClub.this.currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                AdminClub.this.currentDialog.setContentView(R.layout.reset_password_employee);
                                AdminClub.this.saveLayout = AdminClub.this.currentDialog.findViewById(R.id.save_layout);
                                AdminClub.this.cancelLayout = AdminClub.this.currentDialog.findViewById(R.id.cancel_layout);
                                RelativeLayout headerLayout = AdminClub.this.currentDialog.findViewById(R.id.layout);
                                GradientDrawable buttonDrawable;
                                if (!KPOSTValidation.isEmpty(AdminClub.this.themeColors.get(0))) {
                                    headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(AdminClub.this.themeColors.get(2)),
                                                    Color.parseColor(AdminClub.this.themeColors.get(1))}));
                                    buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(AdminClub.this.themeColors.get(1)),
                                                    Color.parseColor(AdminClub.this.themeColors.get(1))});
                                } else {
                                    headerLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
                                    buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                                }
                                AdminClub.this.saveLayout.setBackgroundDrawable(buttonDrawable);
                                AdminClub.this.cancelLayout.setBackgroundDrawable(buttonDrawable);
                                buttonDrawable.setCornerRadius(30.0F);
                                AdminClub.this.saveLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // The message text carries the member's designation
                                            // and the company name, and ends where the server
                                            // appends the generated password.
                                            String adminSuffix = " Admin : " + Application.loginInfo.getCompany();
                                            String message = "Password for your SMACC Role "
                                                    + AdminClub.this.searchList.get(position).getUserDesignation()
                                                    + " has been reset by admin. Please login to change the password." + adminSuffix
                                                    + " . The current auto-generated password is : ";
                                            AdminClub.this.memberJson = new JSONObject();
                                            // The member is looked up in searchList at the
                                            // position SwipeHelper reports, and its id and mobile
                                            // are sent.
                                            AdminClub.this.memberJson.put("kpostID", AdminClub.this.searchList.get(position).getKpostID());
                                            AdminClub.this.memberJson.put("mobileNumber", AdminClub.this.searchList.get(position).getUserMobile());
                                            AdminClub.this.memberJson.put("actualMessage", message);
                                            RequestBody body = RequestBody.create(MediaType.parse(""), AdminClub.this.memberJson.toString());
                                            Application.apiClient.restPassword(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                }

                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            String responseString = response.body().string();
                                                            // This endpoint reports success in value rather than
                                                            // status. The dialog closes only when it equals
                                                            // SUCCESS, ignoring case.
                                                            if (new JSONObject(responseString).getString("value").equalsIgnoreCase("SUCCESS")) {
                                                                AdminClub.this.currentDialog.dismiss();
                                                                Toast.makeText(AdminClub.this.getActivity(),
                                                                        "Reset Password sent Successfully", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AdminClub.this.cancelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AdminClub.this.currentDialog.dismiss();
                                    }
                                });
                                AdminClub.this.currentDialog.show();
                            }
                        }));
                // The edit button marks edit mode before opening the dialog, so the dialog
                // prefills from memberList at the same position.
                underlayButtons.add(new SwipeHelper.UnderlayButton("EDIT", 0, Color.parseColor("#FF3C30"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int position) {
                                Log.e("swipe", "clicked");
                                AdminClub.this.isEditUser = true;
                                AdminClub.this.displayaddMemberDialogLayout(position);
                            }
                        }));
            }
        };
        adminListAdapter = new AdminListAdapter(memberList, getContext());
        adminList.setAdapter(adminListAdapter);
        // Loaded here, after the swipe handlers were created but before any of them can run, so
        // every dialog finds the theme colours in place.
        themeColors = Application.loginInfo.getThemeClr();
        // With theme colours, the toolbar gets a gradient from entry 2 to entry 1 and the icons
        // use entry 2. Otherwise #537da3 is used. In both cases the dashboard labels are black and
        // the admin icon is white on a rounded background.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable toolbarDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            toolbarLayout.setBackground(toolbarDrawable);
            adminDashText.setTextColor(Color.parseColor("#000000"));
            katchupDashText.setTextColor(Color.parseColor("#000000"));
            kallDashText.setTextColor(Color.parseColor("#000000"));
            knewsDashText.setTextColor(Color.parseColor("#000000"));
            setupDashText.setTextColor(Color.parseColor("#000000"));
            adminDashIcon.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable iconDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
            adminDashIcon.setBackground(iconDrawable);
            // A radius of 60 rounds the admin icon's background. The drawable is already set on
            // the view, so the change applies there.
            iconDrawable.setCornerRadius(60.0F);
            katchupDashIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
            kallDashIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
            switchAccountIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
            knewsDashIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
            kdirectoryIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
            setupDashIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
            logoutIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
        } else {
            GradientDrawable toolbarDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            toolbarLayout.setBackground(toolbarDrawable);
            adminDashText.setTextColor(Color.parseColor("#000000"));
            katchupDashText.setTextColor(Color.parseColor("#000000"));
            kallDashText.setTextColor(Color.parseColor("#000000"));
            knewsDashText.setTextColor(Color.parseColor("#000000"));
            setupDashText.setTextColor(Color.parseColor("#000000"));
            adminDashIcon.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable iconDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            adminDashIcon.setBackground(iconDrawable);
            iconDrawable.setCornerRadius(60.0F);
            katchupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kallDashIcon.setColorFilter(Color.parseColor("#537da3"));
            switchAccountIcon.setColorFilter(Color.parseColor("#537da3"));
            knewsDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kdirectoryIcon.setColorFilter(Color.parseColor("#537da3"));
            setupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            logoutIcon.setColorFilter(Color.parseColor("#537da3"));
        }
        // Opens AdminMembersList over the dashboard frame with enter and exit animations, without
        // adding it to the back stack.
        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .add(R.id.frame_dashboard, new AdminMembersList()).commit();
            }
        });
        changeRoleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .add(R.id.frame_dashboard, new AddChangeRole()).commit();
            }
        });
        holdReleaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .add(R.id.frame_dashboard, new HoldReleaseMember()).commit();
            }
        });
        // Adds a fresh AdminClub on top of the dashboard frame without using the back stack.
        view_admin_dash_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().add(R.id.frame_dashboard, new AdminClub())
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });
        view_katchup_dash_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, new KatchupRoastersNewFragment())
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });
        // The badge text size shrinks as the count grows: 0 to 99 uses 12, 100 to 999 uses 11, and
        // above 999 uses 10. For 150 the text size is 11. A count of 0 or less leaves the badge as
        // the layout sets it, and a non-numeric count is ignored.
        try {
            int unopenedCount = Integer.parseInt(Application.loginInfo.getUnOpenedCount());
            if (unopenedCount > 0) {
                katchupCountText.setVisibility(View.VISIBLE);
                katchupCountText.setText("" + unopenedCount);
                if (unopenedCount <= 99) {
                    katchupCountText.setTextSize(12.0F);
                }
                if (unopenedCount > 99 && unopenedCount <= 999) {
                    katchupCountText.setTextSize(11.0F);
                }
                if (unopenedCount > 999) {
                    katchupCountText.setTextSize(10.0F);
                }
            }
        } catch (Exception e) {
        }
        view_kall_dash_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KallViewNewFragment kallFragment = new KallViewNewFragment();
                getFragmentManager().beginTransaction().add(R.id.frame_dashboard, kallFragment)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .addToBackStack("KatchupRoastersNewFragment").commit();
            }
        });
        // The profile picture URL is built from the base URL and the user id. Skipping both the
        // disk and memory caches reloads it on every visit, so a changed picture shows up
        // immediately.
        try {
            Glide.with(this)
                    .load(Comman.baseUrl1 + "media-bucket/"
                            + Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_profile_avatar)
                    .into(dashboardImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button is disabled until company_list gets a response or a failure, which prevents
        // several lists from being requested at once.
        switchAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchAccountLayout.setClickable(false);
                company_list(Application.loginInfo.getMobile());
            }
        });
        view_knews_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, new KnewsViewFragment())
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .addToBackStack("KatchupRoastersNewFragment").commit();
            }
        });
        view_kdirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGroupFragment();
            }
        });
        view_settings_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileSetupFragment setupFragment = new ProfileSetupFragment();
                getFragmentManager().beginTransaction().add(R.id.frame_dashboard, setupFragment)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .addToBackStack("KatchupRoastersNewFragment").commit();
            }
        });
        // Tapping the profile picture opens the same logout confirmation as the logout button.
        dashboardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutAlertDialog();
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutAlertDialog();
            }
        });
        return rootView;
    }

    @Override
    public void onItemClickSearch(int position) {
        // always fails
        throw new NullPointerException();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        genderSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        showToast("Please Allow permission to access contacts");
    }

    /**
     * On Lollipop and later, asks for the device's screen-lock credential, with the result going
     * to onActivityResult. Without a secure lock the user is told to set one. Below Lollipop
     * nothing happens.
     */
    @Override
    public void onPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.isKeyguardSecure()) {
                startActivityForResult(keyguardManager.createConfirmDeviceCredentialIntent(getString(R.string.unlock_screen),
                        getString(R.string.unlock_screen)), INTENT_AUTHENTICATE);
            } else {
                Comman.commanToast(getContext(), "Please Set the Security Access in your Device to use this option");
            }
        }
    }

    /**
     * Shows the password popup for the chosen company. Its login button closes the popup, shows
     * the loading spinner, starts doLogin and dismisses the company list.
     */
    public void showPopUp(String companyName, int companyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_switch_account_selected, null);
        TextView companyNameText = view.findViewById(R.id.switch_company_name);
        ImageView closeButton = view.findViewById(R.id.close_switch);
        switchPasswordField = view.findViewById(R.id.switch_account_password);
        switchLoginButton = view.findViewById(R.id.switch_account_login);
        companyNameText.setText(companyName);
        builder.setView(view);
        builder.create();
        AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        switchLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the close button's own handler reuses its dismiss logic.
                closeButton.callOnClick();
                loadingLayout.setVisibility(View.VISIBLE);
                doLogin(companyName, String.valueOf(companyId), switchPasswordField.getText().toString().trim());
                // currentDialog is expected to be the company list dialog here, since switchDetail
                // is reached from that list.
                currentDialog.dismiss();
                loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
            }
        });
    }

    public void showToast(String message) {
        Comman.commanToast(getContext(), message);
    }

    /**
     * Callback from the company list adapter. Only the name and id are used; detail is ignored.
     */
    @Override
    public void switchDetail(String companyName, String detail, int companyId) {
        showPopUp(companyName, companyId);
    }

    /**
     * Glide requires clearDiskCache to run off the main thread and clearMemory on it. So the disk
     * cache is cleared in doInBackground and memory in onPostExecute.
     */
    public class clearGlide extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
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
     * Lists active members for hold and release. Tapping a row opens a confirmation dialog whose
     * save button puts that member on hold with activeStatus no.
     */
    public class HoldMemberAdapter extends RecyclerView.Adapter<HoldMemberAdapter.MyViewHolder> {
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();
        private Context mContext;

        public HoldMemberAdapter(ArrayList<DirectoryDetails> adminMemberList, Context mContext) {
            this.adminMemberList = adminMemberList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return adminMemberList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The display line joins the contact name and display name with a space. The role line
            // is shown only when a designation exists.
            holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                    + adminMemberList.get(position).getUserContactDisplayName());
            holder.mobileText.setText(adminMemberList.get(position).getUserMobile());
            if (!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(Comman.capWordFirstLetter(adminMemberList.get(position).getUserDesignation()));
            } else {
                holder.roleText.setVisibility(View.GONE);
            }
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = new Dialog(AdminClub.this.getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.terminate_dialog);
                    // These assignments repoint the fragment's shared view fields at this dialog.
                    firstNameText = dialog.findViewById(R.id.txt_user_firstname);
                    lastNameText = dialog.findViewById(R.id.txt_user_lastname);
                    titleText = dialog.findViewById(R.id.txt_header);
                    titleText.setText("Hold/Release");
                    existingRoleText = dialog.findViewById(R.id.txt_existing_role);
                    saveLayout = dialog.findViewById(R.id.save_layout);
                    cancelLayout = dialog.findViewById(R.id.cancel_layout);
                    firstNameText.setTypeface(themeTypeface);
                    lastNameText.setTypeface(themeTypeface);
                    titleText.setTypeface(themeTypeface);
                    existingRoleText.setTypeface(themeTypeface);
                    firstNameText.setText(adminMemberList.get(position).getUserContactName());
                    lastNameText.setText(adminMemberList.get(position).getUserContactDisplayName());
                    if (!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) {
                        existingRoleText.setText(Comman.capWordFirstLetter(adminMemberList.get(position).getUserDesignation()));
                    } else {
                        existingRoleText.setText("");
                    }
                    GradientDrawable drawable;
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                    } else {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    saveLayout.setBackground(drawable);
                    cancelLayout.setBackground(drawable);
                    drawable.setCornerRadius(30.0F);
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("kpostID", adminMemberList.get(position).getKpostID());
                                // This save always sends no, so it only puts members on hold.
                                object.put("activeStatus", "no");
                                RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
                                Application.apiClient.holdorRelease(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    }

                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                String responseString = response.body().string();
                                                JSONObject responseObject = new JSONObject(responseString);
                                                holdStatus = responseObject.getString("status");
                                                // The status must be exactly SUCCESS. The local row
                                                // is updated before the list reload, so the held
                                                // member disappears from it.
                                                if (holdStatus.equals("SUCCESS")) {
                                                    Application.db.updateDirectoryForActiveStatus(adminMemberList.get(position).getKpostID(), "no");
                                                    reload_list_hold();
                                                    Toast.makeText(AdminClub.this.getActivity(), "Hold Sucessfully", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_memberchild, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Rebuilds adminMemberList from the fragment's activeMemberList, matching the query
         * against lowercased names and mobiles. An empty query leaves the current list and only
         * redraws it.
         */
        public void sortData(String query) {
            if (query.length() > 0) {
                adminMemberList = new ArrayList<>();
                for (int i = 0; i < activeMemberList.size(); i++) {
                    DirectoryDetails details = activeMemberList.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            if (details.getUserContactName().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            }
                            if (details.getUserMobile().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Binds the row views of admin_memberchild and applies the theme typeface.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView mobileText;
            public LinearLayout memberLayout;
            public TextView roleText;
            public TextView adminUserText;

            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adim_member);
                mobileText = view.findViewById(R.id.txt_admin_phonenumber);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                roleText = view.findViewById(R.id.txt_adim_role);
                adminUserText = view.findViewById(R.id.txt_admin_user);
                nameText.setTypeface(themeTypeface);
                mobileText.setTypeface(themeTypeface);
                roleText.setTypeface(themeTypeface);
                adminUserText.setTypeface(themeTypeface);
            }
        }
    }

    /**
     * Lists members for role changes. Held members are shown but cannot be tapped; tapping an
     * active row opens a dialog to pick or add a role and save it.
     */
    public class ChangeRoleAdapter extends RecyclerView.Adapter<ChangeRoleAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();
        private Context mContext;

        public ChangeRoleAdapter(ArrayList<DirectoryDetails> adminMemberList, Context mContext) {
            this.adminMemberList = adminMemberList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return adminMemberList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows with activeStatus no get the hold label, and their click listener is removed.
            if (adminMemberList.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                        + adminMemberList.get(position).getUserContactDisplayName());
                holder.holdText.setVisibility(View.VISIBLE);
                holder.memberLayout.setOnClickListener(null);
                holder.memberLayout.setClickable(false);
            } else {
                // The logged-in user's row reuses the hold label to show ( Admin ) in black, and
                // stays tappable like other active rows.
                if (adminMemberList.get(position).getKpostID().equals(Application.loginInfo.getUserId())) {
                    holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                            + adminMemberList.get(position).getUserContactDisplayName());
                    holder.holdText.setVisibility(View.VISIBLE);
                    holder.holdText.setText("( Admin )");
                    holder.holdText.setTextColor(AdminClub.this.getResources().getColor(R.color.black));
                } else {
                    holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                            + adminMemberList.get(position).getUserContactDisplayName());
                    holder.holdText.setVisibility(View.GONE);
                }
                holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog dialog = new Dialog(AdminClub.this.getContext(), R.style.Theme_Dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.change_role_dialog);
                        firstNameText = dialog.findViewById(R.id.txt_user_firstname);
                        lastNameText = dialog.findViewById(R.id.txt_user_lastname);
                        existingRoleText = dialog.findViewById(R.id.txt_existing_role);
                        cancelLayout = dialog.findViewById(R.id.cancel_layout);
                        saveLayout = dialog.findViewById(R.id.save_layout);
                        changeRoleSpinner = dialog.findViewById(R.id.img_dropdown_changerole);
                        addRoleIcon = dialog.findViewById(R.id.img_addrole);
                        if (!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) {
                            existingRoleText.setText(Comman.capWordFirstLetter(adminMemberList.get(position).getUserDesignation()));
                        } else {
                            existingRoleText.setText("");
                        }
                        // The role list loads asynchronously into this dialog's spinner. The
                        // spinner stays empty until the response arrives.
                        getListOfRolesChange();
                        addRoleIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog roleDialog = new Dialog(AdminClub.this.getContext(), R.style.Theme_Dialog);
                                roleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                roleDialog.setContentView(R.layout.add_new_role);
                                newRoleEdit = roleDialog.findViewById(R.id.edt_newrole);
                                // Opening the add-role dialog repoints saveLayout and cancelLayout
                                // at its buttons. The outer dialog's buttons keep their listeners
                                // because those were attached to the view objects before this
                                // runs.
                                saveLayout = roleDialog.findViewById(R.id.save_layout);
                                cancelLayout = roleDialog.findViewById(R.id.cancel_layout);
                                GradientDrawable roleDrawable;
                                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                    roleDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                                } else {
                                    roleDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                                }
                                saveLayout.setBackground(roleDrawable);
                                cancelLayout.setBackground(roleDrawable);
                                roleDrawable.setCornerRadius(30.0F);
                                saveLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View saveView) {
                                        try {
                                            JSONObject object = new JSONObject();
                                            object.put("officeType", Application.loginInfo.getofficeType());
                                            object.put("role", newRoleEdit.getText().toString());
                                            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
                                            Application.apiClient.addNewRole(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                }

                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            String responseString = response.body().string();
                                                            if (new JSONObject(responseString).getString("status").equalsIgnoreCase("SUCCESS")) {
                                                                // After a role is added, the list is fetched again
                                                                // so the new role appears in the change-role
                                                                // spinner.
                                                                getListOfRolesChange();
                                                                roleDialog.dismiss();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                cancelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View cancelView) {
                                        roleDialog.dismiss();
                                    }
                                });
                                roleDialog.show();
                            }
                        });
                        firstNameText.setText(adminMemberList.get(position).getUserContactName());
                        lastNameText.setText(adminMemberList.get(position).getUserContactDisplayName());
                        GradientDrawable drawable;
                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                        } else {
                            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        }
                        // These listeners are bound to the change-role dialog's buttons now, so a
                        // later add-role dialog that reassigns the shared fields does not move
                        // them.
                        saveLayout.setBackground(drawable);
                        cancelLayout.setBackground(drawable);
                        drawable.setCornerRadius(30.0F);
                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        saveLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("kpostID", adminMemberList.get(position).getKpostID());
                                    // Sends selectedRole as it stands, which is the role last
                                    // reported by the spinner.
                                    object.put("role", selectedRole);
                                    RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
                                    Application.apiClient.saveorupdaterole(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                    String responseString = response.body().string();
                                                    if (new JSONObject(responseString).getString("status").equalsIgnoreCase("SUCCESS")) {
                                                        // The local designation is updated before
                                                        // reload_list_change rebuilds the list, so the new
                                                        // role shows at once.
                                                        Application.db.updateDirectoryForDesignation(adminMemberList.get(position).getKpostID(), selectedRole);
                                                        Comman.commanToast(AdminClub.this.getActivity(), "Role Changed Successfully");
                                                        dialog.dismiss();
                                                        reload_list_change();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            }
            // Mobile and role are set for every row, held or active. The role line is hidden when
            // no designation exists.
            holder.mobileText.setText(adminMemberList.get(position).getUserMobile());
            if (!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(Comman.capWordFirstLetter(adminMemberList.get(position).getUserDesignation()));
            } else {
                holder.roleText.setVisibility(View.GONE);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_memberchild, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedRole = changeRoleSpinner.getSelectedItem().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * Rebuilds adminMemberList from the fragment's memberList, matching the query against
         * lowercased first names, display names and mobiles. An empty query only redraws the
         * current list.
         */
        public void sortData(String query) {
            if (query.length() > 0) {
                adminMemberList = new ArrayList<>();
                for (int i = 0; i < memberList.size(); i++) {
                    DirectoryDetails details = memberList.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            if (details.getUserContactName().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            }
                            if (details.getUserContactDisplayName().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            }
                            if (details.getUserMobile().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView mobileText;
            public TextView roleText;
            public LinearLayout memberLayout;
            public TextView holdText;

            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adim_member);
                mobileText = view.findViewById(R.id.txt_admin_phonenumber);
                roleText = view.findViewById(R.id.txt_adim_role);
                TextView adminUserText = view.findViewById(R.id.txt_admin_user);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                roleText.setVisibility(View.VISIBLE);
                holdText = view.findViewById(R.id.txt_hold);
                LinearLayout childLayout = view.findViewById(R.id.child_layout);
            }
        }
    }

    /**
     * Shows phone contacts with a single-choice radio button. Tapping one stores its name and
     * number in the fragment for the next add dialog.
     */
    public class MobileContactAdapter extends RecyclerView.Adapter<MobileContactAdapter.MyViewHolder> {
        private ArrayList<MobileContacts> mobileList = new ArrayList<>();
        /**
         * Position of the checked row in the list currently shown. -1 means no row is checked.
         */
        private int lastSelectedPosition = -1;
        /**
         * A separate copy of the initial contacts, which every search filters from.
         */
        private ArrayList<MobileContacts> storeContact = new ArrayList<>();
        private Context mContext;

        public MobileContactAdapter(ArrayList<MobileContacts> mobileList, Context mContext) {
            this.mobileList = mobileList;
            this.mContext = mContext;
            // A null list gives an empty copy for searching, but getItemCount would still read the
            // null list.
            if (mobileList != null) {
                storeContact.addAll(mobileList);
            }
        }

        @Override
        public int getItemCount() {
            return mobileList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.contactNameText.setText(mobileList.get(position).getName());
            holder.contactMobileText.setText(mobileList.get(position).getPhonenumber());
            // Only the row at lastSelectedPosition is checked. Every other bound row is explicitly
            // unchecked, so recycled views do not keep an old state.
            holder.selectButton.setChecked(lastSelectedPosition == position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_mobile_contact, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Filters storeContact by name ignoring case on both sides. For the query RA, both Ravi
         * and Sara match. An empty query restores a full copy.
         */
        public void sortData(String query) {
            if (query.length() > 0) {
                // On the first non-empty query this clears the list object given to the
                // constructor, which is the fragment's storeContactList. Results are unaffected
                // because filtering reads storeContact.
                mobileList.clear();
                mobileList = new ArrayList<>();
                for (int i = 0; i < storeContact.size(); i++) {
                    MobileContacts contacts = storeContact.get(i);
                    try {
                        if (contacts.getName().toLowerCase().contains(query.toLowerCase())) {
                            mobileList.add(contacts);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mobileList = new ArrayList<>(storeContact);
            }
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView contactNameText;
            public TextView contactMobileText;
            public RadioButton selectButton;
            public ImageView checkboxImage;

            public MyViewHolder(View view) {
                super(view);
                contactNameText = view.findViewById(R.id.txt_contact);
                contactMobileText = view.findViewById(R.id.txt_mobile);
                selectButton = view.findViewById(R.id.img_select);
                checkboxImage = view.findViewById(R.id.img_checkbox);
                contactNameText.setTypeface(themeTypeface);
                contactMobileText.setTypeface(themeTypeface);
                checkboxImage.setVisibility(View.GONE);
                selectButton.setVisibility(View.VISIBLE);
                // Records the tapped position and redraws, so the previous check is removed. The
                // name and number are read from this row's text views.
                selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastSelectedPosition = getAdapterPosition();
                        MobileContactAdapter.this.notifyDataSetChanged();
                        mobile_firstname = contactNameText.getText().toString();
                        mobile_phonenumber = contactMobileText.getText().toString();
                    }
                });
            }
        }
    }

    /**
     * Main member list adapter. Held members show the hold label, other members show their role,
     * and the logged-in user's row is marked (Admin).
     */
    public class AdminListAdapter extends RecyclerView.Adapter<AdminListAdapter.MyViewHolder> {
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();
        private ArrayList<DirectoryDetails> dumpsearchList = new ArrayList<>();
        private Context mContext;

        public AdminListAdapter(ArrayList<DirectoryDetails> adminMemberList, Context mContext) {
            // Points the fragment's searchList at this same list object, so swipe positions
            // resolve against the rows this adapter shows.
            searchList = adminMemberList;
            this.adminMemberList = adminMemberList;
            this.mContext = mContext;
            if (searchList.size() > 0) {
                dumpsearchList.addAll(searchList);
            }
        }

        @Override
        public int getItemCount() {
            return adminMemberList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                // Held rows show the hold label, hide the admin label and are made non-clickable.
                if (adminMemberList.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                    holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                            + adminMemberList.get(position).getUserContactDisplayName());
                    holder.mobileText.setText(adminMemberList.get(position).getUserMobile());
                    holder.holdText.setVisibility(View.VISIBLE);
                    holder.adminUserText.setVisibility(View.GONE);
                    holder.memberLayout.setClickable(false);
                } else {
                    holder.adminUserText.setVisibility(View.VISIBLE);
                    // Rows of other active members show their role and return early, skipping the
                    // admin labelling below.
                    if (!adminMemberList.get(position).getKpostID().equals(Application.loginInfo.getUserId())) {
                        holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                                + adminMemberList.get(position).getUserContactDisplayName());
                        holder.mobileText.setText(adminMemberList.get(position).getUserMobile());
                        holder.roleText.setText(Comman.capWordFirstLetter(adminMemberList.get(position).getUserDesignation()));
                        holder.holdText.setVisibility(View.GONE);
                        holder.adminUserText.setVisibility(View.GONE);
                        return;
                    }
                    holder.nameText.setText(adminMemberList.get(position).getUserContactName() + " "
                            + adminMemberList.get(position).getUserContactDisplayName());
                    holder.mobileText.setText(adminMemberList.get(position).getUserMobile());
                    holder.holdText.setVisibility(View.GONE);
                    // The logged-in user's row shows (Admin) through the admin label. Its hold
                    // label stays hidden.
                    holder.adminUserText.setText("(Admin)");
                    holder.holdText.setTextColor(AdminClub.this.getResources().getColor(R.color.black));
                    holder.memberLayout.setClickable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_memberchild, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Filters the fragment's memberList, keeping a member when its lowercased name contains
         * the query, or failing that its lowercased mobile. An empty query only redraws the
         * current list.
         */
        public void sortData(String query) {
            if (query.length() > 0) {
                adminMemberList = new ArrayList<>();
                for (int i = 0; i < memberList.size(); i++) {
                    DirectoryDetails details = memberList.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            if (details.getUserContactName().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            } else if (details.getUserMobile().toLowerCase().contains(query)) {
                                adminMemberList.add(details);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView mobileText;
            public LinearLayout memberLayout;
            public TextView roleText;
            public TextView adminUserText;
            public TextView holdText;

            /**
             * Binds the row views, including the hold label, and applies the theme typeface to
             * each text view.
             */
            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adim_member);
                mobileText = view.findViewById(R.id.txt_admin_phonenumber);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                roleText = view.findViewById(R.id.txt_adim_role);
                adminUserText = view.findViewById(R.id.txt_admin_user);
                holdText = view.findViewById(R.id.txt_hold);
                nameText.setTypeface(themeTypeface);
                mobileText.setTypeface(themeTypeface);
                roleText.setTypeface(themeTypeface);
                adminUserText.setTypeface(themeTypeface);
                holdText.setTypeface(themeTypeface);
            }
        }
    }
}
