package com.quarezo.mediumlarge.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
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
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.logging.TextHelper;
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
import org.json.JSONObject;

/**
 * This fragment handles adding members within the allowed count, choosing them from phone
 * contacts, and buying more seats through a payment flow. It receives clicks, spinner selections,
 * payment results, back presses, permission results, list item clicks and account switches.
 */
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
    public TextView addImage;
    public String addLastname;
    public TextView infoText;
    public String addGender;
    public TextView noticeText;
    public String addAlternateMobile;
    public TextView amountText;
    public String addSubRelation;
    public Spinner userTypeSpinner;
    public JSONObject companyJson;
    public JSONObject adminJson;
    public JSONObject historyJson;
    public View rootView;
    public RecyclerView historyRecycler;
    public ImageView adminLoadingView;
    public JSONArray activeUsersJson;
    public LinearLayout adminLoadingLayout;
    public EditText emailEdit;
    public EditText passwordInput;
    public Spinner designationSpinner;
    public TextView editUserText;
    public Button submitButton;
    public EditText firstNameField;
    public RelativeLayout dashboardIconsLayout;
    public EditText lastNameEdit;
    public EditText genderInput;
    public ImageView companyIcon;
    public EditText idInput;
    public EditText alternateMobileInput;
    public EditText alternateMobileField;
    public TextView roleText;
    public LinearLayout filterLayout;
    public EditText companyDesignationInput;
    public ImageView addMembIcon;
    public LinearLayout formLayout;
    private RecyclerView mobile_contact_list;
    public LinearLayout cancelLayout;
    public ArrayList<String> themeColors;
    public TextView errorText;
    public ImageView addMobileContactIcon;
    public ImageView alternateContactIcon;
    public TextView alternateValidationText;
    public RelativeLayout contentLayout;
    public RelativeLayout addMemberLayout2;
    public Dialog addUserDialog;
    public EditText searchInput;
    public RecyclerView directoryRecycler;
    public EditText displayNameField;
    /**
     * This Handler is created with the fragment, so it binds to the looper of the thread that
     * constructs the fragment.
     */
    public final Handler handler = new Handler();
    public ArrayList<DirectoryDetails> directoryDetailsList = new ArrayList<>();
    public String[] genderOptions;
    /**
     * These validity flags are read directly by the save_layout case, and all five must be true
     * before add_user runs.
     */
    private boolean userDesignation;
    private boolean userFirstname;
    private boolean userLastname;
    private boolean userMobilenumber;
    private boolean checkDesignation;
    private String mobile_firstname;
    private String mobile_phonenumber;

    /**
     * This annotation only silences API-level lint warnings. It adds no runtime check of the
     * device version.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The ids cover the add-member dialog, the upgrade dialog, their
        // save and cancel buttons, and the contact-list cancel button.
        switch (v.getId()) {
            case R.id.layout_addmember:
                Log.e("val_size", "" + getValSize());
                Log.i("Max_Value", Application.loginInfo.getmaxMembCount());
                // The limit arrives as text. This guard keeps the literal "null" away from
                // parseInt below, which would throw NumberFormatException on it. With "null", no
                // dialog is built on this click.
                if (!Application.loginInfo.getmaxMembCount().equals("null")) {

                    // The comparison is >=, so reaching the limit exactly blocks the add. For
                    // example, with a limit of 5 and 5 members already allocated, the dialog is
                    // not opened.
                    if (getValSize() >= Integer.parseInt(Application.loginInfo.getmaxMembCount())) {
                        // user has allocated max number members so can not be allocated to anybody
                        addImage.setEnabled(false);
                        addImage.setClickable(false);
                        addImage.setOnClickListener(null);
                        Toast.makeText(getActivity(), "Maximum " + Application.loginInfo.getmaxMembCount() + " user only allowed to allocate", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A new dialog is built on every click, and all the form fields below are
                    // rebound to its views. Watchers and listeners always act on the most recent
                    // dialog.
                    addUserDialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addUserDialog.setContentView(R.layout.add_user_dialog);
                    firstNameField = (EditText) addUserDialog.findViewById(R.id.edt_user_firstname);
                    lastNameEdit = (EditText) addUserDialog.findViewById(R.id.edt_user_lastname);
                    genderInput = (EditText) addUserDialog.findViewById(R.id.edt_user_gender);
                    idInput = (EditText) addUserDialog.findViewById(R.id.edt_user_kpostid);
                    alternateMobileInput = (EditText) addUserDialog.findViewById(R.id.edt_user_mobile);
                    companyDesignationInput = (EditText) addUserDialog.findViewById(R.id.edt_user_designation);
                    formLayout = (LinearLayout) addUserDialog.findViewById(R.id.save_layout);
                    cancelLayout = (LinearLayout) addUserDialog.findViewById(R.id.cancel_layout);
                    errorText = (TextView) addUserDialog.findViewById(R.id.txt_mobile_validation);
                    alternateValidationText = (TextView) addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
                    designationSpinner = (Spinner) addUserDialog.findViewById(R.id.img_dropdown);
                    addMobileContactIcon = (ImageView) addUserDialog.findViewById(R.id.img_add_mobileContact);
                    alternateMobileField = (EditText) addUserDialog.findViewById(R.id.edt_alternate_mobile);

                    headerLayout = (RelativeLayout) addUserDialog.findViewById(R.id.add_header);

                    designationLayout = (LinearLayout) addUserDialog.findViewById(R.id.layout_designation);
                    headerLayout2 = (LinearLayout) addUserDialog.findViewById(R.id.layout_kpostid);
                    designationView = addUserDialog.findViewById(R.id.view_designation);
                    dividerTwo = addUserDialog.findViewById(R.id.view_kpostid);
                    emptyLayout = (LinearLayout) addUserDialog.findViewById(R.id.layout_sub_relation);
                    displayNameField = (EditText) addUserDialog.findViewById(R.id.edt_sub_relation);
                    dividerThree = addUserDialog.findViewById(R.id.view_sub_relation);
                    headerText2 = (TextView) addUserDialog.findViewById(R.id.txt_header);
                    alternateContactIcon = (ImageView) addUserDialog.findViewById(R.id.img_mobileAlterContact);
                    editUserText = (TextView) addUserDialog.findViewById(R.id.txt_gender);

                    errorText.setTypeface(Application.robotoMediumTypeface);
                    alternateValidationText.setTypeface(Application.robotoMediumTypeface);
                    headerText2.setTypeface(Application.robotoMediumTypeface);

                    // In "Group of Members" mode the designation and id rows are hidden and the
                    // sub-relation row is shown. The gender label drops its asterisk in this mode.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {

                        designationLayout.setVisibility(View.GONE);
                        headerLayout2.setVisibility(View.GONE);

                        designationView.setVisibility(View.GONE);
                        dividerTwo.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        dividerThree.setVisibility(View.VISIBLE);

                        headerText2.setText("Add Roles");
                        editUserText.setText("Gender : ");
                    } else {
                        designationLayout.setVisibility(View.VISIBLE);
                        headerLayout2.setVisibility(View.VISIBLE);
                        designationView.setVisibility(View.VISIBLE);
                        dividerTwo.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        dividerThree.setVisibility(View.GONE);

                        headerText2.setText("Add Employee");
                        editUserText.setText("Gender * ");
                    }

                    GradientDrawable buttonDrawable;

                    // Only entry 0 is tested for emptiness, but entries 1 and 2 are read. The list
                    // needs at least three entries, and entries 1 and 2 must be colour strings
                    // Color.parseColor accepts, or it throws IllegalArgumentException.
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                        headerLayout.setBackgroundDrawable(drawable);
                        // The same colour is used at both ends, so the buttons get a flat fill
                        // rather than the header's two-colour gradient.
                        buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                    } else {
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        headerLayout.setBackgroundDrawable(drawable);
                        buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    formLayout.setBackgroundDrawable(buttonDrawable);
                    cancelLayout.setBackgroundDrawable(buttonDrawable);
                    // Both buttons hold this same drawable instance, so the radius set after
                    // assignment still applies to both of them.
                    buttonDrawable.setCornerRadius(30);

                    // Opens the phone contact list in place of the dialog. The typed values are
                    // copied into the add* strings before dismissing. First name and primary
                    // mobile are not copied here.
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
                            addSubRelation = displayNameField.getText().toString();

                            addUserDialog.dismiss();
                            // These visibility changes are undone one by one in the
                            // cancel_mobile_layout case. Keep the two lists in step when adding or
                            // removing a view.
                            getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            companyIcon.setVisibility(View.GONE);
                            directoryRecycler.setVisibility(View.GONE);
                            userRecyclerView.setVisibility(View.GONE);
                            userRecyclerView.setVisibility(View.GONE);
                            filterLayout.setVisibility(View.GONE);
                            loadContacts(UserManagementMobileNew.this);
                            dashboardIconsLayout.setVisibility(View.GONE);
                            addMemberLayout2.setVisibility(View.VISIBLE);

                        }
                    });
                    // Unlike the primary contact icon, this one saves no typed values and sets no
                    // flags. It also leaves the filter and dashboard views as they were.
                    alternateContactIcon.setOnClickListener(new ImageView.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addUserDialog.dismiss();
                            getMobileContactList(UserManagementMobileNew.this).setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            directoryRecycler.setVisibility(View.GONE);
                            userRecyclerView.setVisibility(View.GONE);
                            loadContacts(UserManagementMobileNew.this);
                            companyIcon.setVisibility(View.GONE);

                        }
                    });

                    companyDesignationInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            String str = companyDesignationInput.getText().toString();
                            // An empty designation also empties the id field, so the id never
                            // outlives the designation it was derived from.
                            if (str.length() == 0) {

                                idInput.getText().clear();

                            } else if ((str.length() == 1) && (str.contains(" "))) {
                                // Clearing the lone space changes the text, so this watcher fires
                                // again with empty text and the branch above then clears the id
                                // field as well.
                                companyDesignationInput.getText().clear();

                            } else {
                                if (companyDesignationInput.getText().toString().equals(" "))
                                    companyDesignationInput.getText().clear();

                                String strAll = companyDesignationInput.getText().toString().trim();
                                // The trimmed designation must be at least 5 characters. For
                                // example, "Mgr" (3) marks it invalid, while "Manager" (7) marks
                                // it valid, then builds the identifier and checks whether it
                                // exists. This runs on every keystroke at or above that length.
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
                            // The first name needs at least 3 non-blank characters after trimming
                            // before its flag is set.
                            if (USER_FIRST_NAME < 3) {
                                setUserFirstname(UserManagementMobileNew.this, false);
                                firstNameField.setError("Enter max character");
                            } else {
                                setUserFirstname(UserManagementMobileNew.this, true);
                                // The designation field is hidden in this mode, so the identifier
                                // is built and checked from the first name instead.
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

                    lastNameEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            int lastname = TextHelper.trimmedLength(s);
                            // A last name with at least one character left after trimming is
                            // enough.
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

                    alternateMobileInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int mobileValidation = TextHelper.trimmedLength(s);

                            // Only the length is checked here, with at least 10 characters after
                            // trimming. Further checking of the number happens in
                            // checkMobileValidation.
                            if (mobileValidation < 10) {
                                setUserMobilenumber(UserManagementMobileNew.this, false);
                                alternateMobileInput.setError("Enter max character");
                            } else {
                                setUserMobilenumber(UserManagementMobileNew.this, true);
                                checkMobileValidation(UserManagementMobileNew.this);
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
                            int alterMobileNumber = TextHelper.trimmedLength(s);
                            if (alterMobileNumber < 10) {
                                setUserAlternateMobile(UserManagementMobileNew.this, false);
                                alternateMobileField.setError("Enter max character");
                            } else {
                                // An alternate number equal to the primary one is rejected. For
                                // example, "9876543210" in both fields sets the duplicate error
                                // and leaves the flag false.
                                if (alternateMobileInput.getText().toString().equalsIgnoreCase(s.toString())) {
                                    alternateMobileField.setError("Mobile number already exists");
                                    setUserAlternateMobile(UserManagementMobileNew.this, false);

                                } else {
                                    setUserAlternateMobile(UserManagementMobileNew.this, true);
                                    // The validation text is shown before the check runs, so the
                                    // check can write its result into a visible view.
                                    alternateValidationText.setVisibility(View.VISIBLE);
                                    checkAlternateMobileValidation(UserManagementMobileNew.this);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    displayNameField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int USER_RELATIONSHIP = TextHelper.trimmedLength(s);
                            // The sub-relation needs at least 5 characters after trimming.
                            if (USER_RELATIONSHIP < 5) {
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

                    // This spinner lists the gender options, and selection events go to this
                    // fragment's onItemSelected.
                    ArrayAdapter genderArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, genderOptions);
                    designationSpinner.setAdapter(genderArrayAdapter);
                    designationSpinner.setOnItemSelectedListener(this);

                    // Copies the default selection into the gender field only when it is not the
                    // "select" placeholder. An empty adapter yields null and is skipped.
                    if (designationSpinner.getSelectedItem() != null) {
                        if (!TextHelper.spinnerSelectionEquals(designationSpinner, "select")) {
                            genderInput.setText(designationSpinner.getSelectedItem().toString());
                        }
                    }

                    formLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In group mode only first name, last name and primary mobile are
                            // required. Designation, id and alternate number are not consulted.
                            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                if (getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this)) {
                                    callAddUser(UserManagementMobileNew.this);
                                    addUserDialog.dismiss();
                                } else {
                                    Comman.commanToast(getActivity(), "Enter Mandatory Fields");
                                }
                            } else {
                                // When the designation check has failed but every field is filled,
                                // the failure is reported as a duplicate designation. Otherwise
                                // the user is asked for mandatory fields.
                                if (!getCheckDesignation(UserManagementMobileNew.this)) {
                                    if (!companyDesignationInput.getText().toString().equals("") && !idInput.getText().toString().equals("") && !firstNameField.getText().toString().equals("") && !lastNameEdit.getText().toString().equals("") && !designationSpinner.getSelectedItem().equals("Select") && !alternateMobileInput.getText().toString().equals("")) {
                                        Comman.commanToast(getActivity(), "Designation already Exist");
                                    } else {
                                        Comman.commanToast(getActivity(), "Enter Mandatory Fields");
                                    }
                                } else if (getUserDesignation3(UserManagementMobileNew.this) && getUserFirstname(UserManagementMobileNew.this) && getUserLastname(UserManagementMobileNew.this) && getUserMobilenumber(UserManagementMobileNew.this) && getCheckDesignation(UserManagementMobileNew.this) && !TextHelper.spinnerSelectionEquals(designationSpinner, "select")) {
                                    // In this branch the user is saved before the dialog is
                                    // dismissed, and callAddUser runs last.
                                    saveUser(UserManagementMobileNew.this);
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
            // This dialog reuses the addUserDialog field, so the reference to any add-user dialog
            // is replaced. The cancel_layout case would then dismiss this dialog.
            case R.id.txt_upgrade:
                addUserDialog = new Dialog(getContext(), R.style.Theme_Dialog);
                addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addUserDialog.setContentView(R.layout.upgrade_dialog);

                LinearLayout buyCancelLayout = (LinearLayout) addUserDialog.findViewById(R.id.buy_cancel_layout);
                LinearLayout buySaveLayout = (LinearLayout) addUserDialog.findViewById(R.id.buy_save_layout);
                ImageView imgMembersFree = (ImageView) addUserDialog.findViewById(R.id.img_members_free);
                ImageView imgMembers3 = (ImageView) addUserDialog.findViewById(R.id.img_members_3);
                ImageView imgMembers6 = (ImageView) addUserDialog.findViewById(R.id.img_members_6);
                ImageView imgMembers12 = (ImageView) addUserDialog.findViewById(R.id.img_members_12);
                RelativeLayout layoutMembersFree = (RelativeLayout) addUserDialog.findViewById(R.id.layout_members_free);
                RelativeLayout layoutMembers3 = (RelativeLayout) addUserDialog.findViewById(R.id.layout_members_3);
                RelativeLayout layoutMember6 = (RelativeLayout) addUserDialog.findViewById(R.id.layout_members_6);
                RelativeLayout layoutMember12 = (RelativeLayout) addUserDialog.findViewById(R.id.layout_members_12);

                // Each plan image flips its flag and its layout's visibility together, so the flag
                // mirrors whether that layout is shown.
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
                buySaveLayout.setOnClickListener(new LinearLayout.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open here. The payment outcome comes back through the
                        // PaymentResultListener callbacks this fragment implements.
                        startPayment();
                    }
                });

                addUserDialog.show();
                break;

            case R.id.save_layout:
                // This path reads the raw flags rather than the getters used by the dialog's save
                // listener. All five flags must be true before add_user runs.
                if (userDesignation && userFirstname && userLastname && userMobilenumber && checkDesignation) {
                    add_user();
                } else {
                    Toast.makeText(getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.cancel_layout:
                // This assumes a dialog was already created by one of the cases above.
                addUserDialog.dismiss();
                break;

            case R.id.next_layout:
                // The search text is cleared before the add-member dialog is shown again.
                searchInput.setText("");
                displayAddMemberDialog();
                break;

            /**
             * Mobile contact layout
             */
            case R.id.cancel_mobile_layout:
                // Cancelling the contact list discards any picked name and number, then restores
                // the main list, dashboard and filter views before reopening the add-member
                // dialog.
                mobile_firstname = "";
                mobile_phonenumber = "";
                mobile_contact_list.setVisibility(View.GONE);

                contentLayout.setVisibility(View.GONE);
                directoryRecycler.setVisibility(View.VISIBLE);
                userRecyclerView.setVisibility(View.VISIBLE);
                addMemberLayout2.setVisibility(View.GONE);
                dashboardIconsLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                searchInput.setText("");
                displayAddMemberDialog();
                break;
        }
    }

}
