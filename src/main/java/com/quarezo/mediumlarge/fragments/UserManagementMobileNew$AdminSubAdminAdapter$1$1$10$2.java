/*
 * Handles the server reply to the full profile edit sent by the $10 click listener. On a SUCCESS
 * status it confirms with a toast, writes the merged profile that the listener left on the
 * fragment into the local directory, refreshes contacts from the server and reloads the list. For
 * Group of Members accounts with a non-empty display name it also sends an add-contact request,
 * handled by the $10$2$1 callback. Any other status shows the server's value message if there is
 * one, and both outcomes dismiss the edit dialogs.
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

public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2 implements Callback<ResponseBody> {
    public final UserManagementMobileNew$AdminSubAdminAdapter$1$1$10 clickListener;

    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2(UserManagementMobileNew$AdminSubAdminAdapter$1$1$10 u) {
        clickListener = u;
    }

    @Override
    public void onResponse(Call<ResponseBody> resp,Response<ResponseBody> p2) {

        String result = "";

        // Non-2xx HTTP replies skip all parsing and only log, leaving the dialogs open.
        if(p2.isSuccessful()) {
            try {
                result = p2.body().string();
                JSONObject jsonObject = new JSONObject(result);
                Log.e("resposne", jsonObject.toString());
                // Status is compared case-insensitively; a reply without a status key throws and
                // lands in the catch below.
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(clickListener.itemClick.outerItem.adapter.fragment.getActivity(), "Profile " + "Edited "+ "Successfully",
                            Toast.LENGTH_SHORT).show();
                    clickListener.itemClick.outerItem.adapter.fragment.addDialog.dismiss();
                    // Relies on mergedUserDetails having been set by the $10 listener just before
                    // it enqueued this request.
                    DirectoryDetails d = new DirectoryDetails(clickListener.itemClick.outerItem.adapter.fragment.mergedUserDetails);

                    Application.db.updateDirectory(d);
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobileNew.reloadList(clickListener.itemClick.outerItem.adapter.fragment);
                    // The extra contact request runs only for office type Group of Members and
                    // only when the display-name field has text.
                    if(Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        if (!KPOSTValidation.isEmpty(clickListener.itemClick.outerItem.adapter.fragment.subRelationField.getText().toString())) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("kpostID", Application.loginInfo.getUserId());
                                obj.put("contactID", clickListener.itemClick.outerItem.adapter.displayList.get(clickListener.itemClick.outerItem.position).getKpostID());
                                obj.put("contactName", clickListener.itemClick.outerItem.adapter.fragment.firstNameField.getText().toString());
                                obj.put("contactDispayName", clickListener.itemClick.outerItem.adapter.fragment.subRelationField.getText().toString());
                                obj.put("mobileNumber", clickListener.itemClick.outerItem.adapter.fragment.mobileNumberInput.getText().toString());
                                // The email is formed from the row's kpostID plus a fixed suffix,
                                // not from the user's stored address.
                                obj.put("email", clickListener.itemClick.outerItem.adapter.displayList.get(clickListener.itemClick.outerItem.position).getKpostID() + "@contacts.example");
                                RequestBody body = RequestBody.create(MediaType.parse(""), obj.toString());
                                Call<ResponseBody> call = Application.apiClient.doAddNewContact(Comman.basic, body);
                                // This callback instance is passed on so the inner callback can
                                // reach the same listener, row and dialogs.
                                call.enqueue(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$2$1(this));
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                        }
                    }
                    // enqueue returns at once, so these dismissals happen before the contact reply
                    // arrives; the inner callback dismisses the same dialogs again on success.
                    clickListener.dialog.dismiss();
                    clickListener.itemClick.outerItem.adapter.fragment.addDialog.dismiss();
                }

                else {
                    // The dialogs are dismissed whether or not the server supplied a value
                    // message.
                    if(jsonObject.has("value"))
                        Toast.makeText(clickListener.itemClick.outerItem.adapter.fragment.getActivity(), jsonObject.getString("value"),
                                Toast.LENGTH_SHORT).show();

                    clickListener.dialog.dismiss();
                    clickListener.itemClick.outerItem.adapter.fragment.addDialog.dismiss();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Log.e("Edit resposne", "failure");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> resp,Throwable t) {
        // Network or conversion failures are logged with the throwable, and the dialogs stay open
        // for another try.
        Log.e("Edit resposne", "failure", t);
        Toast.makeText(clickListener.itemClick.outerItem.adapter.fragment.getActivity(), "Profile " + "could not be edited, " + "please try again",
                Toast.LENGTH_SHORT).show();
    }
}
