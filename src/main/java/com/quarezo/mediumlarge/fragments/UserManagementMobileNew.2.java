package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;

import org.json.JSONArray;

public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {

    public RelativeLayout headerLayout;
    public RecyclerView userRecyclerView;
    public LinearLayout designationLayout;
    public LinearLayout headerLayout2;
    public LinearLayout emptyLayout;
    public TextView headerText2;
    public View designationView;
    public View dividerTwo;
    public View dividerThree;
    public TextView activeCountText;
    public String addDesignation;
    public String addKpostId;
    public String editDesignation;
    public String editKpostId;
    public String allocateDesignation;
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
    public Spinner genderSpinner;
    public TextView editUserText;
    public Button submitButton;
    public EditText firstNameField;
    public RelativeLayout dashboardIconsLayout;
    public EditText alternateEdit;
    public EditText emailEdit;
    public ImageView filterIcon;
    public EditText idInput;
    public EditText alternateMobileInput;
    public EditText alternateMobileField;
    public LinearLayout filterLayout;
    public EditText companyDesignationInput;
    public ImageView companyIcon;
    public LinearLayout formLayout;
    public LinearLayout cancelLayout;
    public ArrayList<String> themeColors;
    public TextView errorText;
    public ImageView addMobileContactIcon;
    public ImageView alternateContactIcon;
    public TextView alternateValidationText;
    public RelativeLayout contentLayout;
    public RelativeLayout addMemberLayout2;
    public RecyclerView directoryRecycler;
    public EditText displayNameField;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public ArrayList<DirectoryDetails> directoryList2 = new ArrayList<DirectoryDetails>();
    public ArrayList<DirectoryDetails> directoryBackup;
    public int selectedPosition;
    public String[] genderOptions;
    private boolean userDesignation;
    private boolean userFirstname;
    private boolean userMobilenumber;
    private String mobile_firstname;
    private String mobile_phonenumber;
    /**
     * These mode flags are read when the dialog is built. This method clears only
     * mobileContactSearch and mobileAlternateContact.
     */
    private boolean add_dialog;
    private boolean edit_dialog;
    private boolean allocate_dialog;
    private boolean mobileContactSearch;
    private boolean mobileAlternateContact;

    /**
     * Builds and shows the member dialog. add_dialog, edit_dialog or allocate_dialog picks the
     * header and prefilled values, and the office type picks which rows are visible.
     */
    private void displayAddMemberDialog() {

        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_user_dialog);

        // Setting dialogview
        firstNameField=(EditText)dialog.findViewById(R.ViewIds.edt_user_firstname);
        alternateEdit=(EditText)dialog.findViewById(R.ViewIds.edt_user_lastname);
        emailEdit=(EditText)dialog.findViewById(R.ViewIds.edt_user_gender);
        idInput=(EditText)dialog.findViewById(R.ViewIds.edt_user_kpostid);
        alternateMobileInput=(EditText)dialog.findViewById(R.ViewIds.edt_user_mobile);
        companyDesignationInput =(EditText)dialog.findViewById(R.ViewIds.edt_user_designation);
        formLayout=(LinearLayout)dialog.findViewById(R.ViewIds.save_layout);
        cancelLayout=(LinearLayout)dialog.findViewById(R.ViewIds.cancel_layout);
        errorText=(TextView)dialog.findViewById(R.ViewIds.txt_mobile_validation);
        alternateValidationText=(TextView)dialog.findViewById(R.ViewIds.txt_Alternatemobile_validation);
        genderSpinner=(Spinner)dialog.findViewById(R.ViewIds.img_dropdown);
        addMobileContactIcon=(ImageView)dialog.findViewById(R.ViewIds.img_add_mobileContact);
        headerText2=(TextView)dialog.findViewById(R.ViewIds.txt_header);
        headerLayout=(RelativeLayout)dialog.findViewById(R.ViewIds.add_header);
        alternateContactIcon=(ImageView)dialog.findViewById(R.ViewIds.img_mobileAlterContact);
        designationLayout=(LinearLayout) dialog.findViewById(R.ViewIds.layout_designation);
        designationView=dialog.findViewById(R.ViewIds.view_designation);
        headerLayout2=(LinearLayout) dialog.findViewById(R.ViewIds.layout_kpostid);
        dividerTwo=dialog.findViewById(R.ViewIds.view_kpostid);
        emptyLayout=(LinearLayout) dialog.findViewById(R.ViewIds.layout_sub_relation);
        dividerThree=dialog.findViewById(R.ViewIds.view_sub_relation);
        displayNameField=(EditText) dialog.findViewById(R.ViewIds.edt_sub_relation);
        alternateMobileField= (EditText) dialog.findViewById(R.ViewIds.edt_alternate_mobile);
        editUserText=(TextView)dialog.findViewById(R.ViewIds.txt_gender);

        // Make the designation field editable
        companyDesignationInput.setEnabled(true);
        companyDesignationInput.setCursorVisible(true);
        companyDesignationInput.setPressed(true);
        companyDesignationInput.setTextIsSelectable(true);
        companyDesignationInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // Font for the validation texts and header
        errorText.setTypeface(Application.robotoMediumTypeface);
        alternateValidationText.setTypeface(Application.robotoMediumTypeface);
        headerText2.setTypeface(Application.robotoMediumTypeface);

        // Theme colours for the dialog header and buttons
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            headerLayout.setBackgroundDrawable(gradientDrawable);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            formLayout.setBackgroundDrawable(gradientDrawable);
            cancelLayout.setBackgroundDrawable(gradientDrawable);
            // Save and cancel share this one drawable, so the radius set after assignment rounds
            // both. The header drawable is a separate instance and keeps square corners.
            gradientDrawable.setCornerRadius(30);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            headerLayout.setBackgroundDrawable(gradientDrawable);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            formLayout.setBackgroundDrawable(gradientDrawable);
            cancelLayout.setBackgroundDrawable(gradientDrawable);
            gradientDrawable.setCornerRadius(30);
        }

        dialog.show();

        // The three mode flags are checked independently, so if more than one is set, the later
        // block's header text wins. "Company" is matched case-insensitively, and getofficeType()
        // must not return null.
        if (add_dialog) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                userDesignation = true;
                headerText2.setText("Add Employee");
                companyDesignationInput.setText(addDesignation);
                idInput.setText(addKpostId);
                alternateEdit.setText(addLastname);
                // No adapter is attached to the spinner yet, since that happens further down. On a
                // freshly built dialog getSelectedItem() is therefore null and the stored
                // addGender is used.
                if (genderSpinner.getSelectedItem() != null) {
                    emailEdit.setText(genderSpinner.getSelectedItem().toString());
                } else {
                    emailEdit.setText(addGender);
                }
                alternateMobileField.setText(addAlternateMobile);
                //Gender Text Field
                editUserText.setText("Gender * ");

            } else {
                headerText2.setText("Add Roles");
                displayNameField.setText(addSubRelation);
                designationLayout.setVisibility(View.GONE);
                designationView.setVisibility(View.GONE);

                headerLayout2.setVisibility(View.GONE);
                dividerTwo.setVisibility(View.GONE);

                emptyLayout.setVisibility(View.VISIBLE);
                dividerThree.setVisibility(View.VISIBLE);

                //Gender Text Field
                editUserText.setText("Gender : ");
                if (genderSpinner.getSelectedItem() != null) {
                    emailEdit.setText(genderSpinner.getSelectedItem().toString());
                } else {
                    emailEdit.setText(addGender);
                }
            }
        }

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
                headerLayout2.setVisibility(View.GONE);
                dividerTwo.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                dividerThree.setVisibility(View.VISIBLE);
            }
        }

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
                headerLayout2.setVisibility(View.GONE);
                dividerTwo.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                dividerThree.setVisibility(View.VISIBLE);
            }
        }

        // This flag is set when the user returns from the contact picker. It is cleared at once so
        // the next build of the dialog does not refill from the same contact. In this branch both
        // mobile_firstname and mobile_phonenumber are dereferenced and must be non-null. "+91" and
        // spaces are removed for display, e.g. "+91 98765 43210" becomes "9876543210".
        if (mobileContactSearch) {

            mobileContactSearch = false;
            //Get Mobile Contact Number
            if (mobile_phonenumber != null) {
                String phoneNumber = mobile_phonenumber.replace("+91", "");
                alternateMobileInput.setText(phoneNumber.replace(" ", ""));
            }
            Log.e("mobile firstName",mobile_firstname);
            // A contact name shorter than 3 characters is not copied into the first-name field,
            // and the first-name flag stays false.
            if (mobile_firstname.length() < 3) {
                userFirstname = false;
                firstNameField.setError("Enter max character");
            } else {
                userFirstname = true;
                firstNameField.setText(mobile_firstname);
            }
            // The length is taken on the raw number, prefix and spaces included. From 10
            // characters the flag becomes true and mobile_validation runs.
            if (mobile_phonenumber.length() < 10) {
                userMobilenumber = false;
                alternateMobileInput.setError("Enter max character");
            } else {
                userMobilenumber = true;
                mobile_validation();
            }
        } else {
            // This runs on every other build, including plain edit and allocate, so
            // mobile_phonenumber must be non-null here too. The number goes into the alternate
            // mobile field with "+91" and spaces removed.
            mobileAlternateContact = false;
            String phoneNumber = mobile_phonenumber.replace("+91", "");
            alternateMobileField.setText(phoneNumber.replace(" ", ""));
        }
        // The flags are set before dismissing, so the next build of this dialog takes the add and
        // contact branches.
        addMobileContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMobileContactSearch(UserManagementMobileNew.this, true);
                setAddDialog(UserManagementMobileNew.this, true);
                dialog.dismiss();
                getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                directoryRecycler.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.GONE);
                loadContacts(UserManagementMobileNew.this);
                addMemberLayout2.setVisibility(View.VISIBLE);
                filterIcon.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
            }
        });
        // Only mobileAlternateContact is set. Unlike the primary contact icon, this leaves
        // add_dialog, the dashboard icons and the filter layout unchanged.
        alternateContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMobileAlternateContact(UserManagementMobileNew.this, true);
                dialog.dismiss();
                getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                directoryRecycler.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.GONE);
                loadContacts(UserManagementMobileNew.this);
                addMemberLayout2.setVisibility(View.VISIBLE);
                filterIcon.setVisibility(View.GONE);
            }
        });

        // Watchers are attached after the fields were prefilled, so prefilled text never triggers
        // this validation; only later edits do. The sub relation is valid at 10 or more trimmed
        // characters.
        displayNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextHelper.trimmedLength(s) < 10) {
                    setUserRelationship(UserManagementMobileNew.this, false);
                    displayNameField.setError("Enter max character");
                } else {
                    setUserRelationship(UserManagementMobileNew.this, true);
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
                // The alternate number is valid only with at least 10 trimmed characters and when
                // it differs from the primary mobile field. Only then is the validation text shown
                // and checkAlternateMobileValidation run.
                if (TextHelper.trimmedLength(s) < 10) {
                    setUserAlternateMobile(UserManagementMobileNew.this, false);
                    alternateMobileField.setError("Enter max character");
                } else if (alternateMobileInput.getText().toString().equalsIgnoreCase(s.toString())) {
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
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            companyDesignationInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // In company mode the designation is valid at 5 or more trimmed characters,
                    // and only then are createIdentifier and checkDesignationExists called. The
                    // save button recomputes this flag with a threshold of 3.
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
            alternateEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // In company mode a one-character last name is enough; the other mode needs
                    // three. There is no first-name watcher here, so that flag is set only at save
                    // or from a picked contact.
                    if (TextHelper.trimmedLength(s) < 1) {
                        setUserLastname(UserManagementMobileNew.this, false);
                        alternateEdit.setError("Enter max character");
                    } else {
                        setUserLastname(UserManagementMobileNew.this, true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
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
            alternateEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // In this mode createIdentifier is called only once the last name is valid.
                    if (TextHelper.trimmedLength(s) < 3) {
                        setUserLastname(UserManagementMobileNew.this, false);
                        alternateEdit.setError("Enter max character");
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
        // The adapter is attached only now, after the prefill code has already read the selection.
        genderSpinner.setAdapter(aa);
        genderSpinner.setOnItemSelectedListener(this);


        // save button onclick listener
        formLayout.setOnClickListener(new View.OnClickListener() {

            // Every flag except the mobile number one is recomputed here from the current field
            // text. Prefilled values that never fired a watcher therefore still count. The mobile
            // number flag keeps its last value.
            @Override
            public void onClick(View v) {
                if (TextHelper.textLength(companyDesignationInput) < 3) {
                    setUserDesignation(UserManagementMobileNew.this, false);
                } else {
                    setUserDesignation(UserManagementMobileNew.this, true);
                }

                if (TextHelper.textLength(firstNameField) < 3) {
                    setUserFirstname(UserManagementMobileNew.this, false);
                } else {
                    setUserFirstname(UserManagementMobileNew.this, true);
                }

                if (TextHelper.textLength(alternateEdit) < 1) {
                    setUserLastname(UserManagementMobileNew.this, false);
                } else {
                    setUserLastname(UserManagementMobileNew.this, true);
                }

                // Gender is valid only when the selection is "Male" or "Female". "select" and any
                // other entry make it invalid.
                if (TextHelper.spinnerSelectionEquals(genderSpinner, "select")) {
                    setUserGender(UserManagementMobileNew.this, false);
                } else if (TextHelper.spinnerSelectionEquals(genderSpinner, "Male") || TextHelper.spinnerSelectionEquals(genderSpinner, "Female")) {
                    setUserGender(UserManagementMobileNew.this, true);
                } else {
                    setUserGender(UserManagementMobileNew.this, false);
                }


                // Company accounts also need a valid designation. Here callAddUser runs before the
                // dialog is dismissed, while the other branch dismisses first. The other branch
                // also leaves filterLayout as it is.
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                    setMobileContacts(UserManagementMobileNew.this, true);
                    if (getUserDesignation3(UserManagementMobileNew.this) && getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this) && getUserGender(UserManagementMobileNew.this)) {
                        callAddUser(UserManagementMobileNew.this);
                        dialog.dismiss();
                        getMobileContactList(UserManagementMobileNew.this).setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        dashboardIconsLayout.setVisibility(View.VISIBLE);
                        directoryRecycler.setVisibility(View.VISIBLE);
                        filterLayout.setVisibility(View.VISIBLE);
                        userRecyclerView.setVisibility(View.VISIBLE);
                        addMemberLayout2.setVisibility(View.GONE);
                    } else {
                        Comman.commanToast(getContext(), "Enter Mandatory Fields");
                    }
                } else {
                    setMobileContacts(UserManagementMobileNew.this, true);
                    if (getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this) && getUserGender(UserManagementMobileNew.this)) {
                        dialog.dismiss();
                        callAddUser(UserManagementMobileNew.this);
                        getMobileContactList(UserManagementMobileNew.this).setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        dashboardIconsLayout.setVisibility(View.VISIBLE);
                        directoryRecycler.setVisibility(View.VISIBLE);
                        userRecyclerView.setVisibility(View.VISIBLE);
                        addMemberLayout2.setVisibility(View.GONE);
                    } else {
                        Comman.commanToast(getContext(), "Enter Mandatory Fields");
                    }
                }
            }
        });

        // Restores the list screen and hides the contact list. The mode and contact flags keep
        // their values.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getMobileContactList(UserManagementMobileNew.this).setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.VISIBLE);
                directoryRecycler.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                userRecyclerView.setVisibility(View.VISIBLE);
                addMemberLayout2.setVisibility(View.GONE);
            }
        });
    }

}
