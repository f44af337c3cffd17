/*
 * Builds and shows the allocate dialog when a member row's action is clicked. It creates a new
 * Dialog on the owning fragment, binds every input and layout view into fields of that fragment,
 * and adapts labels and visible rows to whether the logged-in office type is "Company". It
 * prefills fields from the member at the listener's position in the adapter's displayed list,
 * themes the header and buttons, and attaches text watchers and contact-icon listeners built
 * around this object. The save handler turns each field check into a flag on the fragment through
 * UserManagementMobileNew helpers and goes on only when all flags hold. Company offices then go
 * through callAddUser, while others send a hold-or-release request marking the member active. All
 * state lives on the fragment reached through itemListener.adapter.fragment, so the dialog's views
 * are bound here before any of the attached listeners can run.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.logging.TextHelper;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click handler for one row. It reaches the adapter, its fragment and the row position only
 * through the enclosing item listener it is given, and keeps no other state.
 */
class OpenAddUserDialogListener implements View.OnClickListener{
    /**
     * Gives access to the adapter, the fragment that owns every dialog field, and the position of
     * the member being allocated; set once in the constructor.
     */
    final UserManagementMobileNew$GetUserAdapter$1 itemListener;
    OpenAddUserDialogListener(UserManagementMobileNew$GetUserAdapter$1 listener) {
        this.itemListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each click creates a fresh dialog, and every findViewById below rebinds the fragment's
        // view fields to it, so helpers reading those fields afterwards see only this dialog's
        // views. The title feature is requested before setContentView because the window rejects
        // it once content is set.
        itemListener.adapter.fragment.addUserDialog = new Dialog(itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        itemListener.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemListener.adapter.fragment.addUserDialog.setContentView(R.layout.add_user_dialog);
        itemListener.adapter.fragment.firstNameField = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_firstname);
        itemListener.adapter.fragment.lastNameInput = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_lastname);
        itemListener.adapter.fragment.genderField = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_gender);
        itemListener.adapter.fragment.idInput = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_kpostid);
        itemListener.adapter.fragment.mobileNumberInput = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_mobile);
        itemListener.adapter.fragment.companyDesignationInput = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_user_designation);
        itemListener.adapter.fragment.saveLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        itemListener.adapter.fragment.cancelLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        itemListener.adapter.fragment.mobileValidationText = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_mobile_validation);
        itemListener.adapter.fragment.alternateValidationText = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_Alternatemobile_validation);
        itemListener.adapter.fragment.alternateMobileField = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_alternate_mobile);
        itemListener.adapter.fragment.headerText2 = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
        itemListener.adapter.fragment.addMobileContactIcon = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.img_add_mobileContact);
        itemListener.adapter.fragment.alternateContactIcon = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.img_mobileAlterContact);
        itemListener.adapter.fragment.designationLabelText = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_designation);
        itemListener.adapter.fragment.kpostIdLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.layout_kpostid);
        itemListener.adapter.fragment.kpostIdView = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.view_kpostid);
        itemListener.adapter.fragment.subRelationLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.layout_sub_relation);
        itemListener.adapter.fragment.designationLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.layout_designation);
        itemListener.adapter.fragment.designationView = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.view_designation);
        itemListener.adapter.fragment.subRelationView = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.view_sub_relation);
        itemListener.adapter.fragment.subRelationField = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.edt_sub_relation);
        itemListener.adapter.fragment.genderLabelText= itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_gender);
        itemListener.adapter.fragment.companyDesignationInput.setCursorVisible(true);
        // Office type is compared ignoring case, so "company" or "COMPANY" also select the
        // employee wording. The gender label carries an asterisk only in that mode.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            itemListener.adapter.fragment.headerText2.setText("Allocate Employee");
            itemListener.adapter.fragment.genderLabelText.setText("Gender * ");
        } else {
            itemListener.adapter.fragment.headerText2.setText("Allocate Member");
            itemListener.adapter.fragment.genderLabelText.setText("Gender : ");
        }

        // For any other office type the ID and designation rows disappear and the sub relation row
        // takes their place. This matches the prefill below, which writes the member's designation
        // into the sub relation field.
        if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            itemListener.adapter.fragment.kpostIdLayout.setVisibility(View.GONE);
            itemListener.adapter.fragment.kpostIdView.setVisibility(View.GONE);
            itemListener.adapter.fragment.subRelationLayout.setVisibility(View.VISIBLE);
            itemListener.adapter.fragment.subRelationView.setVisibility(View.VISIBLE);
            itemListener.adapter.fragment.designationLayout.setVisibility(View.GONE);
            itemListener.adapter.fragment.designationView.setVisibility(View.GONE);
        }

        // Both contact icons, and the text watchers further down, receive this listener, so they
        // reach the same fragment fields through it.
        itemListener.adapter.fragment.addMobileContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$7$1(this));
        itemListener.adapter.fragment.alternateContactIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$7$2(this));
        final RelativeLayout rv = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.add_header);
        GradientDrawable type = null;
        // When theme entry 0 is non-empty, the header runs left to right from entry 2 to entry 1
        // and the buttons get a flat entry-1 fill. A malformed entry makes Color.parseColor throw,
        // which ends the click before the dialog is shown. Otherwise one fixed fallback colour is
        // used for both the header and the buttons.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.fragment.themeColors.get(0))) {
            rv.setBackgroundDrawable(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(itemListener.adapter.fragment.themeColors.get(2)), Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))}));
            type = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))});

        } else {
            rv.setBackgroundDrawable(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
            type = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

        }
        // Save and cancel share one drawable instance, so setting the corner radius after
        // assigning it still rounds both buttons, and any later change to it affects both.
        itemListener.adapter.fragment.saveLayout.setBackgroundDrawable(type);
        itemListener.adapter.fragment.cancelLayout.setBackgroundDrawable(type);
        type.setCornerRadius(30);
        // The gender spinner shows the fragment's genderOptions list through the spinner_popup
        // layout once its adapter is set below.
        itemListener.adapter.fragment.genderSpinner = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.img_dropdown);
        itemListener.adapter.fragment.firstNameField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$7$3(this));
        itemListener.adapter.fragment.lastNameInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$7$4(this));
        itemListener.adapter.fragment.mobileNumberInput.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$7$5(this));
        itemListener.adapter.fragment.alternateMobileField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$7$6(this));
        itemListener.adapter.fragment.subRelationField.addTextChangedListener(new UserManagementMobileNew$GetUserAdapter$1$7$7(this));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(itemListener.adapter.fragment.getActivity(), R.layout.spinner_popup, itemListener.adapter.fragment.genderOptions);
        itemListener.adapter.fragment.genderSpinner.setAdapter(adapter);
        itemListener.adapter.fragment.genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected value is read but not kept
                itemListener.adapter.fragment.genderSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // In Company mode the designation and ID come from the selected member and are locked, and
        // the alternate number is disabled. Names, mobile and gender are left for the user to
        // enter.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            itemListener.adapter.fragment.companyDesignationInput.setClickable(false);
            itemListener.adapter.fragment.companyDesignationInput.setEnabled(false);
            itemListener.adapter.fragment.idInput.setClickable(false);
            itemListener.adapter.fragment.idInput.setEnabled(false);
            itemListener.adapter.fragment.alternateMobileField.setEnabled(false);
            itemListener.adapter.fragment. companyDesignationInput.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation()));
            itemListener.adapter.fragment. idInput.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getKpostID());
        } else {
            // Other offices prefill first name, display name and mobile from the member, each
            // passed through capWordFirstLetter. Designation and alternate number are copied only
            // when non-empty; otherwise those fields stay blank.
            itemListener.adapter.fragment.firstNameField.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserContactName()));
            itemListener.adapter.fragment.lastNameInput.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserContactDisplayName()));
            itemListener.adapter.fragment.mobileNumberInput.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserMobile()));
            if (!KPOSTValidation.isEmpty(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation())) {
                itemListener.adapter.fragment.subRelationField.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation()));
            }
            // A non-empty alternate number prefills the alternate number field.
            if (!KPOSTValidation.isEmpty(itemListener.adapter.displayedMembers.get(itemListener.position).getUserAlternateNo())) {
                itemListener.adapter.fragment.alternateMobileField.setText(Comman.capWordFirstLetter(itemListener.adapter.displayedMembers.get(itemListener.position).getUserAlternateNo()));
            }
            // createIdentifier runs only in this branch, after the prefill has filled the fields.
            UserManagementMobileNew.createIdentifier(itemListener.adapter.fragment);
        }
        itemListener.adapter.fragment.saveLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Each check below stores a pass flag on the fragment, and all of them run before
                // any flag is read, so every field is judged on the same click. The mobile number
                // needs at least 10 characters: "98765" has length 5 and sets the flag false.
                if (TextHelper.textLength(itemListener.adapter.fragment.mobileNumberInput) < 10) {
                    UserManagementMobileNew.setUserMobilenumber(itemListener.adapter.fragment, false);
                } else {
                    UserManagementMobileNew.setUserMobilenumber(itemListener.adapter.fragment, true);
                }
                // Designation needs 3 characters only for Company offices. Every other office type
                // sets the flag true, since the designation row is hidden for them.
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")
                        && TextHelper.textLength(itemListener.adapter.fragment.companyDesignationInput) < 3) {
                    UserManagementMobileNew.setUserDesignation(itemListener.adapter.fragment, false);
                } else {
                    UserManagementMobileNew.setUserDesignation(itemListener.adapter.fragment, true);
                }
                // First name needs at least 3 characters, so "Al" fails and "Ali" passes; the last
                // name below needs just one.
                if (TextHelper.textLength(itemListener.adapter.fragment.firstNameField) < 3) {
                    UserManagementMobileNew.setUserFirstname(itemListener.adapter.fragment, false);
                } else {
                    UserManagementMobileNew.setUserFirstname(itemListener.adapter.fragment, true);
                }
                if (TextHelper.textLength(itemListener.adapter.fragment.lastNameInput) < 1) {
                    UserManagementMobileNew.setUserLastname(itemListener.adapter.fragment, false);
                } else {
                    UserManagementMobileNew.setUserLastname(itemListener.adapter.fragment, true);
                }

                // Gender passes only when the selection matches "Male", "Female" or "others".
                if (!(TextHelper.spinnerSelectionEquals(itemListener.adapter.fragment.genderSpinner, "Male") || TextHelper.spinnerSelectionEquals(itemListener.adapter.fragment.genderSpinner, "Female") || TextHelper.spinnerSelectionEquals(itemListener.adapter.fragment.genderSpinner, "others"))) {
                    UserManagementMobileNew.setUserGender(itemListener.adapter.fragment, false);
                } else {
                    UserManagementMobileNew.setUserGender(itemListener.adapter.fragment, true);
                }
                // Logs the five flags in the order designation, first name, last name, gender,
                // mobile, for example "values:true true false true true".
                Log.e("bool", TextHelper.startBuilder("values:").append(UserManagementMobileNew.getUserDesignation3(itemListener.adapter.fragment)).append(" ").append(UserManagementMobileNew.getUserFirstname(itemListener.adapter.fragment)).append(" ").append(UserManagementMobileNew.getUserLastname(itemListener.adapter.fragment)).append(" ").append(UserManagementMobileNew.getUserGender(itemListener.adapter.fragment)).append(" ").append(UserManagementMobileNew.getUserMobilenumber(itemListener.adapter.fragment)).toString());

                // Goes on only if all five flags are true; otherwise a single toast asks for all
                // fields. An empty alternate number is allowed, but a non-empty one also needs the
                // fragment's alternate-mobile flag, which this method does not set itself.
                if (UserManagementMobileNew.getUserFirstname(itemListener.adapter.fragment) && UserManagementMobileNew.getUserLastname(itemListener.adapter.fragment)  && UserManagementMobileNew.getUserDesignation3(itemListener.adapter.fragment)  && UserManagementMobileNew.getUserGender(itemListener.adapter.fragment)  && UserManagementMobileNew.getUserMobilenumber(itemListener.adapter.fragment)) {
                    if (!TextUtils.isEmpty(itemListener.adapter.fragment.alternateMobileField.getText().toString())) {
                        if (!UserManagementMobileNew.getUserAlternateMobile(itemListener.adapter.fragment)) {
                            Comman.commanToast(itemListener.adapter.fragment.getContext(), "Please enter valid alternate mobile number");
                            return;
                        }
                    }
                    // Company offices mark the operation as a reallocation, close the allocate
                    // dialog and the fragment's addDialog, and only then call callAddUser. The
                    // dialogs therefore close whatever that call does.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        UserManagementMobileNew.setReallocate(itemListener.adapter.fragment, true);
                        itemListener.adapter.fragment.addUserDialog.dismiss();
                        itemListener.adapter.fragment. addDialog.dismiss();
                        UserManagementMobileNew.callAddUser(itemListener.adapter.fragment);
                    } else {
                        JSONObject jnObject;
                        try {
                            // Other offices send the member's kpostID with activeStatus "Yes"
                            // through holdorRelease, using the Comman.basic credential. A JSON
                            // error while building the body is printed, and nothing is sent.
                            jnObject = new JSONObject();
                            jnObject.put("kpostID", itemListener.adapter.displayedMembers.get(itemListener.position).getKpostID());
                            jnObject.put("activeStatus", "Yes");
                            RequestBody body = RequestBody.create(MediaType.parse(""), jnObject.toString());
                            // enqueue returns at once, so the dialogs stay open until the callback
                            // below reports a SUCCESS status.
                            Application.apiClient.holdorRelease(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Non-2xx responses do nothing, so the dialogs stay open
                                    // with no message.
                                    if (response.isSuccessful()) {
                                        try {
                                            String users = response.body().string();
                                            JSONObject object = new JSONObject(users);
                                            // The response status is kept in the fragment's
                                            // memberName field, and the check below reads it from
                                            // there.
                                            itemListener.adapter.fragment.memberName = object.getString("status");
                                            Log.e("resposne", UserManagementMobileNew.getRelationValue(itemListener.adapter.fragment));
                                            // Only a "SUCCESS" status (any case) updates the local
                                            // active status, refetches contacts, reloads the
                                            // list and closes the dialogs.
                                            if (itemListener.adapter.fragment.memberName.equalsIgnoreCase("SUCCESS")) {
                                                Application.db.updateDirectoryForActiveStatus(itemListener.adapter.displayedMembers.get(itemListener.position).getKpostID(), "Yes");
                                                Application.getContactsFromServer.getContacts();
                                                UserManagementMobileNew.callReloadListAdmin(itemListener.adapter.fragment);
                                                // Retrofit delivers this callback on the main
                                                // thread, which these UI calls require.
                                                Toast.makeText(itemListener.adapter.fragment.getActivity(), "Member Allocated Sucessfully", Toast.LENGTH_SHORT).show();
                                                itemListener.adapter.fragment.addUserDialog.dismiss();
                                                itemListener.adapter.fragment. addDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            // A body that is not JSON or has no "status" key ends
                                            // up here, leaving both dialogs open with no message.
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // Only transport failures reach this point. The dialogs stay
                                    // open so the user can press save again.
                                    Toast.makeText(itemListener.adapter.fragment.getActivity(), "Member allocation failed, please try again", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Comman.commanToast(itemListener.adapter.fragment.getContext(), "Please enter all fields to proceed");
                }
            }
        });
        // Cancel is wired last, and show is called only after every listener and prefill is in
        // place, so the dialog appears fully set up.
        itemListener. adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$7$10(this));
        itemListener.adapter.fragment.addUserDialog.show();
    }
}
