/*
 * Opens a change-role dialog for one member row. It shows the member's names and current
 * designation, loads role choices through loadRolesChange, and on save sends the member's kpostID
 * with the fragment's lastName value to saveorupdaterole. A tap on the add-role image opens a
 * second dialog whose typed role is posted to addNewRole, after which the role list is reloaded.
 * Views for both dialogs live in fragment fields, and the add-role dialog reuses saveLayout and
 * cancelLayout. A successful role change also updates the local database and refreshes the member
 * lists.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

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

// Change role button listener: shows the change role dialog
public class UserManagementMobileNew$GetUserAdapter$1$4  implements View.OnClickListener {

    /**
     * Row listener holding the adapter, the fragment and the position of the member whose role is
     * changed.
     */
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public UserManagementMobileNew$GetUserAdapter$1$4(UserManagementMobileNew$GetUserAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View view) {
        // Unlike the terminate dialog, this one is kept only in a local variable, so only the
        // closures below can dismiss it, and the fragment's addUserDialog is left untouched.
        final Dialog dialog = new Dialog(itemListener.adapter.fragment.getContext(),
                R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_role_dialog);
        // The name and role labels and both buttons are stored on the fragment, replacing any
        // views an earlier dialog left there.
        itemListener.adapter.fragment.firstNameText = dialog.findViewById(R.id.txt_user_firstname);
        itemListener.adapter.fragment.lastNameText = dialog.findViewById(R.id.txt_user_lastname);
        itemListener.adapter.fragment.existingRoleText = dialog.findViewById(R.id.txt_existing_role);
        itemListener.adapter.fragment.cancelLayout = dialog.findViewById(R.id.cancel_layout);
        // The add-role dialog below overwrites saveLayout and cancelLayout. The change-role
        // buttons are styled and wired later in this same call, before any add-role tap can
        // replace them.
        itemListener.adapter.fragment.saveLayout = dialog.findViewById(R.id.save_layout);
        // The spinner and the add-role image are also kept on the fragment, but only the image
        // gets a listener in this method.
        itemListener.adapter.fragment.designationSpinner = ((Spinner) dialog.findViewById(R.id.img_dropdown_changerole));
        itemListener.adapter.fragment.avatarView = ((ImageView) dialog.findViewById(R.id.img_addrole));
        // A member with an empty designation gets a blank existing-role label; otherwise
        // TextHelper writes the designation into it.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.displayedMembers.get(itemListener.position).getUserDesignation())) {
            TextHelper.setCapitalizedDesignation(itemListener.adapter.displayedMembers.get(itemListener.position), itemListener.adapter.fragment.existingRoleText);
        } else itemListener.adapter.fragment.existingRoleText.setText("");
        // Role choices are loaded through the adapter each time this dialog opens.
        UserManagementMobileNew.GetUserAdapter.loadRolesChange(itemListener.adapter);
        itemListener.adapter.fragment.avatarView.setOnClickListener(
                new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each image tap builds a new add-role dialog, and its text field
                                // goes into the fragment's lastNameEdit, which the save action
                                // reads when tapped.
                                final Dialog addDialog = new Dialog(itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
                                addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                addDialog.setContentView(R.layout.add_new_role);
                                itemListener.adapter.fragment.lastNameEdit = ((EditText) addDialog.findViewById(R.id.edt_newrole));
                                // From here on, the fragment's saveLayout and cancelLayout refer
                                // to the add-role buttons, not the change-role ones.
                                itemListener.adapter.fragment.saveLayout = ((LinearLayout) addDialog.findViewById(R.id.save_layout));
                                itemListener.adapter.fragment.cancelLayout = ((LinearLayout) addDialog.findViewById(R.id.cancel_layout));
                                GradientDrawable gd;
                                // Same color choice as the change-role buttons: theme entry 1 when
                                // the first theme color is not empty, else the fixed fallback.
                                if (!KPOSTValidation.isEmpty(itemListener.adapter.fragment.themeColors.get(0))) {
                                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))});
                                } else {
                                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                                }
                                itemListener.adapter.fragment.saveLayout.setBackground(gd);
                                itemListener.adapter.fragment.cancelLayout.setBackground(gd);
                                // The radius is set after the shared drawable is assigned and
                                // still applies to both buttons, because they hold the same
                                // instance.
                                gd.setCornerRadius(30.0f);
                                itemListener.adapter.fragment.saveLayout.setOnClickListener(
                                        new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        try {
                                                            // The new role is sent with the logged-in office
                                                            // type, and the text is read at tap time, so an
                                                            // empty field sends an empty role.
                                                            JSONObject companyJson = new JSONObject();
                                                            companyJson.put("officeType", Application.loginInfo.getofficeType());
                                                            companyJson.put("role", itemListener.adapter.fragment.lastNameEdit.getText().toString());
                                                            RequestBody body = RequestBody.create(MediaType.parse(""), companyJson.toString());
                                                            // The call runs asynchronously, and addDialog is
                                                            // final so the callback can close it after the
                                                            // server replies.
                                                            Application.apiClient.addNewRole(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                                                @Override
                                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                }

                                                                @Override
                                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                    if (response.isSuccessful()) {
                                                                        try {
                                                                            // The body is read once as a string and parsed; a
                                                                            // missing status key throws a JSONException that is
                                                                            // caught below and only printed.
                                                                            String json = response.body().string();
                                                                            JSONObject updateJson = new JSONObject(json);
                                                                            String msg = updateJson.getString("status");
                                                                            // Only a SUCCESS status reloads the role list and
                                                                            // closes the add-role dialog; other statuses,
                                                                            // failures and parse errors leave it open for
                                                                            // another try.
                                                                            if (msg.equalsIgnoreCase("SUCCESS")) {
                                                                                UserManagementMobileNew.GetUserAdapter.loadRoles(itemListener.adapter);
                                                                                addDialog.dismiss();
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
                                // Cancel closes just the add-role dialog, and the change-role
                                // dialog under it stays open.
                                itemListener.adapter.fragment.cancelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        addDialog.dismiss();
                                    }
                                });
                                addDialog.show();
                            }
                        });
        itemListener.adapter.fragment.firstNameText.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getUserContactName());
        itemListener.adapter.fragment.lastNameText.setText(itemListener.adapter.displayedMembers.get(itemListener.position).getUserContactDisplayName());
        GradientDrawable gd;
        // A non-empty first theme color gives a flat fill of entry 1, otherwise the fixed fallback
        // color; Color.parseColor throws on an invalid string.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.fragment.themeColors.get(0))) {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))});
        } else {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        itemListener.adapter.fragment.saveLayout.setBackground(gd);
        itemListener.adapter.fragment.cancelLayout.setBackground(gd);
        gd.setCornerRadius(30.0f);
        // Cancel closes only the change-role dialog held in the local variable.
        itemListener.adapter.fragment.cancelLayout.setOnClickListener(
                new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
        // The role sent is whatever the fragment's lastName field holds at the moment of the tap;
        // this listener never assigns it.
        itemListener.adapter.fragment.saveLayout.setOnClickListener(
                new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject companyJson = new JSONObject();
                                    companyJson.put("kpostID", itemListener.adapter.displayedMembers.get(itemListener.position).getKpostID());
                                    companyJson.put("role", itemListener.adapter.fragment.lastName);
                                    RequestBody body = RequestBody.create(MediaType.parse(""), companyJson.toString());
                                    // The call runs asynchronously, and a network failure does
                                    // nothing, so the dialog simply stays open.
                                    Application.apiClient.saveorupdaterole(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                    String json = response.body().string();
                                                    JSONObject updateJson = new JSONObject(json);
                                                    String msg = updateJson.getString("status");
                                                    // After a SUCCESS status the steps run in order:
                                                    // local designation update, admin list reload,
                                                    // toast, dismiss and adapter reload; an exception in
                                                    // an earlier step skips the rest.
                                                    if (msg.equalsIgnoreCase("SUCCESS")) {
                                                        // The member is looked up again by position when the
                                                        // answer arrives, so the row list must not have
                                                        // shifted in the meantime for the right kpostID to
                                                        // be updated locally.
                                                        Application.db.updateDirectoryForDesignation(itemListener.adapter.displayedMembers.get(itemListener.position).getKpostID(), itemListener.adapter.fragment.lastName);
                                                        UserManagementMobileNew.callReloadListAdmin(itemListener.adapter.fragment);
                                                        Comman.commanToast(itemListener.adapter.fragment.getActivity(), "Role Changed Successfully");
                                                        dialog.dismiss();
                                                        // The adapter reload comes after the dismiss, so the
                                                        // rows are redrawn once the dialog is gone.
                                                        UserManagementMobileNew.GetUserAdapter.reloadList(itemListener.adapter);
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

        // The dialog is shown only after both buttons are wired, so no tap can reach an unwired
        // button.
        dialog.show();
    }

}
