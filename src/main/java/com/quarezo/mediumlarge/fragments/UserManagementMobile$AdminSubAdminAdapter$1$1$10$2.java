/*
 * Handles the reply to a full profile edit for one admin row. On SUCCESS it stores
 * mergedProfileJson in the local directory, refreshes contacts and reloads the list. For a "Group
 * of Members" office with a sub-relation entered, it also posts an add-contact request whose reply
 * goes to the nested callback. Any other status shows the server's "value" text when present. Both
 * of these paths end by dismissing the edit dialog and companyListDialog, while a parse error or a
 * non-2xx reply only logs and leaves both dialogs as they are.
 */
package com.quarezo.mediumlarge.fragments;

import android.util.Log;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$10$2 implements Callback<ResponseBody> {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$10 clickListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$10$2(UserManagementMobile$AdminSubAdminAdapter$1$1$10 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject respobj = new JSONObject(response.body().string());
                Log.e("resposne", respobj.toString());
                if (respobj.getString("status").equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(this.clickListener.row.item.adapter.fragment.getActivity(), "Profile Edited Successfully", Toast.LENGTH_SHORT).show();
                    this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
                    // mergedProfileJson was built by the click listener before the request was
                    // sent. The local record therefore matches what was submitted, not anything
                    // returned in the reply.
                    Application.db.updateDirectory(new DirectoryDetails(this.clickListener.row.item.adapter.fragment.mergedProfileJson));
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobile.reloadList(this.clickListener.row.item.adapter.fragment);
                    // Group accounts also store the sub-relation name as a contact
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        if (!KPOSTValidation.isEmpty(this.clickListener.row.item.adapter.fragment.subRelationField.getText().toString())) {
                            try {
                                JSONObject jObj = new JSONObject();
                                jObj.put("kpostID", Application.loginInfo.getUserId());
                                // contactID and the email both come from the edited admin's KPOST
                                // ID; the email is that ID with "@mail.example" appended.
                                jObj.put("contactID", this.clickListener.row.item.adapter.visibleAdmins.get(this.clickListener.row.item.position).getKpostID());
                                jObj.put("contactName", this.clickListener.row.item.adapter.fragment.firstNameField.getText().toString());
                                jObj.put("contactDispayName", this.clickListener.row.item.adapter.fragment.subRelationField.getText().toString());
                                jObj.put("mobileNumber", this.clickListener.row.item.adapter.fragment.mobileField.getText().toString());
                                jObj.put("email", this.clickListener.row.item.adapter.visibleAdmins.get(this.clickListener.row.item.position).getKpostID() + "@mail.example");
                                // enqueue returns at once, so the reply arrives only after this
                                // method has returned and the dialogs below are dismissed. The
                                // nested callback dismisses them again and updates the directory
                                // and list.
                                Application.apiClient.doAddNewContact(Comman.basic, RequestBody.create(MediaType.parse(""), jObj.toString())).enqueue(new UserManagementMobile$AdminSubAdminAdapter$1$1$10$2$1(this));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    this.clickListener.dialog.dismiss();
                    this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
                    return;
                }
                // A rejected edit without a "value" key closes the dialogs with no message.
                if (respobj.has("value")) {
                    Toast.makeText(this.clickListener.row.item.adapter.fragment.getActivity(), respobj.getString("value"), Toast.LENGTH_SHORT).show();
                }
                this.clickListener.dialog.dismiss();
                this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Edit resposne", "failure");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("Edit resposne", "failure", t);
        // Unlike a rejected reply, a network failure leaves both dialogs open, so the user can
        // press save again.
        Toast.makeText(this.clickListener.row.item.adapter.fragment.getActivity(), "Profile edit failed. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
