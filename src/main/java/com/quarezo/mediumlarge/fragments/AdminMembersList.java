/*
 * Shows a company's member directory from the local database, lets the admin search it, and adds
 * new members through a form dialog that posts a sign-up request to the server. A new member can
 * be added from the plus icon, or from a phone-book list where a contact picked with a radio
 * button is stored in mobile_firstname and mobile_phonenumber, after which Next opens the same
 * form prefilled. A form can only be saved once id_creation has stored a server-issued id in
 * kpostId, and typing three or more first-name characters triggers that request. The dialog views,
 * kpostId, dateOfBirth and theme colours are fragment fields shared by whichever dialog was built
 * last. The static helpers at the end only read or write those fields, or forward to private
 * methods.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MobileContacts;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the gender spinner's selection listener as well as the screen's fragment, which is why
 * onItemSelected and onNothingSelected live on the fragment itself.
 */
public class AdminMembersList extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Loaded once in onCreateView and handed out through getThemeTypeface to both adapters' view
     * holders and the dialog headers, so it must be set before any list row or dialog is created.
     */
    private Typeface themeTypeface;
    private RecyclerView mobile_contact_list;
    public RecyclerView adminList;
    /**
     * Holds the full directory as loaded from the local database and sorted by contact name.
     * AdminListAdapter.sortData always filters from this list, so narrowing and widening a search
     * both work.
     */
    public ArrayList<DirectoryDetails> directoryList = new ArrayList<DirectoryDetails>();
    public AdminListAdapter adminAdapter;
    public ImageView addImage, searchImage, backImage;
    public EditText firstNameEdit, lastNameEdit, dobEdit, mobileEdit, alternateMobileEdit;
    public Spinner genderSpinner;
    public String[] genderOptions = {"Male", "Female", "others"};
    public ImageView calendarImage;
    public LinearLayout cancelLayout, saveLayout;
    public RelativeLayout toolbar, addHeader;
    /**
     * Theme colour strings from the login info. Index 0 decides whether the theme is used at all,
     * index 1 colours buttons and icons, and index 2 starts the header gradient, so at least three
     * entries are needed when index 0 is non-empty.
     */
    public ArrayList<String> themeColors;
    /**
     * Member id returned by id_creation. It is set to null each time a form dialog opens, so a
     * save cannot reuse an id fetched for an earlier form.
     */
    public String kpostId;
    /**
     * Birth date in yyyy-MM-dd form as sent to the server, distinct from the dd-MM-yyyy text shown
     * in dobEdit.
     */
    public String dateOfBirth;
    /**
     * Seeds the date picker, so the picker reopens on the day chosen last time.
     */
    public Calendar dobCalendar = Calendar.getInstance();
    /**
     * True only after the most recently picked birth date passed isAdult.
     */
    private boolean ageValidation = false;
    public TextView dialogHeader;
    public RelativeLayout dialogLayout;
    public TextView terminateText;
    public TextView cancelText;
    public TextView saveText;
    public TextView membersTitle, membersCount;
    public CircleImageView companyLogo;
    public TextView homeTitle;
    public RelativeLayout searchLayout;
    public EditText searchEdit;
    /**
     * Tracks whether the search bar is open; the search icon toggles it through getSearchValue and
     * setSearchValue.
     */
    private boolean searchValue = false;
    public String searchText;
    public LinearLayout cancelMobileLayout,nextMobileLayout;
    public RelativeLayout nextCancelLayout;
    public LinearLayoutManager mobileLayoutManager, adminLayoutManager;
    public MobileContactAdapter mobileContactAdapter;
    /**
     * Snapshot from the local database, copied element by element into directoryList during
     * onCreateView.
     */
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<>();
    public Cursor contactsCursor;
    /**
     * Raw phone rows gathered from the contacts provider, one entry per number row.
     */
    private ArrayList<MobileContacts> storeContactList = new ArrayList<>();
    /**
     * De-duplicated copy of storeContactList, backing MobileContactAdapter and its name filter.
     */
    private ArrayList<MobileContacts> storeContacts = new ArrayList<>();
    public String contactName;
    public String contactNumber;
    /**
     * Set when the admin confirms the phone-book prompt; setMobileContactSearch can also write it.
     */
    private boolean mobileContactSearch = false;
    /**
     * Name and number of the contact last ticked in the phone-book list, read by the Next button
     * to prefill the form.
     */
    private String mobile_firstname;
    private String mobile_phonenumber;
    public View rootView;

    public AdminMembersList() {
        new Handler();
    }

    /**
     * Streams and Collectors, used below, need API level 24; the annotation marks this method for
     * lint accordingly.
     */
    @TargetApi(24)
    private void GetContactsIntoArrayList() {

        // Each row of the phone data table is one phone number, so a contact with two numbers
        // yields two rows. A null projection requests every column.
        this.contactsCursor = this.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // Each row is copied into a new MobileContacts, and rows are appended to storeContactList,
        // which also keeps entries from earlier calls.
        while (this.contactsCursor.moveToNext()) {
            MobileContacts mobileContacts = new MobileContacts();
            contactName = contactsCursor.getString(this.contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contactNumber = contactsCursor.getString(this.contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            mobileContacts.setName(contactName);
            mobileContacts.setPhonenumber(contactNumber);
            storeContactList.add(mobileContacts);


        }
        // distinct() drops elements that MobileContacts.equals reports as equal, keeping the first
        // of each in encounter order. The result is copied into a fresh list for the adapter.
        storeContacts = new ArrayList<>(storeContactList.stream().distinct().collect(Collectors.toList()));
        // A new adapter is built on every call, so the phone-book list always reflects the latest
        // query and any radio selection is cleared.
        mobileContactAdapter = new MobileContactAdapter(storeContacts, getContext());
        mobile_contact_list.setAdapter(mobileContactAdapter);
        // The cursor is closed only after the loop, once every row has been copied into plain
        // objects.
        this.contactsCursor.close();
    }

    /** True when the birth date (yyyy-MM-dd) is on or before the same calendar day 18 years ago. */
    private static boolean isAdult(String dateOfBirth) {
        Calendar adultCalendar = Calendar.getInstance();
        adultCalendar.add(Calendar.YEAR, -18);
        // Comparing yyyy-MM-dd strings works as a date comparison because the year comes first and
        // every part is zero-padded to a fixed width, so character order matches date order.
        return dateOfBirth.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(adultCalendar.getTime())) <= 0;
    }

    /**
     * Queues a request for a new member id and returns true as soon as the call is queued, not
     * when the id arrives. The id lands in kpostId later on the main thread, and only on a
     * successful response whose JSON has a "value" string.
     */
    private boolean id_creation() {
        try {
            JSONObject idObject = new JSONObject();
            idObject.put("companyName", Application.loginInfo.getCompany());
            // The server receives the current first-name text under the "designation" key,
            // together with the company name.
            idObject.put("designation", firstNameEdit.getText().toString());
            RequestBody idBody = RequestBody.create(MediaType.parse(""), idObject.toString());
            // enqueue runs the request off the main thread and delivers the callbacks back on it,
            // so several calls fired from quick typing can finish in any order and the last
            // response to arrive sets kpostId.
            Call<ResponseBody> idCreate = Application.apiClient.id_creation(Comman.basic, idBody);
            idCreate.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body is read as a string once; parsing or missing-key errors are
                            // printed and leave kpostId unchanged.
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            kpostId = jsonObject.getString("value");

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
        }
        // Reached only if building the JSON or the call throws before anything is queued.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.admin_memberlist, null);
        // Lets the screen follow device rotation while this fragment is showing.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        adminList = rootView.findViewById(R.id.admin_list);
        addImage = rootView.findViewById(R.id.img_add);
        searchImage = rootView.findViewById(R.id.img_search);
        backImage = rootView.findViewById(R.id.img_back_admin);
        toolbar = rootView.findViewById(R.id.adminmember_toolbar);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchEdit = rootView.findViewById(R.id.edt_search);
        membersTitle = rootView.findViewById(R.id.txt_members);
        membersCount = rootView.findViewById(R.id.txt_members_count);
        // The toolbar count shows the maximum member count from login info, not the number of rows
        // in the list.
        membersCount.setText(Application.loginInfo.getmaxMembCount());
        mobile_contact_list = rootView.findViewById(R.id.mobile_contact_list);
        mobileLayoutManager = new LinearLayoutManager(getContext());
        mobile_contact_list.setLayoutManager(mobileLayoutManager);
        nextCancelLayout = rootView.findViewById(R.id.next_cancel_layout);
        cancelMobileLayout = rootView.findViewById(R.id.cancel_mobile_layout);
        nextMobileLayout = rootView.findViewById(R.id.next_mobile_layout);
        homeTitle = rootView.findViewById(R.id.txt_home_view_title);
        companyLogo = rootView.findViewById(R.id.img_companyLogo);
        homeTitle.setText(Application.loginInfo.getCompany());
        adminLayoutManager = new LinearLayoutManager(getContext());
        adminList.setLayoutManager(adminLayoutManager);
        themeTypeface = Comman.getThemeTypeFace(getContext());
        homeTitle.setTypeface(themeTypeface);
        membersTitle.setTypeface(themeTypeface);
        membersCount.setTypeface(themeTypeface);

        // Only the local database is read here; the list reflects the server after
        // Application.getContactsFromServer.getContacts has refreshed that database and
        // reloadAdminList has run.
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        for (int i = 0; i < localDirectory.size(); i++) {
            directoryList.add(localDirectory.get(i));
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back swaps the dashboard frame to another fragment without adding to the back
                // stack.
                getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
            }
        });

        // String.compareTo is case-sensitive, so upper-case initials sort before lower-case ones:
        // "Zoe" comes before "adam" because 'Z' is 90 and 'a' is 97.
        Collections.sort(directoryList, new Comparator<DirectoryDetails>() {

            public int compare(DirectoryDetails lhs, DirectoryDetails rhs) {
                return (lhs.getUserContactName()).compareTo(rhs.getUserContactName());
            }
        });
        // An empty or "null" logo string falls back to the bundled drawable. Anything else must be
        // Base64 that decodes to an image, or the bitmap is null.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            // The Base64 string is decoded once for the bytes and again for their length; both
            // calls give the same array.
            Bitmap bm = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT), 0, Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);
            companyLogo.setImageBitmap(bm);
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt throws NumberFormatException if the stored count is not a whole
                // number. At zero or below, the button is disabled and its listener removed, so it
                // stays inert until the view is rebuilt.
                if (Integer.parseInt(Application.loginInfo.getmaxMembCount()) <= 0) {
                    addImage.setEnabled(false);
                    addImage.setClickable(false);
                    addImage.setOnClickListener(null);
                    Toast.makeText(getActivity(), TextHelper.builderOf("Maximum ").append(Application.loginInfo.getmaxMembCount()).append(" user only allowed to allocate").toString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Every tap builds a fresh dialog, and the fragment fields below are rebound
                    // to this dialog's views, so later handlers act on the newest form.
                    Dialog addDialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    kpostId = null;
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addDialog.setContentView(R.layout.add_member_list);
                    addHeader = addDialog.findViewById(R.id.add_header);
                    firstNameEdit = addDialog.findViewById(R.id.edt_user_firstname);
                    lastNameEdit = addDialog.findViewById(R.id.edt_user_lastname);
                    dobEdit = addDialog.findViewById(R.id.edt_dob);
                    // membershipEdit, genderEdit and arrowImage are looked up but not used further
                    // in this handler.
                    EditText membershipEdit = addDialog.findViewById(R.id.edt_membership);
                    EditText genderEdit = addDialog.findViewById(R.id.edt_user_gender);
                    genderSpinner = addDialog.findViewById(R.id.img_dropdown);
                    ImageView arrowImage = addDialog.findViewById(R.id.img_arrow);
                    mobileEdit = addDialog.findViewById(R.id.edt_user_mobile);
                    alternateMobileEdit = addDialog.findViewById(R.id.edt_alternate_mobile);
                    cancelLayout = addDialog.findViewById(R.id.cancel_layout);
                    saveLayout = addDialog.findViewById(R.id.save_layout);
                    calendarImage = addDialog.findViewById(R.id.img_calendar);
                    ImageView addContact = addDialog.findViewById(R.id.img_add_mobileContact);
                    dialogHeader = addDialog.findViewById(R.id.txt_header);
                    dialogHeader.setText("Add Roles");
                    dialogHeader.setTypeface(getThemeTypeface(AdminMembersList.this));
                    addContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The form is closed before the consent prompt opens, so anything
                            // typed so far is dropped. The prompt's Confirm switches the screen to
                            // the phone-book list, and a new form only appears later through Next.
                            addDialog.dismiss();
                            Log.e("img_addcontact", "entered");
                            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.reset_password_employee);
                            // These writes rebind the shared header and button fields to the
                            // consent dialog, so from here on cancelLayout and saveLayout point at
                            // its buttons rather than the form's.
                            dialogHeader = dialog.findViewById(R.id.txt_header);
                            terminateText = dialog.findViewById(R.id.txt_terminate);
                            cancelText = dialog.findViewById(R.id.txt_cancel);
                            cancelLayout = dialog.findViewById(R.id.cancel_layout);
                            saveText = dialog.findViewById(R.id.txt_save);
                            saveLayout = dialog.findViewById(R.id.save_layout);
                            dialogLayout = dialog.findViewById(R.id.layout);
                            dialogLayout.setVisibility(View.GONE);
                            GradientDrawable gradientDrawable;
                            // When the first theme colour is present, both gradient stops use the
                            // second colour, giving a flat fill; otherwise a fixed default colour
                            // is used.
                            if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});

                            } else {
                                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                            }
                            saveLayout.setBackground(gradientDrawable);
                            cancelLayout.setBackground(gradientDrawable);
                            // The same drawable object backs both buttons, so setting the radius
                            // after attaching it still rounds both.
                            gradientDrawable.setCornerRadius(30f);

                            cancelText.setText("Cancel");
                            saveText.setText("Confirm");

                            dialogHeader.setText("Mobile Contacts");
                            terminateText.setText("Acme access the phone book of the Administrator so that new Users from Phone book can be added to the application with less effort.");
                            saveLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    mobileContactSearch = true;
                                    // Confirm hides the member list, shows the phone-book list
                                    // with its Next and Cancel bar, and reloads the contacts into
                                    // it.
                                    getMobileContactList(AdminMembersList.this).setVisibility(View.VISIBLE);
                                    adminList.setVisibility(View.GONE);
                                    refreshMobileContacts(AdminMembersList.this);
                                    nextCancelLayout.setVisibility(View.VISIBLE);
                                }
                            });
                            cancelLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });

                    // The spinner offers the three fixed genderOptions; the save handler reads the
                    // selected string directly from it.
                    ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_popup, genderOptions);
                    genderSpinner.setAdapter(genderAdapter);
                    genderSpinner.setOnItemSelectedListener(AdminMembersList.this);
                    calendarImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DatePickerDailog.DatePickerListner datePickerListner = new DatePickerDailog.DatePickerListner() {
                                @Override
                                public void OnDoneButton(Dialog datedialog, Calendar c) {
                                    datedialog.dismiss();
                                    // Only year, month and day are copied into dobCalendar, so the
                                    // fragment-wide picker seed keeps its time of day.
                                    dobCalendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                                    dobCalendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                                    dobCalendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));

                                    // The field shows dd-MM-yyyy while dateOfBirth keeps
                                    // yyyy-MM-dd. Only the yyyy-MM-dd form is used in isAdult and
                                    // in the request.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    dobEdit.setText(simpleDateFormat.format(c.getTime()));
                                    dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

                                    // A birth date on or before the same calendar day 18 years
                                    // ago passes; a later one is rejected.
                                    if (isAdult(dateOfBirth)) {
                                        ageValidation = true;
                                    } else {
                                        ageValidation = false;
                                        Toast.makeText(getActivity(), "Age should be greater than 18", Toast.LENGTH_SHORT).show();
                                        // A rejected date clears the visible field but leaves
                                        // dateOfBirth set. The save handler sends dateOfBirth only
                                        // when the field is non-empty, so a rejected date is not
                                        // submitted.
                                        dobEdit.setText("");
                                    }
                                }

                                @Override
                                public void OnCancelButton(Dialog datedialog) {
                                    datedialog.dismiss();
                                }
                            };
                            Dialog dobDialog = new DatePickerDailog(getActivity(), dobCalendar, datePickerListner);
                            dobDialog.show();
                        }
                    });
                    firstNameEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Fires on every edit: fewer than three non-blank characters shows an
                            // error, and anything longer requests a fresh id, so each keystroke
                            // past the third queues another id_creation call.
                            if (TextHelper.trimmedLength(s) < 3) {
                                firstNameEdit.setError("Enter max character");
                            } else {
                                id_creation();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Index 0 only gates the theme; the header fades from colour 2 to colour 1.
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                        addHeader.setBackground(gradientDrawable);
                        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                        saveLayout.setBackground(gradientDrawable2);
                        cancelLayout.setBackground(gradientDrawable2);
                        gradientDrawable2.setCornerRadius(30f);
                        calendarImage.setColorFilter(Color.parseColor(themeColors.get(1)));
                    } else {
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        addHeader.setBackground(gradientDrawable);
                        saveLayout.setBackground(gradientDrawable);
                        cancelLayout.setBackground(gradientDrawable);
                        gradientDrawable.setCornerRadius(30f);
                        calendarImage.setColorFilter(Color.parseColor("#537da3"));
                    }
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addDialog.dismiss();
                        }
                    });
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JSONArray jsonArray = new JSONArray();
                                JSONObject jsonObject = new JSONObject();
                                JSONObject signup = new JSONObject();
                                JSONObject userDetails = new JSONObject();
                                // Saving is refused until id_creation has returned an id for this
                                // dialog, since the id is used as the member id and to build the
                                // email.
                                if (TextUtils.isEmpty(kpostId)) {
                                    Toast.makeText(getActivity(), "Member id is not ready yet, please try again", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                signup.put("kpostID", kpostId);
                                signup.put("firstName", firstNameEdit.getText().toString());
                                signup.put("lastName", lastNameEdit.getText().toString());
                                signup.put("mobileNumber", mobileEdit.getText().toString());
                                // dateOfBirth is included only when the visible date field is
                                // non-empty, which after a rejected pick it is not.
                                if (!KPOSTValidation.isEmpty(dobEdit.getText().toString())) {
                                    signup.put("dateOfBirth", dateOfBirth);
                                }
                                signup.put("gender", genderSpinner.getSelectedItem().toString());
                                signup.put("requestType", "user");
                                signup.put("createdBy", "user");
                                signup.put("activeStatus", "Yes");
                                // Every new member gets an email made of the id followed by a
                                // fixed domain, so no email field is needed in the form.
                                signup.put("email", kpostId + "@company.example");
                                signup.put("companyId", Application.loginInfo.getcompanyId());
                                signup.put("admin", Application.loginInfo.getUserId());
                                userDetails.put("kpostID", kpostId);
                                // New members are always created with designation id "6" and title
                                // "Member".
                                userDetails.put("designationID", "6");
                                userDetails.put("designation", "Member");
                                userDetails.put("companyName", Application.loginInfo.getCompany());
                                userDetails.put("officeType", Application.loginInfo.getofficeType());
                                if (!KPOSTValidation.isEmpty(alternateMobileEdit.getText().toString())) {
                                    userDetails.put("alternateMobileno", alternateMobileEdit.getText().toString());

                                }
                                jsonObject.put("signUpDetails", signup);
                                jsonObject.put("userProfileDetails", userDetails);
                                // The server receives an array holding a single object with
                                // signUpDetails and userProfileDetails.
                                jsonArray.put(jsonObject);
                                RequestBody jsonBody = RequestBody.create(MediaType.parse(""), jsonArray.toString());

                                Call<ResponseBody> addNewUser = Application.apiClient.add_newuser(Comman.basic, jsonBody);
                                addNewUser.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // A non-2xx response shows nothing; only a 2xx body is
                                        // parsed for its status.
                                        if (response.isSuccessful()) {
                                            try {
                                                String responseString = response.body().string();
                                                JSONObject jsonObject1 = new JSONObject(responseString);

                                                // On success the server's "value" message is shown,
                                                // the form closes, the contact sync is started and
                                                // the list is rebuilt from the local database; any
                                                // other status shows the server's "errorvalue" text
                                                // and leaves the form open.
                                                if (jsonObject1.getString("status").equalsIgnoreCase("SUCCESS")) {
                                                    Toast.makeText(getActivity(), jsonObject1.getString("value"), Toast.LENGTH_SHORT).show();
                                                    addDialog.dismiss();
                                                    Application.getContactsFromServer.getContacts();
                                                    reloadAdminList(AdminMembersList.this);

                                                } else {
                                                    Toast.makeText(getActivity(), jsonObject1.getString("errorvalue"), Toast.LENGTH_SHORT).show();
                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Called for network-level failures only, not for HTTP
                                        // error codes.
                                        Toast.makeText(getActivity(), "Unable to add member, please check the network connection", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                    addDialog.show();

                }
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon toggles between opening the search bar and closing it. Closing
                // clears the text, restores the icon and reloads the full list.
                if (!getSearchValue(AdminMembersList.this)) {
                    setSearchValue(AdminMembersList.this, true);
                    searchImage.setBackgroundResource(R.drawable.ic_close);
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    setSearchValue(AdminMembersList.this, false);
                    // Clearing the text triggers afterTextChanged, which also reloads the list
                    // when directoryList is non-empty, before the explicit reload below.
                    searchEdit.setText("");
                    searchImage.setBackgroundResource(R.drawable.ic_search_white);
                    searchLayout.setVisibility(View.GONE);
                    reloadAdminList(AdminMembersList.this);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each edit on the trimmed text; nothing happens while
                // directoryList is empty.
                searchText = searchEdit.getText().toString().trim();
                if (directoryList.size() > 0) {
                    if (searchText.length() == 0) {
                        reloadAdminList(AdminMembersList.this);
                    } else {
                        // The query is lower-cased here because sortData lower-cases only the
                        // stored name and number before calling contains.
                        adminAdapter.sortData(searchText.toLowerCase());
                    }
                }

            }
        });
        // Builds the same form as the plus icon but prefills it from the contact ticked in the
        // phone-book list.
        nextMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog addDialog = new Dialog(getContext(), R.style.Theme_Dialog);
                kpostId = null;
                addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addDialog.setContentView(R.layout.add_member_list);
                addHeader = addDialog.findViewById(R.id.add_header);
                firstNameEdit = addDialog.findViewById(R.id.edt_user_firstname);
                lastNameEdit = addDialog.findViewById(R.id.edt_user_lastname);
                dobEdit = addDialog.findViewById(R.id.edt_dob);
                EditText membershipEdit = addDialog.findViewById(R.id.edt_membership);
                EditText genderEdit = addDialog.findViewById(R.id.edt_user_gender);
                genderSpinner = addDialog.findViewById(R.id.img_dropdown);
                ImageView arrowImage = addDialog.findViewById(R.id.img_arrow);
                mobileEdit = addDialog.findViewById(R.id.edt_user_mobile);
                alternateMobileEdit = addDialog.findViewById(R.id.edt_alternate_mobile);
                cancelLayout = addDialog.findViewById(R.id.cancel_layout);
                saveLayout = addDialog.findViewById(R.id.save_layout);
                calendarImage = addDialog.findViewById(R.id.img_calendar);
                ImageView addContact = addDialog.findViewById(R.id.img_add_mobileContact);
                dialogHeader = addDialog.findViewById(R.id.txt_header);
                dialogHeader.setText("Add Roles");
                dialogHeader.setTypeface(getThemeTypeface(AdminMembersList.this));
                ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_popup, genderOptions);
                genderSpinner.setAdapter(genderAdapter);
                genderSpinner.setOnItemSelectedListener(AdminMembersList.this);
                calendarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePickerDailog.DatePickerListner datePickerListner = new DatePickerDailog.DatePickerListner() {
                            @Override
                            public void OnDoneButton(Dialog datedialog, Calendar c) {
                                datedialog.dismiss();
                                dobCalendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
                                dobCalendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
                                dobCalendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                dobEdit.setText(simpleDateFormat.format(c.getTime()));
                                dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

                                if (isAdult(dateOfBirth)) {
                                    ageValidation = true;
                                } else {
                                    ageValidation = false;
                                    Toast.makeText(getActivity(), "Age should be greater than 18", Toast.LENGTH_SHORT).show();
                                    dobEdit.setText("");
                                }
                            }

                            @Override
                            public void OnCancelButton(Dialog datedialog) {
                                datedialog.dismiss();
                            }
                        };
                        Dialog dobDialog = new DatePickerDailog(getActivity(), dobCalendar, datePickerListner);
                        dobDialog.show();
                    }
                });
                // Prefilling happens before the name watcher is attached further down, so the id for
                // the contact's name is requested here.
                if (getMobileFirstname(AdminMembersList.this) == null || getMobileFirstname(AdminMembersList.this).length() < 3) {
                    firstNameEdit.setError("Enter max character");
                } else {
                    firstNameEdit.setText(getMobileFirstname(AdminMembersList.this));
                    id_creation();
                }
                // The number must be at least ten characters before prefill. Every "+91" is
                // removed and then every space, so "+91 98765 43210" becomes "9876543210".
                if (getMobilePhonenumber(AdminMembersList.this) == null || getMobilePhonenumber(AdminMembersList.this).length() < 10) {
                    mobileEdit.setError("Enter max character");
                } else {
                    String cc = getMobilePhonenumber(AdminMembersList.this).replace("+91", "");
                    mobileEdit.setText(cc.replace(" ", ""));
                }
                // The dialog is shown before its theme colours and button listeners are set; they
                // are applied straight after, in the same click.
                addDialog.show();
                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addDialog.dismiss();
                    }
                });

                // Same colour rules as the plus-icon form, with index 2 to index 1 for the header
                // and index 1 for the buttons and calendar icon.
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    addHeader.setBackgroundDrawable(gradientDrawable);
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                    saveLayout.setBackgroundDrawable(gradientDrawable2);
                    cancelLayout.setBackgroundDrawable(gradientDrawable2);
                    gradientDrawable2.setCornerRadius(30f);
                    calendarImage.setColorFilter(Color.parseColor(themeColors.get(1)));
                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    addHeader.setBackgroundDrawable(gradientDrawable);
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    saveLayout.setBackgroundDrawable(gradientDrawable2);
                    cancelLayout.setBackgroundDrawable(gradientDrawable2);
                    gradientDrawable2.setCornerRadius(30f);
                    calendarImage.setColorFilter(Color.parseColor("#537da3"));
                }
                firstNameEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // As in the plus-icon form, each edit reaching three non-blank characters
                        // queues a new id request, so editing the prefilled name replaces the id.
                        if (TextHelper.trimmedLength(s) < 3) {
                            firstNameEdit.setError("Enter max character");
                        } else {
                            id_creation();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                saveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            JSONObject signup = new JSONObject();
                            JSONObject userDetails = new JSONObject();
                            if (TextUtils.isEmpty(kpostId)) {
                                Toast.makeText(getActivity(), "Member id is not ready yet, please try again", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            signup.put("kpostID", kpostId);
                            signup.put("firstName", firstNameEdit.getText().toString());
                            signup.put("lastName", lastNameEdit.getText().toString());
                            signup.put("mobileNumber", mobileEdit.getText().toString());
                            if (!KPOSTValidation.isEmpty(dobEdit.getText().toString())) {
                                signup.put("dateOfBirth", dateOfBirth);
                            }
                            signup.put("gender", genderSpinner.getSelectedItem().toString());
                            signup.put("requestType", "user");
                            signup.put("createdBy", "user");
                            signup.put("activeStatus", "Yes");
                            signup.put("email", kpostId + "@company.example");
                            signup.put("companyId", Application.loginInfo.getcompanyId());
                            signup.put("admin", Application.loginInfo.getUserId());
                            userDetails.put("kpostID", kpostId);
                            userDetails.put("designationID", "6");
                            userDetails.put("designation", "Member");
                            userDetails.put("companyName", Application.loginInfo.getCompany());
                            userDetails.put("officeType", Application.loginInfo.getofficeType());
                            if (!KPOSTValidation.isEmpty(alternateMobileEdit.getText().toString())) {
                                userDetails.put("alternateMobileno", alternateMobileEdit.getText().toString());

                            }
                            jsonObject.put("signUpDetails", signup);
                            jsonObject.put("userProfileDetails", userDetails);
                            jsonArray.put(jsonObject);
                            RequestBody jsonBody = RequestBody.create(MediaType.parse(""), jsonArray.toString());

                            Call<ResponseBody> addNewUser = Application.apiClient.add_newuser(Comman.basic, jsonBody);
                            addNewUser.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            String responseString = response.body().string();
                                            JSONObject jsonObject1 = new JSONObject(responseString);

                                            // Success here also hides the phone-book list and its
                                            // button bar and shows the member list again, before
                                            // reloading it.
                                            if (jsonObject1.getString("status").equalsIgnoreCase("SUCCESS")) {
                                                Toast.makeText(getActivity(), jsonObject1.getString("value"), Toast.LENGTH_SHORT).show();
                                                getMobileContactList(AdminMembersList.this).setVisibility(View.GONE);
                                                adminList.setVisibility(View.VISIBLE);
                                                nextCancelLayout.setVisibility(View.GONE);
                                                addDialog.dismiss();
                                                Application.getContactsFromServer.getContacts();
                                                reloadAdminList(AdminMembersList.this);

                                            } else {
                                                Toast.makeText(getActivity(), jsonObject1.getString("errorvalue"), Toast.LENGTH_SHORT).show();
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Toast.makeText(getActivity(), "Unable to add member, please check the network connection", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        });
        // Leaves the phone-book list without opening a form; the stored contact name and number
        // are kept.
        cancelMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMobileContactList(AdminMembersList.this).setVisibility(View.GONE);
                adminList.setVisibility(View.VISIBLE);
                nextCancelLayout.setVisibility(View.GONE);
            }
        });

        // The adapter initially shares the directoryList object, so it shows the sorted local
        // directory.
        adminAdapter = new AdminListAdapter(directoryList, getContext());
        adminList.setAdapter(adminAdapter);
        GradientDrawable gradientDrawable;
        // Theme colours are loaded after the click listeners are registered; the listeners read
        // themeColors only when tapped, by which time it is set.
        themeColors = Application.loginInfo.getThemeClr();
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        toolbar.setBackgroundDrawable(gradientDrawable);

        return rootView;
    }


    /**
     * Static entry point used by the consent dialog to load the phone book into the contact list.
     */
    public static void refreshMobileContacts(AdminMembersList adminMembersList) {
        adminMembersList.GetContactsIntoArrayList();
    }

    /**
     * The gender is read from the spinner again at save time, so selection events need not store
     * anything.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selectedGender = genderSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Shows members with a name, number and an optional label; sortData swaps its own list for a
     * filtered copy of the outer directoryList.
     */
    public class AdminListAdapter extends RecyclerView.Adapter<AdminListAdapter.MyViewHolder> {
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, phoneText, roleText, adminLabel;
            public CharSequence defaultLabelText;
            public ColorStateList defaultLabelColors;
            public LinearLayout memberLayout;

            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adim_member);
                phoneText = view.findViewById(R.id.txt_admin_phonenumber);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                roleText = view.findViewById(R.id.txt_adim_role);
                adminLabel = view.findViewById(R.id.txt_hold);
                // The label's layout text and colours are saved so a recycled row that showed "(
                // Admin )" can be put back to its default look for inactive members.
                defaultLabelText = adminLabel.getText();
                defaultLabelColors = adminLabel.getTextColors();
                nameText.setTypeface(getThemeTypeface(AdminMembersList.this));
                phoneText.setTypeface(getThemeTypeface(AdminMembersList.this));
                roleText.setTypeface(getThemeTypeface(AdminMembersList.this));
                adminLabel.setTypeface(getThemeTypeface(AdminMembersList.this));
            }
        }

        public AdminListAdapter(ArrayList<DirectoryDetails> adminList, Context context) {
            this.adminMemberList = adminList;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = TextHelper.inflateView(parent, R.layout.admin_memberchild, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // Status "no" in any case marks an inactive member; such rows show the label with its
            // layout text and colours.
            if (adminMemberList.get(position).getActiveStatus().equalsIgnoreCase("no")) {

                StringBuilder nameBuilder = new StringBuilder();
                TextHelper.appendContactName(adminMemberList.get(position), nameBuilder, " ");
                // The row name is whatever appendContactName writes into the builder, followed
                // directly by the display name.
                holder.nameText.setText(nameBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
                holder.phoneText.setText(adminMemberList.get(position).getUserMobile());
                holder.adminLabel.setVisibility(View.VISIBLE);
                holder.adminLabel.setText(holder.defaultLabelText);
                holder.adminLabel.setTextColor(holder.defaultLabelColors);

            } else if (adminMemberList.get(position).getKpostID().equals(Application.loginInfo.getUserId())) {

                StringBuilder nameBuilder = new StringBuilder();
                TextHelper.appendContactName(adminMemberList.get(position), nameBuilder, " ");
                holder.nameText.setText(nameBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
                holder.phoneText.setText(adminMemberList.get(position).getUserMobile());
                holder.adminLabel.setVisibility(View.VISIBLE);
                holder.adminLabel.setText("( Admin )");
                holder.adminLabel.setTextColor(getResources().getColor(R.color.black));
            } else {
                StringBuilder nameBuilder = new StringBuilder();
                TextHelper.appendContactName(adminMemberList.get(position), nameBuilder, " ");
                holder.nameText.setText(nameBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
                holder.phoneText.setText(adminMemberList.get(position).getUserMobile());
                holder.adminLabel.setVisibility(View.GONE);
                // Other active members hide the label and return early, so the clickable change
                // below never applies to them.
                return;
            }

            // Only inactive rows and the admin's own row are marked non-clickable.
            holder.memberLayout.setClickable(false);

        }


        @Override
        public int getItemCount() {
            return adminMemberList.size();
        }

        /**
         * Rebuilds the adapter's list from directoryList, keeping entries with a non-empty id
         * whose lower-cased name or number contains the query. For example, "ra" keeps "Rahul" and
         * any number containing "ra". An empty query leaves the current list and only refreshes.
         */
        public void sortData(String searchText) {
            if (searchText.length() > 0) {
                adminMemberList = new ArrayList<>();
                for (int i = 0; i < directoryList.size(); i++) {
                    DirectoryDetails directoryDetails = directoryList.get(i);
                    if (!TextUtils.isEmpty(directoryDetails.getKpostID())) {
                        // An entry that throws, such as one with a null name, is skipped, and its
                        // number is not checked.
                        try {
                            if (directoryDetails.getUserContactName().toLowerCase().contains(searchText)) {
                                adminMemberList.add(directoryDetails);
                            } else if (directoryDetails.getUserMobile().toLowerCase().contains(searchText)) {
                                adminMemberList.add(directoryDetails);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }
            notifyDataSetChanged();

        }
    }

    /**
     * Lists phone-book contacts with a single-choice radio button; lastSelectedPosition is -1
     * until a contact is ticked.
     */
    public class MobileContactAdapter extends RecyclerView.Adapter<MobileContactAdapter.MyViewHolder> {
        private ArrayList<MobileContacts> mobileList = new ArrayList<>();
        private int lastSelectedPosition = -1;
        private Context mContext;
        private ArrayList<MobileContacts> storeContact = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView contactNameText, contactPhoneText;
            public RadioButton selectRadio;

            public MyViewHolder(View view) {
                super(view);
                contactNameText = view.findViewById(R.id.txt_contact);
                contactPhoneText = view.findViewById(R.id.txt_mobile);
                selectRadio = view.findViewById(R.id.img_select);
                contactNameText.setTypeface(getThemeTypeface(AdminMembersList.this));
                contactPhoneText.setTypeface(getThemeTypeface(AdminMembersList.this));
                selectRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recording the position and refreshing every row leaves only the tapped
                        // row checked. The row's shown name and number become the prefill for the
                        // Next form.
                        lastSelectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        setMobileFirstname(AdminMembersList.this, contactNameText.getText().toString());
                        setMobilePhonenumber(AdminMembersList.this, contactPhoneText.getText().toString());
                    }
                });
            }
        }

        public MobileContactAdapter(ArrayList<MobileContacts> mobileList, Context context) {
            this.mobileList = mobileList;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = TextHelper.inflateView(parent, R.layout.add_mobile_contact, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public int getItemCount() {
            return mobileList.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.contactNameText.setText(mobileList.get(position).getName());
            holder.contactPhoneText.setText(mobileList.get(position).getPhonenumber());
            // Binding checks only the row at lastSelectedPosition, which also clears radios on
            // recycled rows.
            holder.selectRadio.setChecked(lastSelectedPosition == position);

        }

        /**
         * Filters the de-duplicated storeContacts by lower-cased name only; the query must already
         * be lower case to match. An empty filter keeps the current list.
         */
        public void sortData(String filterString) {
            if (filterString.length() > 0) {
                mobileList = new ArrayList<>();
                for (int i = 0; i < storeContacts.size(); i++) {
                    MobileContacts storeM = storeContacts.get(i);
                    try {
                        if (storeM.getName().toLowerCase().contains(filterString)) {
                            mobileList.add(storeM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            notifyDataSetChanged();

        }
    }

    public static boolean setMobileContactSearch(AdminMembersList adminMembersList, boolean b) {
        adminMembersList.mobileContactSearch = b;
        return b;
    }

    public static boolean getSearchValue(AdminMembersList adminMembersList) {
        return adminMembersList.searchValue;
    }

    public static boolean setSearchValue(AdminMembersList adminMembersList, boolean b) {
        adminMembersList.searchValue = b;
        return b;
    }

    /**
     * Static entry point used after a member is added or a search is closed to rebuild the list
     * from the database.
     */
    public static void reloadAdminList(AdminMembersList adminMembersList) {
        adminMembersList.reload_list();
    }

    private void reload_list() {
        try {
            // A new list and a new adapter replace the old ones, which drops any search filter;
            // sortData then filters from this new list.
            directoryList = Application.db.getMyLocalDirectory(true, false);
            adminAdapter = new AdminListAdapter(directoryList, getContext());
            adminList.setAdapter(adminAdapter);
            adminAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMobileFirstname(AdminMembersList adminMembersList) {
        return adminMembersList.mobile_firstname;
    }

    public static String setMobileFirstname(AdminMembersList adminMembersList, String cc) {
        adminMembersList.mobile_firstname = cc;
        return cc;
    }

    public static String getMobilePhonenumber(AdminMembersList adminMembersList) {
        return adminMembersList.mobile_phonenumber;
    }

    public static String setMobilePhonenumber(AdminMembersList adminMembersList, String cc) {
        adminMembersList.mobile_phonenumber = cc;
        return cc;
    }

    /**
     * Returns only whether the request was queued; the id arrives later in kpostId.
     */
    public static boolean requestIdCreation(AdminMembersList adminMembersList) {
        return adminMembersList.id_creation();
    }

    public static boolean setAgeValidation(AdminMembersList adminMembersList, boolean b) {
        adminMembersList.ageValidation = b;
        return b;
    }

    public static RecyclerView getMobileContactList(AdminMembersList adminMembersList) {
        return adminMembersList.mobile_contact_list;
    }

    public static Typeface getThemeTypeface(AdminMembersList adminMembersList) {
        return adminMembersList.themeTypeface;
    }

    /**
     * Returns the fragment's live de-duplicated contact list as a raw ArrayList, not a copy.
     */
    public static ArrayList getStoreContacts(AdminMembersList adminMembersList) {
        return adminMembersList.storeContacts;
    }
}
