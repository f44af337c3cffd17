/*
 * Drives a two-panel sign-up screen for an organization administrator. The first panel collects
 * personal details and a mobile number that must be confirmed with a one-time code. The second
 * panel collects the organization name and consent, then posts the registration. onCreateView
 * binds the views, applies the theme, and attaches text watchers that keep boolean flags current;
 * onClick reads those flags to move between panels or submit. officeType, set by onItemSelected,
 * decides which fields show and how each request body is built. Every network helper enqueues an
 * asynchronous call, so values such as otpValue, the generated id and the role list arrive later
 * in callbacks.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the navigation, calendar and OTP buttons, and as the one
 * selection listener shared by the gender, member-count and organization-type spinners. Because
 * onItemSelected cannot tell which spinner fired, it rereads all three on every callback.
 */
public class AdminSignup extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public View rootView;
    private TextView txt_admin_city, txt_admin_state, txt_admin_country;
    public TextView dobText;
    private ImageView img_calendar, img_back_admin;
    private EditText edt_admin_firstname, edt_admin_lastname, edt_admin_gender, edt_admin_mobile, edt_admin_designation,
    edt_admin_kpostid, edt_admin_email, edt_admin_dob, edt_admin_address1, edt_admin_address2, edt_admin_pincode,
            edt_admin_pan, edt_admin_cmpyname, edt_admin_otp,edt_memb_count,edt_area,edt_flatno;

    private RelativeLayout admin_toolbar;
    public RelativeLayout acceptToolbar;
    /**
     * Current text of the gender spinner, written by onItemSelected. The next step replaces it
     * with "Male" when it matches none of the three gender options, and admin_registration sends
     * it as is.
     */
    public String gender;
    private Spinner img_dropdown,img_dropdown_memb, spinner_select_types;
    private RelativeLayout next_layout;
    private ImageView img_dropdown_area;
    private LinearLayout save_layout,add_user_layout;
    public LinearLayout cancelLayout;
    private LinearLayout second_layout;
    private RelativeLayout layoutFirst, layout_otp;
    private TextView txt_mobile_validation, txt_email_validation, txt_timer, txt_cmpypan, txt_cmpyName, txt_pan_error;
    public TextView sendOtpButton, resendOtpButton, membCountText,pincodeText,mobileText,genderText,firstNameText,secondNameText,emailLabel,selectTypesText,
    stateText,address1Text,address2Text,cityText,countryText,areaText,designationLabel,contentText,subCategoryText,dialogHeader,acceptHeaderText,
    termsText;
    public View panView,otpView,subTypeView,kpostIdView,emailView,flatNoView,designationView;
    /**
     * Seeds the date picker and keeps the last confirmed year, month and day, so reopening the
     * picker starts from the previous choice instead of today.
     */
    public Calendar calendar = Calendar.getInstance();
    public int counter;
    /**
     * Code returned by a successful send-OTP reply; the OTP watcher compares the typed text
     * against it. Before any successful send it is null, and String.equals(null) is false, so no
     * typed code can set adminotp.
     */
    public String otpValue;
    public RelativeLayout panLayout,kpostIdLayout,typesSubCategoryLayout,flatNoLayout,acceptLayout,registrationLayout,emailLayout,designationLayout;
    private ArrayAdapter<String> select_adapterArea;
    public EditText newRoleEdit;
    public ImageView acceptCloseImage,acceptCircleImage,addSubCategoryImage;
    /**
     * Flags kept current by the text watchers, the date picker, the email check and the OTP
     * watcher; the next and save cases of onClick combine them. click records that the second
     * panel is showing, so back returns to the first panel instead of finishing the activity.
     * img_accept tracks the consent toggle that save requires.
     */
    private boolean click = false, adminFirstname = false,img_accept =false, adminLastname = false,
            adminDesignation = false, adminMobile = false, adminEmail = false, adminComapny = false, adminPan = false,
            adminAddress1 = false, adminAddress2 = false, adminPincode = false, ageValidation = false,
            adminotp = false, termsCondition = false;
    private Handler customHandler = new Handler();
    private long startTime = 0;
    private int day, year;
    public String dateOfBirth;
    private int n_mon;
    private String d_day, date;
    private String value_email;
    private String value_mobile;
    private boolean isFirstSend = false;
    private Spinner spinner_dropdown_area;
    /**
     * Filled from a successful postal-code lookup. Only the city, region and country names are put
     * on screen, and the registration body sends null for city, state and country rather than
     * these values.
     */
    private String countryName,provinceName,regionName,cityName,postalId;
    private Typeface themeTypeface;

    /**
     * Fixed spinner entries. The strings in organizationTypes are matched by equalsIgnoreCase all
     * through the class, both for layout and for request bodies, so renaming one means updating
     * every comparison that tests it.
     */
    public String[] genderOptions = {"Male","Female","others"};
    public String[] memberCountOptions = {"10","20","30","40","50"};
    public String[] organizationTypes = {"Company","Society","Association","Club","Group of Members"};
    /**
     * Area names for the current postal code. Each successful lookup replaces it with a new list,
     * and the pincode watcher clears it in place when the code drops below six characters.
     */
    public ArrayList<String> areaList = new ArrayList<>();
    /**
     * Organization type taken from the types spinner in onItemSelected. It picks field visibility,
     * label text, which flags the next step demands, and which keys every request body carries.
     */
    public String officeType;
    public String membersCount;
    /**
     * Names shown in the sub-category spinner. getListOfRoles clears and refills this same list,
     * and each adapter it builds wraps it, so clearing it also empties the adapter already on
     * screen.
     */
    public ArrayList<String> roleOptions = new ArrayList<>();
    public Spinner subCategorySpinner;
    /**
     * Theme colour strings from the login info. Entry 0 is only tested for emptiness, entries 1
     * and 2 are parsed as colours, so a non-empty first entry means at least three entries must be
     * present.
     */
    public ArrayList<String> themeColors;
    public JSONArray roleList;

    /**
     * Inflates the layout, binds every view, styles it from the theme, and attaches all listeners
     * and spinner adapters before returning the root. No request is sent directly here; requests
     * start from typing, button taps or spinner selections.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null root the view is not attached here; the fragment manager attaches the
        // returned view to its container.
        rootView= inflater.inflate(R.layout.admin_signup,
                null);
        // Lets this screen follow the device orientation while it is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        edt_admin_firstname = rootView.findViewById(R.id.edt_admin_firstname);
        edt_admin_lastname = rootView.findViewById(R.id.edt_admin_lastname);
        edt_admin_gender = rootView.findViewById(R.id.edt_admin_gender);
        edt_admin_mobile = rootView.findViewById(R.id.edt_admin_mobile);
        edt_admin_designation = rootView.findViewById(R.id.edt_admin_designation);
        edt_admin_kpostid = rootView.findViewById(R.id.edt_admin_kpostid);
        edt_admin_email = rootView.findViewById(R.id.edt_admin_email);
        edt_admin_dob = rootView.findViewById(R.id.edt_admin_dob);
        edt_admin_address1 = rootView.findViewById(R.id.edt_admin_address1);
        edt_admin_address2 = rootView.findViewById(R.id.edt_admin_address2);
        edt_admin_pincode = rootView.findViewById(R.id.edt_admin_pincode);
        edt_admin_pan = rootView.findViewById(R.id.edt_admin_pan);
        txt_admin_city = rootView.findViewById(R.id.txt_admin_city);
        txt_admin_state = rootView.findViewById(R.id.txt_admin_state);
        txt_admin_country = rootView.findViewById(R.id.txt_admin_country);
        edt_admin_cmpyname = rootView.findViewById(R.id.edt_admin_cmpyname);
        txt_mobile_validation = rootView.findViewById(R.id.txt_mobile_validation);
        txt_email_validation = rootView.findViewById(R.id.txt_email_validation);
        img_dropdown = rootView.findViewById(R.id.img_dropdown);
        sendOtpButton = rootView.findViewById(R.id.send_otp);
        edt_admin_otp = rootView.findViewById(R.id.edt_admin_otp);
        spinner_dropdown_area = rootView.findViewById(R.id.spinner_dropdown_area);
        img_dropdown_area = rootView.findViewById(R.id.img_dropdown_area);
        txt_timer = rootView.findViewById(R.id.txt_timer);
        save_layout = rootView.findViewById(R.id.save_layout);
        next_layout = rootView.findViewById(R.id.next_layout);
        second_layout = rootView.findViewById(R.id.second_layout);
        add_user_layout = rootView.findViewById(R.id.add_user_layout);
        img_back_admin = rootView.findViewById(R.id.img_back_admin);
        img_calendar = rootView.findViewById(R.id.img_calendar);
        layoutFirst = rootView.findViewById(R.id.layoutFirst);
        layout_otp = rootView.findViewById(R.id.layout_otp);
        otpView = rootView.findViewById(R.id.view_otp);
        edt_memb_count = rootView.findViewById(R.id.edt_memb_count);
        admin_toolbar = rootView.findViewById(R.id.admin_toolbar);
        resendOtpButton = rootView.findViewById(R.id.txt_resend_otp);
        edt_area = rootView.findViewById(R.id.edt_area);
        txt_cmpypan = rootView.findViewById(R.id.txt_cmpypan);
        panLayout = rootView.findViewById(R.id.layout_pan);
        txt_cmpyName = rootView.findViewById(R.id.txt_cmpyName);
        txt_pan_error = rootView.findViewById(R.id.txt_pan_error);
        designationLabel = rootView.findViewById(R.id.txt_designation);
        kpostIdLayout = rootView.findViewById(R.id.layout_kpostid);
        kpostIdView = rootView.findViewById(R.id.view_kpostid);
        typesSubCategoryLayout = rootView.findViewById(R.id.types_sub_category);
        subCategoryText = rootView.findViewById(R.id.txt_sub_category);
        subTypeView = rootView.findViewById(R.id.sub_type_view);
        subCategorySpinner = rootView.findViewById(R.id.img_dropdown_subcategory);
        addSubCategoryImage = rootView.findViewById(R.id.img_add_subcategory);
        emailLabel = rootView.findViewById(R.id.txt_email);
        flatNoLayout = rootView.findViewById(R.id.layout_flatno);
        flatNoView = rootView.findViewById(R.id.view_flatno);
        edt_flatno = rootView.findViewById(R.id.edt_flatno);
        acceptCircleImage = rootView.findViewById(R.id.img_circle);
        termsText = rootView.findViewById(R.id.txt_term_condition);
        registrationLayout = rootView.findViewById(R.id.registration_layout);
        acceptLayout = rootView.findViewById(R.id.accept_layout);
        acceptCloseImage = rootView.findViewById(R.id.img_accept_close);
        acceptToolbar = rootView.findViewById(R.id.accept_toolbar);
        emailLayout = rootView.findViewById(R.id.layout_email);
        emailView = rootView.findViewById(R.id.view_email);
        dobText = rootView.findViewById(R.id.txt_dob);
        designationLayout  = rootView.findViewById(R.id.layout_designation);
        designationView = rootView.findViewById(R.id.view_designation);
        selectTypesText = rootView.findViewById(R.id.txt_select_types);
        firstNameText = rootView.findViewById(R.id.txt_firstName);
        secondNameText = rootView.findViewById(R.id.txt_secondName);
        genderText = rootView.findViewById(R.id.txt_gender);
        mobileText = rootView.findViewById(R.id.txt_mobile);
        membCountText = rootView.findViewById(R.id.txt_memb_count);
        pincodeText = rootView.findViewById(R.id.txt_pincode);
        areaText = rootView.findViewById(R.id.txt_area);
        cityText = rootView.findViewById(R.id.txt_city);
        stateText  = rootView.findViewById(R.id.txt_state);
        countryText  = rootView.findViewById(R.id.txt_country);
        address1Text  = rootView.findViewById(R.id.txt_address1);
        address2Text  = rootView.findViewById(R.id.txt_address2);
        acceptHeaderText  = rootView.findViewById(R.id.txt_accept_header);
        contentText  = rootView.findViewById(R.id.txt_content);

        // Prefers the theme typeface and falls back to the app's medium Roboto face when Comman
        // returns null; on success the lookup is made twice.
        themeTypeface = Comman.getThemeTypeFace(getContext()) != null ? Comman.getThemeTypeFace(getContext()) :
                Application.robotoMediumTypeface;

        txt_admin_city.setTypeface(themeTypeface);
        txt_admin_state.setTypeface(themeTypeface);
        txt_admin_country.setTypeface(themeTypeface);
        txt_mobile_validation.setTypeface(themeTypeface);
        txt_email_validation.setTypeface(themeTypeface);
        sendOtpButton.setTypeface(themeTypeface);
        txt_timer.setTypeface(themeTypeface);
        resendOtpButton.setTypeface(themeTypeface);
        txt_cmpypan.setTypeface(themeTypeface);
        txt_cmpyName.setTypeface(themeTypeface);
        txt_pan_error.setTypeface(themeTypeface);
        designationLabel.setTypeface(themeTypeface);
        subCategoryText.setTypeface(themeTypeface);
        emailLabel.setTypeface(themeTypeface);
        termsText.setTypeface(themeTypeface);
        dobText.setTypeface(themeTypeface);

        edt_admin_firstname.setTypeface(themeTypeface);
        edt_admin_lastname.setTypeface(themeTypeface);
        edt_admin_gender.setTypeface(themeTypeface);
        edt_admin_mobile.setTypeface(themeTypeface);
        edt_admin_designation.setTypeface(themeTypeface);
        edt_admin_kpostid.setTypeface(themeTypeface);
        edt_admin_email.setTypeface(themeTypeface);
        edt_admin_dob.setTypeface(themeTypeface);
        edt_admin_address1.setTypeface(themeTypeface);
        edt_admin_address2.setTypeface(themeTypeface);
        edt_admin_pincode.setTypeface(themeTypeface);
        edt_admin_pan.setTypeface(themeTypeface);
        edt_admin_cmpyname.setTypeface(themeTypeface);
        edt_memb_count.setTypeface(themeTypeface);
        edt_area.setTypeface(themeTypeface);
        edt_flatno.setTypeface(themeTypeface);

        selectTypesText.setTypeface(themeTypeface);
        firstNameText.setTypeface(themeTypeface);
        secondNameText.setTypeface(themeTypeface);
        genderText.setTypeface(themeTypeface);
        mobileText.setTypeface(themeTypeface);
        membCountText.setTypeface(themeTypeface);
        pincodeText.setTypeface(themeTypeface);
        areaText.setTypeface(themeTypeface);
        cityText.setTypeface(themeTypeface);
        stateText.setTypeface(themeTypeface);
        countryText.setTypeface(themeTypeface);
        address1Text.setTypeface(themeTypeface);
        address2Text.setTypeface(themeTypeface);
        acceptHeaderText.setTypeface(themeTypeface);
        contentText.setTypeface(themeTypeface);

        // These colours drive every gradient set below and the buttons of the add-role dialog.
        themeColors = Application.loginInfo.getThemeClr();
        sendOtpButton.setTextColor(getResources().getColor(R.color.white));

        // Declared outside both branches because each branch builds the send-OTP background and
        // the shared lines after the branches apply it; each branch must assign it before
        // setCornerRadius is called on it.
        GradientDrawable gd6 = null;
        // A non-empty first theme entry selects the themed branch. Toolbars get a left-to-right
        // gradient from entry 2 to entry 1, while buttons get a flat fill of entry 1, the same
        // colour at both stops. Otherwise every element uses one fixed blue-grey colour.
        if(!KPOSTValidation.isEmpty(themeColors.get(0))) {

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            admin_toolbar.setBackgroundDrawable(gd);
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            acceptToolbar.setBackgroundDrawable(gd2);
            GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            next_layout.setBackgroundDrawable(gd3);
            // Setting the radius after the drawable is attached still applies, because the view
            // holds this same drawable instance.
            gd3.setCornerRadius(30);
            GradientDrawable gd4 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            save_layout.setBackgroundDrawable(gd4);
            gd4.setCornerRadius(30);
            GradientDrawable gd5 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            resendOtpButton.setBackgroundDrawable(gd5);
            gd5.setCornerRadius(30);
            gd6 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});

        }
        else
        {
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            admin_toolbar.setBackgroundDrawable(gd);
            GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            acceptToolbar.setBackgroundDrawable(gd2);
            GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            next_layout.setBackgroundDrawable(gd3);
            gd3.setCornerRadius(30);
            GradientDrawable gd4 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            save_layout.setBackgroundDrawable(gd4);
            gd4.setCornerRadius(30);
            GradientDrawable gd5 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            resendOtpButton.setBackgroundDrawable(gd5);
            gd5.setCornerRadius(30);
             gd6 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }

            sendOtpButton.setBackgroundDrawable(gd6);
            gd6.setCornerRadius(30);

        spinner_select_types = rootView.findViewById(R.id.spinner_select_types);
        img_dropdown_memb = rootView.findViewById(R.id.img_dropdown_memb);
        ImageView selectTypesImage = rootView.findViewById(R.id.img_select_types);
        panView = rootView.findViewById(R.id.view_pan);

        // LinkMovementMethod is what lets the clickable spans added next receive taps; without it
        // the text still renders but the links do nothing.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Only terms that actually occur in the label become links. In "Accept Terms and
        // Conditions", "Data" and "Privacy Policy" are not found, so only "Terms and Conditions"
        // is wrapped, from index 7 to 27.
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("Data");
        stringList.add("Privacy Policy");
        stringList.add("Terms and Conditions");
        termsText.setText(addClickablePart("Accept Terms and Conditions", stringList), TextView.BufferType.SPANNABLE);

        // These buttons share onClick below, which switches on the view id.
        save_layout.setOnClickListener(this);
        next_layout.setOnClickListener(this);
        img_back_admin.setOnClickListener(this);
        img_calendar.setOnClickListener(this);
        sendOtpButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);

        // Each tap flips img_accept and swaps the radio icon between selected and unselected; the
        // save case refuses to submit while it is false.
        acceptCircleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!img_accept) {
                    acceptCircleImage.setImageResource(R.drawable.ic_radiobutton_select_15);
                    img_accept = true;
                } else {
                    acceptCircleImage.setImageResource(R.drawable.ic_radiobutton);
                    img_accept = false;
                }
            }
        });

        // Closes the terms panel and brings the registration form back.
        acceptCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptLayout.setVisibility(View.GONE);
                registrationLayout.setVisibility(View.VISIBLE);
            }
        });

        // Opens a dialog to add a role or group name for the current organization type. It posts
        // the name and, on a SUCCESS status, reloads the role spinner before dismissing. Other
        // outcomes show a toast and leave the dialog open for another try.
        addSubCategoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog's views are looked up from the dialog itself after setContentView,
                // not from rootView.
                final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_new_role);
                newRoleEdit = dialog.findViewById(R.id.edt_newrole);
                save_layout = dialog.findViewById(R.id.save_layout);
                cancelLayout = dialog.findViewById(R.id.cancel_layout);
                dialogHeader = dialog.findViewById(R.id.txt_header);

                // The header text is replaced only for the four non-company types; for Company the
                // layout's own header stays.
                if(officeType.equalsIgnoreCase("Group of Members"))
                {
                    dialogHeader.setText("Add New Group");
                }

                if(officeType.equalsIgnoreCase("Society") || officeType.equalsIgnoreCase("Club")
                        || officeType.equalsIgnoreCase("Association"))
                {
                    dialogHeader.setText("Add New Role");
                }

                GradientDrawable gd = null;

                // The dialog buttons follow the same theme rule as the main screen: entry 1 as a
                // flat fill when the theme is set, otherwise the fixed colour.
                if(!KPOSTValidation.isEmpty(themeColors.get(0))) {

                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});

                    save_layout.setBackground(gd);
                    cancelLayout.setBackground(gd);
                }
                else
                {
                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

                    save_layout.setBackgroundDrawable(gd);
                    cancelLayout.setBackgroundDrawable(gd);
                }
                gd.setCornerRadius(30);


                save_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Each non-company type maps to the server's registration label, for
                            // example "Club" to "Club Registration". Company adds no officeType
                            // key, so that body carries only the role.
                            JSONObject jsonObject = new JSONObject();

                            if(officeType.equalsIgnoreCase("Society"))
                            {
                                jsonObject.put("officeType", "Society Registration");

                            }

                            if(officeType.equalsIgnoreCase("Association"))
                            {
                                jsonObject.put("officeType", "Association Registration");
                            }

                            if(officeType.equalsIgnoreCase("Club"))
                            {
                                jsonObject.put("officeType", "Club Registration");
                            }

                            if(officeType.equalsIgnoreCase("Group of Members"))
                            {
                                jsonObject.put("officeType", "Group of Member Registration");

                            }

                            jsonObject.put("role",newRoleEdit.getText().toString());

                            // MediaType.parse of an empty string yields no media type, so the body
                            // is sent as UTF-8 text without a content type of its own. The other
                            // requests in this class are built the same way.
                            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
                            // Comman.basic is the first argument of every API call in this class.
                            Application.apiClient.addNewRole(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    // A non-2xx reply, a non-SUCCESS status and a transport
                                    // failure all end in the same toast. A body that is not JSON
                                    // or has no status is only logged, with no message to the
                                    // user.
                                    if (!response.isSuccessful()) {
                                        Toast.makeText(dialog.getContext(), "Unable to add role", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            String jsonData = response.body().string();
                                            JSONObject roleObj = new JSONObject(jsonData);

                                            if (roleObj.getString("status").equalsIgnoreCase("SUCCESS")) {

                                              // Reloading the list makes the new entry appear in
                                              // the sub-category spinner before the dialog closes.
                                              getListOfRoles();
                                              dialog.dismiss();
                                            } else {
                                                Toast.makeText(dialog.getContext(), "Unable to add role", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Toast.makeText(dialog.getContext(), "Unable to add role", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // No spinner callback has run at this point, so this check only acts if officeType was set
        // on the fragment before its view was created.
        if(!KPOSTValidation.isEmpty(officeType)) {
            if (officeType.equalsIgnoreCase("Club")) {
               panLayout.setVisibility(View.GONE);
               panView.setVisibility(View.GONE);

            }
        }
        // Each field watcher below recomputes its flag from the trimmed length on every edit and
        // sets an error on the field while the length is under the limit.
        edt_admin_firstname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A trimmed length of 3 or more sets the flag: "Jo" stays invalid and "Joe" is
                // accepted, and leading or trailing spaces do not count.
                if (TextHelper.trimmedLength(s) < 3) {
                    adminFirstname = false;
                    edt_admin_firstname.setError("Minimum 2 characters required");
                } else {
                    adminFirstname = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_admin_lastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any one non-blank character is enough; a field holding only spaces trims to
                // length 0 and stays invalid.
                if (TextHelper.trimmedLength(s) < 1) {
                    adminLastname = false;
                    edt_admin_lastname.setError("Minimum 1 character required");
                } else {
                    adminLastname = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_admin_designation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Designation is demanded by the next step only when the organization type is
                // Company.
                if (TextHelper.trimmedLength(s) < 3) {
                    adminDesignation = false;
                    edt_admin_designation.setError("Minimum 3 characters required");
                } else {
                    adminDesignation = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_admin_cmpyname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // adminComapny is the single field flag checked by the save step, alongside
                // consent.
                if (TextHelper.trimmedLength(s) < 3) {
                    adminComapny = false;
                    edt_admin_cmpyname.setError("Minimum 3 characters required");
                } else {
                    adminComapny = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_admin_pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextHelper.trimmedLength(s) < 3) {
                    adminPan = false;
                    edt_admin_pan.setError("Minimum 3 characters required");
                } else {
                    adminPan = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_admin_address1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextHelper.trimmedLength(s) < 3) {
                    adminAddress1 = false;
                    edt_admin_address1.setError("Minimum 3 characters required");
                } else {
                    adminAddress1 = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edt_admin_address2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextHelper.trimmedLength(s) < 3) {
                    adminAddress2 = false;
                    edt_admin_address2.setError("Minimum 3 characters required");
                } else {
                    adminAddress2 = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Under six trimmed characters, the location fields and area list are cleared. At six or
        // more, every further edit sends a new lookup, so typing a seventh character sends a
        // second request.
        edt_admin_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextHelper.trimmedLength(s) < 6) {
                    adminPincode = false;
                    edt_admin_pincode.setError("Minimum 6 characters required");
                    // An empty PAN hides the PAN error only for Company; this reads officeType, so
                    // a spinner selection must have happened first.
                    if(edt_admin_pan.getText().toString().length() == 0)
                    {
                        if(officeType.equalsIgnoreCase("Company")) {
                            txt_pan_error.setVisibility(View.GONE);
                        }
                    }
                    txt_admin_city.setText("");
                    txt_admin_state.setText("");
                    txt_admin_country.setText("");

                    // The adapter exists only after a successful lookup. It wraps the same list
                    // object as areaList, so clearing the list and notifying empties the area
                    // spinner without building a new adapter.
                    if(select_adapterArea != null) {
                        areaList.clear();
                        select_adapterArea.notifyDataSetChanged();
                    }

                } else {
                    adminPincode = true;
                    generateAddressBasedOnPostalId();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edt_admin_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The comparison starts at six trimmed characters but uses the untrimmed text, so
                // a stray space around the code makes it fail. A match sets the flag and hides the
                // timer and resend button; a mismatch only shows a toast.
                if (TextHelper.trimmedLength(s) < 6) {
                    adminotp = false;

                } else {
                     if(edt_admin_otp.getText().toString().equals(otpValue))
                     {
                         adminotp = true;
                         txt_timer.setVisibility(View.GONE);
                         resendOtpButton.setVisibility(View.GONE);
                     }
                     else
                     {
                         Toast.makeText(getActivity(), "OTP doesn't match", Toast.LENGTH_SHORT).show();
                     }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // All three spinners report to this fragment. The gender and member-count fields are
        // filled once here from the current values; later spinner choices update the fields gender
        // and membersCount, not these texts.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_popup,genderOptions);
        img_dropdown.setAdapter(genderAdapter);
        img_dropdown.setOnItemSelectedListener(this);
        edt_admin_gender.setText(gender);

        ArrayAdapter<String> member_nt_adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_popup,memberCountOptions);
        img_dropdown_memb.setAdapter(member_nt_adapter);
        img_dropdown_memb.setOnItemSelectedListener(this);
        edt_memb_count.setText(membersCount);

        ArrayAdapter<String> types_adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_popup,organizationTypes);
        spinner_select_types.setAdapter(types_adapter);
        spinner_select_types.setOnItemSelectedListener(this);

        edt_admin_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().contains("@") && charSequence.toString().contains(".")) {

                    email_validation();
                } else {
                    txt_email_validation.setText("Enter Valid Email");
                    txt_email_validation.setTextColor(getResources().getColor(R.color.red));
                    adminEmail = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_admin_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The length is counted untrimmed and must be exactly 10 to reveal the send
                // button. Any other length hides the whole OTP area and clears adminMobile.
                if (s.length() != 10) {
                    txt_mobile_validation.setVisibility(View.VISIBLE);
                    txt_mobile_validation.setText("Enter valid mobile Number");
                    txt_mobile_validation.setTextColor(getResources().getColor(R.color.red));
                    adminMobile = false;
                    sendOtpButton.setVisibility(View.GONE);
                    otpView.setVisibility(View.GONE);
                    layout_otp.setVisibility(View.GONE);

                } else {
                    txt_mobile_validation.setVisibility(View.GONE);
                    txt_mobile_validation.setText("");
                    adminMobile = true;
                    sendOtpButton.setVisibility(View.VISIBLE);
                    // Clearing the code fires the OTP watcher with length 0, which resets
                    // adminotp. This way, a code confirmed for one number does not carry over to a
                    // new 10-character number.
                    edt_admin_otp.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A second watcher on the organization name asks for a generated id when the text length
        // is exactly 3 after an edit. Typing a fourth character sends nothing more, but deleting
        // back to three characters sends a new request.
        edt_admin_cmpyname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(s.length() == 3)
                {
                    admin_id_creation();
                }

            }
        });

        return rootView;
    }

    /**
     * Rereads all three spinners whichever one fired, so changing gender also reapplies the type
     * layout and reloads the role list. Each type block below sets its own visibility and labels;
     * views a block does not touch keep their previous state.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        gender = img_dropdown.getSelectedItem().toString();
        membersCount = img_dropdown_memb.getSelectedItem().toString();
        officeType = spinner_select_types.getSelectedItem().toString();


        if(!KPOSTValidation.isEmpty(officeType)) {

            // For Company, the sub-type spinner is hidden, and the generated id, email and
            // designation rows are shown. A trailing "*" marks email, designation and date of
            // birth, which the next step demands for this type.
            if (officeType.equalsIgnoreCase("Company")) {
                panLayout.setVisibility(View.GONE);
                panView.setVisibility(View.VISIBLE);
                typesSubCategoryLayout.setVisibility(View.GONE);
                subTypeView.setVisibility(View.GONE);
                txt_cmpypan.setText("Company Pan Details ");
                txt_cmpyName.setText("Company Name * ");
                emailLabel.setText("Email * ");
                designationLabel.setText("Designation * ");
                kpostIdLayout.setVisibility(View.VISIBLE);
                kpostIdView.setVisibility(View.VISIBLE);
                flatNoLayout.setVisibility(View.GONE);
                flatNoView.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.VISIBLE);
                dobText.setText("Date of Birth * ");
                designationLayout.setVisibility(View.VISIBLE);
                designationView.setVisibility(View.VISIBLE);

            }
        }
        // Society shows the sub-type spinner, hides the id row, and drops the "*" from email and
        // date of birth. This matches the next step, which for non-company types checks only
        // names, mobile and OTP.
        if(!KPOSTValidation.isEmpty(officeType)) {
            if(officeType.equalsIgnoreCase("Society"))
            {
                panLayout.setVisibility(View.GONE);
                panView.setVisibility(View.GONE);
                typesSubCategoryLayout.setVisibility(View.VISIBLE);
                subTypeView.setVisibility(View.VISIBLE);
                txt_cmpyName.setText("Society Name * ");
                subCategoryText.setText("Types of Society ");
                emailLabel.setText("Email ");
                designationLabel.setText("Role ");
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                flatNoView.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.VISIBLE);
                dobText.setText("Date of Birth ");
                designationLayout.setVisibility(View.VISIBLE);
                designationView.setVisibility(View.VISIBLE);
            }
        }

        if(!KPOSTValidation.isEmpty(officeType)) {
            // Group of Members also hides the email, designation and flat-number rows. Its id
            // request and registration body are built from the first name and an optional
            // designation instead.
            if(officeType.equalsIgnoreCase("Group of Members"))
            {
                panLayout.setVisibility(View.GONE);
                panView.setVisibility(View.GONE);
                typesSubCategoryLayout.setVisibility(View.VISIBLE);
                subTypeView.setVisibility(View.VISIBLE);
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                txt_cmpyName.setText("Group Name * ");
                subCategoryText.setText("Types of Group ");
                designationLabel.setText("Subject/Relationship ");
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                flatNoLayout.setVisibility(View.GONE);
                flatNoView.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                emailView.setVisibility(View.GONE);
                dobText.setText("Date of Birth ");
                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);
            }
        }

        // Association and Club below follow the Society layout with their own name and sub-type
        // labels.
        if(!KPOSTValidation.isEmpty(officeType)) {
            if(officeType.equalsIgnoreCase("Association"))
            {
                panLayout.setVisibility(View.GONE);
                panView.setVisibility(View.GONE);
                typesSubCategoryLayout.setVisibility(View.VISIBLE);
                subTypeView.setVisibility(View.VISIBLE);
                txt_cmpyName.setText("Association Name * ");
                subCategoryText.setText("Types of Association ");
                emailLabel.setText("Email ");
                designationLabel.setText("Role ");
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.VISIBLE);
                dobText.setText("Date of Birth ");
                designationLayout.setVisibility(View.VISIBLE);
                designationView.setVisibility(View.VISIBLE);
            }
        }

        if(!KPOSTValidation.isEmpty(officeType)) {
            if(officeType.equalsIgnoreCase("Club"))
            {
                panLayout.setVisibility(View.GONE);
                panView.setVisibility(View.GONE);
                typesSubCategoryLayout.setVisibility(View.VISIBLE);
                subTypeView.setVisibility(View.VISIBLE);
                txt_cmpyName.setText("Club Name * ");
                subCategoryText.setText("Types of Club ");
                emailLabel.setText("Email ");
                designationLabel.setText("Role ");
                kpostIdLayout.setVisibility(View.GONE);
                kpostIdView.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.VISIBLE);
                dobText.setText("Date of Birth ");
                designationLayout.setVisibility(View.VISIBLE);
                designationView.setVisibility(View.VISIBLE);
            }

        }

        // Runs on every selection. For Company the request body gets no officeType key.
        getListOfRoles();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Dispatches on view id. Navigation cases read the flags kept by the watchers, and the OTP
     * cases start the countdown and the send request together.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_layout:
                Log.e("gendervalue", gender);
                // Any gender other than the three options falls back to "Male" before the panel
                // checks run.
                boolean isGenderSelected = gender.equalsIgnoreCase("Male") || gender.equalsIgnoreCase("Female") || gender.equalsIgnoreCase("others");

                if (!isGenderSelected) {
                    gender = "Male";
                }
                // Lower-casing before equalsIgnoreCase does not change the outcome. Non-company
                // types need first name, last name, mobile and OTP; Company also needs
                // designation, a server-confirmed email and the age check.
                if(!officeType.toLowerCase().equalsIgnoreCase("Company")) {

                    if (adminFirstname && adminLastname && adminMobile && adminotp) {
                        second_layout.setVisibility(View.VISIBLE);
                        layoutFirst.setVisibility(View.GONE);
                        click = true;
                    } else {
                        Toast.makeText(getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    if (adminFirstname && adminLastname && adminDesignation && adminMobile && adminEmail && ageValidation && adminotp) {
                        second_layout.setVisibility(View.VISIBLE);
                        layoutFirst.setVisibility(View.GONE);
                        click = true;
                    } else {
                        Toast.makeText(getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();

                    }

                }
                break;
            // Only the organization-name flag and consent are checked here; the first panel's
            // fields were checked when next was pressed.
            case R.id.save_layout:
                if (adminComapny && img_accept) {
                    admin_registration();
                } else {
                    Toast.makeText(getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();

                }
                break;
            // Back undoes the panel switch first; only from the first panel does it finish the
            // hosting activity.
            case R.id.img_back_admin:
                if (click) {
                    layoutFirst.setVisibility(View.VISIBLE);
                    second_layout.setVisibility(View.GONE);
                    click = false;
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.img_calendar:
                // The picker starts from calendar, and its done callback updates calendar, the
                // visible date, dateOfBirth and the age flag together.
                DatePickerDailog pickerDailog = new DatePickerDailog(
                        getActivity(), calendar,
                        new DatePickerDailog.DatePickerListner() {
                            @Override
                            public void OnCancelButton(Dialog dailog) {
                                dailog.dismiss();
                            }

                            // update the date in text view
                            @Override
                            public void OnDoneButton(Dialog dailog,
                                                     Calendar newcalendar) {
                                dailog.dismiss();
                                // Only year, month and day are copied, so calendar keeps its own
                                // time of day.
                                calendar.set(Calendar.YEAR, newcalendar.get(Calendar.YEAR));
                                calendar.set(Calendar.MONTH, newcalendar.get(Calendar.MONTH));
                                calendar.set(Calendar.DATE, newcalendar.get(Calendar.DATE));
                                // The field shows dd-MM-yyyy, while dateOfBirth keeps yyyy-MM-dd
                                // for the request body; both are formatted from the same picked
                                // instant.
                                edt_admin_dob.setText(new SimpleDateFormat("dd-MM-yyyy").format(newcalendar.getTime()));

                                Date birthDate = newcalendar.getTime();

                                dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(newcalendar.getTime());

                                Date currentDate = new Date();

                                // the birth date must be on or before the same calendar day 18 years ago
                                Calendar adultLimit = Calendar.getInstance();
                                adultLimit.setTime(currentDate);
                                adultLimit.add(Calendar.YEAR, -18);
                                // ageValue is 1 when the picked instant is not after the limit
                                // instant, and 0 otherwise. Because full instants are compared,
                                // the time of day carried by each also counts.
                                long ageValue = birthDate.after(adultLimit.getTime()) ? 0 : 1;

                                // A rejected date clears both the flag and the visible text. For
                                // example, someone turning 18 tomorrow gets the toast and must
                                // pick again. dateOfBirth is not cleared, however.
                                if(ageValue >= 1)
                                {
                                    ageValidation = true;
                                }
                                else
                                {
                                    ageValidation = false;
                                    Toast.makeText(getActivity(), "Age should be greater than 18", Toast.LENGTH_SHORT).show();
                                    edt_admin_dob.setText("");
                                }
                            }
                        });

                pickerDailog.show();
                break;

            case R.id.send_otp:

                // The send button is hidden and the 60-second countdown starts before the request
                // goes out. Resend appears only when the countdown ends, whatever the send reply
                // was.
                sendOtpButton.setVisibility(View.GONE);
                countdown_reverse_timer();
                send_otp();

                break;

            case R.id.txt_resend_otp:
                // Resend hides itself and shows the timer again, then repeats the same
                // countdown-and-send sequence as the first send.
                sendOtpButton.setVisibility(View.GONE);
                txt_timer.setVisibility(View.VISIBLE);
                resendOtpButton.setVisibility(View.GONE);
                countdown_reverse_timer();
                send_otp();
                break;
        }
    }

    /**
     * Wraps every occurrence of each term in str with a span that opens one of three fixed web
     * pages in whatever app handles the view intent. The builder is returned, and the caller sets
     * it as spannable text.
     */
    private SpannableStringBuilder addClickablePart(final String str, ArrayList<String> clickablePartList) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        for (final String term : clickablePartList) {

            // After each span, the search resumes at the end of that match. Overlapping
            // occurrences are therefore not marked, and the loop ends when indexOf returns -1.
            int idx1 = str.indexOf(term);

            while (idx1 != -1) {
                int idx2 = idx1 + term.length();

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View textView) {

                        Intent intent;
                        // The captured term picks the page: one page for "Data", one for "Privacy
                        // Policy", and a third for any other term, including "Terms and
                        // Conditions".
                        if(term.equals("Data"))
                        {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/data-policy.html"));
                        }
                        else if (term.equals("Privacy Policy"))
                        {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy-policy.html"));
                        }

                        else
                        {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/terms-and-conditions.html"));
                        }

                        startActivity(intent);

                    }
                };

                ssb.setSpan(clickableSpan, idx1, idx2, 0);
                idx1 = str.indexOf(term, idx2);
            }


        }

        return ssb;
    }

    /**
     * Requests a generated id for the organization name and writes the returned value into the id
     * field. admin_registration later reads that field. The true return means only that the
     * request was queued; false means building the body threw.
     */
    private boolean admin_id_creation() {


        try {

            JSONObject jsonObject = new JSONObject();

            // Only Company sends the designation field as designation. Every other type sends the
            // first name in its place, so both other branches build the same body.
            if(officeType.toLowerCase().equalsIgnoreCase("Group of Members"))
            {
                jsonObject.put("companyName", edt_admin_cmpyname.getText().toString());
                jsonObject.put("designation", edt_admin_firstname.getText().toString());
            }

            else if(officeType.toLowerCase().equalsIgnoreCase("Company"))
            {
                jsonObject.put("companyName", edt_admin_cmpyname.getText().toString());
                jsonObject.put("designation", edt_admin_designation.getText().toString());
            }

            else
            {
                jsonObject.put("companyName", edt_admin_cmpyname.getText().toString());
                jsonObject.put("designation", edt_admin_firstname.getText().toString());
            }

            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can update views directly.
            Application.apiClient.id_creation(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // A rejected reply or a transport failure leaves the id field as it was, and
                    // the user is not told.
                    if (!response.isSuccessful()) {

                    } else {
                        try {
                            String jsonData = response.body().string();
                            JSONObject companyObj = new JSONObject(jsonData);
                            edt_admin_kpostid.setText(companyObj.getString("value"));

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
        return false;
    }

    /**
     * Builds the full registration body from the current field values and posts it; a SUCCESS
     * status opens the login screen. It returns true once the request is queued, and false only if
     * building the body threw.
     */
    private boolean admin_registration() {


        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("companyName", edt_admin_cmpyname.getText().toString());
            jsonObject.put("firstName", edt_admin_firstname.getText().toString());
            jsonObject.put("lastName", edt_admin_lastname.getText().toString());
            jsonObject.put("gender", gender);
            if(!KPOSTValidation.isEmpty(officeType)) {
                if (officeType.equalsIgnoreCase("Company")) {
                    jsonObject.put("designation", edt_admin_designation.getText().toString());
                }
            }
            // Society, Club and Association always send a designation, using "Member" when the
            // field is blank.
            if(officeType.equalsIgnoreCase("Society")||officeType.equalsIgnoreCase("Club")||
                    officeType.equalsIgnoreCase("Association"))
            {
                String designation = "Member";
                if(!KPOSTValidation.isEmpty(edt_admin_designation.getText().toString())){
                    designation = edt_admin_designation.getText().toString();
                }
                jsonObject.put("designation", designation);
            }
            // Group of Members sends designation only when the field has text; otherwise the key
            // is absent.
            if(!KPOSTValidation.isEmpty(officeType)) {
                if (officeType.equalsIgnoreCase("Group of Members")) {
                    if(!KPOSTValidation.isEmpty(edt_admin_designation.getText().toString())){
                        jsonObject.put("designation", edt_admin_designation.getText().toString());
                    }
                }
            }
            jsonObject.put("mobileNumber", edt_admin_mobile.getText().toString());
            // Company sends the email field as typed. Other types send an empty string when the
            // field is blank, and the typed text otherwise.
            if(!KPOSTValidation.isEmpty(officeType) && officeType.equalsIgnoreCase("Company")) {

                jsonObject.put("email", edt_admin_email.getText().toString());
            }
            else
            {
                if(KPOSTValidation.isEmpty(edt_admin_email.getText().toString()))
                {
                    jsonObject.put("email", "");
                }
                else {
                    jsonObject.put("email", edt_admin_email.getText().toString());
                }
            }
            // JSONObject.NULL writes JSON null for these keys, so the typed addresses and PAN and
            // the looked-up location are not part of the body.
            jsonObject.put("address1", JSONObject.NULL);
            jsonObject.put("address2", JSONObject.NULL);
            jsonObject.put("pincode", edt_admin_pincode.getText().toString());
            jsonObject.put("panNumber", JSONObject.NULL);
            // internetDomainId is the generated id with a fixed domain suffix appended. If the id
            // request never answered, both this key and kpostId carry whatever the id field holds.
            jsonObject.put("internetDomainId", edt_admin_kpostid.getText().toString() + "@vendor.example");
            jsonObject.put("kpostId", edt_admin_kpostid.getText().toString());
            jsonObject.put("dateOfBirth",dateOfBirth);
            jsonObject.put("areaName", JSONObject.NULL);
            jsonObject.put("city", JSONObject.NULL);
            jsonObject.put("state", JSONObject.NULL);
            jsonObject.put("country", JSONObject.NULL);

            // The member count goes as the spinner's string, for example "20" rather than the
            // number 20, and officeType goes as the spinner text, not the registration label.
            jsonObject.put("maximumMembersCount",membersCount);
            jsonObject.put("officeType",officeType);
            jsonObject.put("currentPlan","free");

            Log.e("AdminSignup",jsonObject.toString());

            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Application.apiClient.admin_signup(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    Log.e("adminresponse",response.toString());

                    if (!response.isSuccessful()) {
                        Toast.makeText(getActivity(), "Admin Registration failed", Toast.LENGTH_SHORT).show();
                    } else {
                        // A body that is not JSON or has no status falls into the catch and shows
                        // the same failure toast as a rejected registration.
                        try {
                            String jsonData = response.body().string();
                            JSONObject companyObj = new JSONObject(jsonData);
                            String regStatus = companyObj.getString("status");

                            // Unlike the other replies in this class, this status is compared
                            // case-sensitively.
                            if (regStatus.equals("SUCCESS")) {

                                Toast.makeText(getActivity(), "Admin Registration success", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                // Opens the login screen without finishing the current activity.
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "Admin Registration failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Admin Registration failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getActivity(), "Admin Registration failed", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counts down 60 seconds in one-second ticks, while the next send or resend is held back.
     * Resend reappears only in onFinish.
     */
    private void countdown_reverse_timer() {
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // With 45300 ms left, seconds is 45 and the text becomes "45". minute is computed
                // but only the remainder modulo 60 is printed.
                int seconds = (int) (millisUntilFinished / 1000);
                int minute = seconds / 60;
                int second = seconds % 60;

                txt_timer.setText(String.format("%02d", second));

            }

            @Override
            public void onFinish() {
                txt_timer.setText("00");
                resendOtpButton.setVisibility(View.VISIBLE);
                txt_timer.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Posts the typed postal code and, on a SUCCESS status, fills the city, region and country
     * labels and rebuilds the area spinner. A rejected reply or transport failure leaves them as
     * they were; a non-success status shows a toast.
     */
    private boolean generateAddressBasedOnPostalId() {

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("postalId", edt_admin_pincode.getText().toString());

            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Application.apiClient.postalcode(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (!response.isSuccessful()) {

                    } else {
                        try {
                            String jsonData = response.body().string();
                            JSONObject countryObj = new JSONObject(jsonData);

                            if (countryObj.getString("status").equalsIgnoreCase("SUCCESS")) {

                                // value is read with getString and parsed again as an object. This
                                // works whether the server nests an object or a string holding
                                // one, and areaDetailsList is handled the same way for the array.
                                String value = countryObj.getString("value");
                                JSONObject valObj = new JSONObject(value);
                                postalId = valObj.getString("postalId");
                                countryName = valObj.getString("countryName");
                                provinceName = valObj.getString("provincesName");
                                regionName = valObj.getString("regionName");
                                cityName = valObj.getString("cityName");
                                // A fresh list replaces the old one, so the pincode watcher's
                                // later clear acts on the list wrapped by the new adapter built
                                // below.
                                areaList = new ArrayList<>();
                                JSONArray areaDetails = new JSONArray(valObj.getString("areaDetailsList"));

                                for(int j = 0;j<areaDetails.length();j++){

                                    String areaName = areaDetails.getString(j);
                                    areaList.add(areaName);
                                }

                                txt_admin_city.setText(cityName);
                                txt_admin_state.setText(regionName);
                                txt_admin_country.setText(countryName);

                                select_adapterArea = new ArrayAdapter<String>(getActivity(), R.layout.spinner_popup,areaList );
                                spinner_dropdown_area.setAdapter(select_adapterArea);
                                spinner_dropdown_area.setOnItemSelectedListener(
                                        new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                String item = spinner_dropdown_area.getSelectedItem().toString();


                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        }
                                );


                            } else {

                                Toast.makeText(getActivity(), "Enter Valid PostalId", Toast.LENGTH_SHORT).show();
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
        }
        return false;
    }

    /* Web service call to get the list of roles */
    private boolean getListOfRoles() {

        // Sends the registration label for the current type. For Company no key is set, so the
        // body is an empty JSON object.
        try {
            JSONObject jsonObject = new JSONObject();

            if(officeType.equalsIgnoreCase("Society")) {
                jsonObject.put("officeType", "Society Registration");

            }
            if(officeType.equalsIgnoreCase("Association")){
                jsonObject.put("officeType", "Association Registration");
            }
            if (officeType.equalsIgnoreCase("Club")) {
                jsonObject.put("officeType", "Club Registration");
            }
            if(officeType.equalsIgnoreCase("Group of Members")){
                jsonObject.put("officeType", "Group of Member Registration");

            }

            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Application.apiClient.getListOfRole(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (!response.isSuccessful()) {

                    } else {
                        try {
                            String jsonData = response.body().string();
                            JSONObject companyObj = new JSONObject(jsonData);

                            if (companyObj.getString("status").equalsIgnoreCase("SUCCESS")) {

                                  // result is parsed from its text form into roleList. roleOptions
                                  // is cleared in place, so the spinner's previous adapter sees
                                  // the change before the new adapter replaces it.
                                  roleList  = new JSONArray(companyObj.getString("result"));
                                  roleOptions.clear();

                                  for (int j = 0; j < roleList.length(); j++) {
                                      roleOptions.add(roleList.get(j).toString());
                                  }

                                // Each loop from here removes every entry exactly equal to one
                                // fixed string: empty strings first, then a series of specific
                                // labels. The k-- after remove re-checks the index the next
                                // element shifted into. For example, ["", "", "A"] loses both
                                // blanks instead of skipping the second.
                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                // Matches are exact and case-sensitive, so an entry that differs
                                // by letter case or spacing stays in the list.
                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("ggggg")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("Taylorj Group")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("playstote1")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("casey")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("My Testing")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("new group")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("morgan friends group one")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("RileyGroup")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("Morgan ")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("Text")){
                                        roleOptions.remove(k--);
                                    }
                                }

                                for (int k = 0; k < roleOptions.size(); k++) {

                                    if(roleOptions.get(k).equals("vbri")){
                                        roleOptions.remove(k--);
                                    }
                                }
                                // A new adapter over roleOptions is set on every successful reply,
                                // which resets the spinner to its first entry.
                                ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_popup,roleOptions);
                                subCategorySpinner.setAdapter(roleAdapter);
                                subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        String role = subCategorySpinner.getSelectedItem().toString();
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

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the server to text a code to the typed mobile number. On SUCCESS the returned value
     * becomes otpValue and the code field opens with the keyboard; on FAILURE the server's
     * errorvalue is shown and the code area hidden. Any other status changes nothing on screen.
     */
    private boolean send_otp() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("smsContent","OTP for QuareZo Free Version Validation");
            jsonObject.put("mobileNumber",edt_admin_mobile.getText().toString());

            Log.e("otp params",jsonObject.toString());

            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Application.apiClient.send_otp(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (!response.isSuccessful()) {

                    } else {
                        try {
                            String jsonData = response.body().string();
                            JSONObject otpObj = new JSONObject(jsonData);

                            // only the status is logged, the response carries the OTP itself
                            Log.e("Otp data",otpObj.optString("status"));

                            // Each SUCCESS replaces otpValue, so after a resend only the latest
                            // code matches.
                            if (otpObj.getString("status").equals("SUCCESS")) {

                                otpValue = otpObj.getString("value");
                                otpView.setVisibility(View.VISIBLE);
                                layout_otp.setVisibility(View.VISIBLE);
                                edt_admin_otp.setEnabled(true);
                                edt_admin_otp.requestFocus();
                                // The keyboard request follows requestFocus so that it applies to
                                // the code field now holding focus.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                imm.showSoftInput(edt_admin_otp, InputMethodManager.SHOW_IMPLICIT);

                                Toast.makeText(getActivity(),"OTP Sent Successfully",Toast.LENGTH_SHORT).show();
                            }
                            else if(otpObj.getString("status").equals("FAILURE")){
                                Toast.makeText(getActivity(),otpObj.getString("errorvalue"),Toast.LENGTH_SHORT).show();
                                otpView.setVisibility(View.GONE);
                                layout_otp.setVisibility(View.GONE);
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
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the current email and sets adminEmail from the reply: true only for status SUCCESS,
     * with the label in green. Any other status shows the server's value text in red. A rejected
     * reply or transport failure leaves the flag and label as they were.
     */
    private boolean email_validation() {


        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", edt_admin_email.getText().toString());

            RequestBody rb = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Application.apiClient.email_validation(Comman.basic, rb).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (!response.isSuccessful()) {

                    } else {
                        try {
                            String jsonData = response.body().string();
                            JSONObject companyObj = new JSONObject(jsonData);
                            value_email = companyObj.getString("status");

                            // The flag is set before the label branch, so it follows the reply
                            // even if reading the value text for the label later throws.
                            adminEmail = value_email.equals("SUCCESS");
                            if (value_email.equals("SUCCESS")) {
                                txt_email_validation.setText("EmailID Avaliable");
                                txt_email_validation.setTextColor(getResources().getColor(R.color.green));

                            } else {
                                txt_email_validation.setText(companyObj.getString("value"));
                                txt_email_validation.setTextColor(getResources().getColor(R.color.red));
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
        }
        return false;
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the given activity, and does nothing
     * when no view has focus. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it
     * explicitly.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
