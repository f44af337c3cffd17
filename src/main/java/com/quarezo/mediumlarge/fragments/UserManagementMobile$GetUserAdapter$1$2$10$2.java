/*
 * Handles the reply to the profile-edit request. On SUCCESS it shows a toast, stores the
 * fragment's mergedProfileJson as a DirectoryDetails row, refreshes contacts from the server and
 * reloads the list. For a Group of Members office with a non-empty sub-relation, it also sends
 * doAddNewContact, whose reply UserManagementMobile$GetUserAdapter$1$2$10$2$1 handles. On any
 * other status it first shows the server's value, if present, in a toast. Either way it then
 * closes the edit dialog and the company list dialog.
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

public class UserManagementMobile$GetUserAdapter$1$2$10$2 implements Callback<ResponseBody> {
   public final UserManagementMobile$GetUserAdapter$1$2$10 submitClick;

   public UserManagementMobile$GetUserAdapter$1$2$10$2(UserManagementMobile$GetUserAdapter$1$2$10 submitClick) {
      this.submitClick = submitClick;
   }

   @Override
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      if (response.isSuccessful()) {
         try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            Log.e("resposne", jsonObject.toString());
            // getString throws when status is absent; the catch then skips every dismissal,
            // leaving both dialogs open.
            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
               Toast.makeText(this.submitClick.editClick.item.adapter.fragment.getActivity(), "Profile Edited Successfully", Toast.LENGTH_SHORT).show();
               this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
               Application.db.updateDirectory(new DirectoryDetails(this.submitClick.editClick.item.adapter.fragment.mergedProfileJson));
               Application.getContactsFromServer.getContacts();
               UserManagementMobile.reloadList(this.submitClick.editClick.item.adapter.fragment);
               // The office type is compared ignoring case; both conditions must hold, or no
               // contact request is sent.
               if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members") && !KPOSTValidation.isEmpty(this.submitClick.editClick.item.adapter.fragment.subRelationField.getText().toString())) {
                  try {
                     JSONObject jsonObject2 = new JSONObject();
                     jsonObject2.put("kpostID", Application.loginInfo.getUserId());
                     // The contact ID and the start of the email both come from the tapped row's
                     // KPOST ID, at the adapter position held by item.
                     jsonObject2.put("contactID", this.submitClick.editClick.item.adapter.directories.get(this.submitClick.editClick.item.position).getKpostID());
                     jsonObject2.put("contactName", this.submitClick.editClick.item.adapter.fragment.firstNameField.getText().toString());
                     // The sub-relation text is sent as the display name, and the contact callback
                     // later saves the same text locally as the designation.
                     jsonObject2.put("contactDispayName", this.submitClick.editClick.item.adapter.fragment.subRelationField.getText().toString());
                     jsonObject2.put("mobileNumber", this.submitClick.editClick.item.adapter.fragment.mobileField.getText().toString());
                     jsonObject2.put("email", this.submitClick.editClick.item.adapter.directories.get(this.submitClick.editClick.item.position).getKpostID() + "@messaging.example");
                     Application.apiClient.doAddNewContact(Comman.basic, RequestBody.create(MediaType.parse(""), jsonObject2.toString())).enqueue(new UserManagementMobile$GetUserAdapter$1$2$10$2$1(this));
                  } catch (Exception e) {
                     // An error while building or sending the contact request is printed and does
                     // not stop the dismissals below.
                     e.printStackTrace();
                  }
               }
               // The edit dialog closes here whether or not the contact request was sent; the
               // contact callback calls dismiss on it again when that reply succeeds.
               this.submitClick.dialog.dismiss();
               this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
            } else {
               if (jsonObject.has("value")) {
                  Toast.makeText(this.submitClick.editClick.item.adapter.fragment.getActivity(), jsonObject.getString("value"), Toast.LENGTH_SHORT).show();
               }
               this.submitClick.dialog.dismiss();
               this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
            }
         } catch (Exception e2) {
            e2.printStackTrace();
         }
      } else {
         Log.e("Edit resposne", "failure");
      }
   }

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable t) {
      // Only a transport failure shows a toast; a non-success HTTP code is just logged above.
      Log.e("Edit resposne", "failure", t);
      Toast.makeText(this.submitClick.editClick.item.adapter.fragment.getActivity(), "Profile could not be edited, please try again", Toast.LENGTH_SHORT).show();
   }
}
