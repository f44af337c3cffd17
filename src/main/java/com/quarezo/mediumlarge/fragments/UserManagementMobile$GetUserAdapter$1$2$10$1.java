/*
 * Handles the reply to the designation-edit request. A SUCCESS status clears the
 * change-designation flag, confirms with a toast and closes both dialogs. It then writes
 * designationField's text as the tapped row's designation in the local database, refreshes
 * contacts from the server and reloads the list. Any other status, or a read or parse error, puts
 * an error on designationField and closes only the company list dialog.
 */
package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$1$2$10$1 implements Callback<ResponseBody> {
   public final UserManagementMobile$GetUserAdapter$1$2$10 submitClick;

   public UserManagementMobile$GetUserAdapter$1$2$10$1(UserManagementMobile$GetUserAdapter$1$2$10 submitClick) {
      this.submitClick = submitClick;
   }

   @Override
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      // A non-successful HTTP code does nothing and leaves both dialogs open.
      if (response.isSuccessful()) {
         try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            // getString throws when status is missing, so execution lands in the catch and shows
            // the generic error.
            if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
               UserManagementMobile.setChangeDesignation(this.submitClick.editClick.item.adapter.fragment, false);
               Toast.makeText(this.submitClick.editClick.item.adapter.fragment.getActivity(), "Designation Edited Successfully", Toast.LENGTH_SHORT).show();
               this.submitClick.dialog.dismiss();
               this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
               Application.db.updateDirectoryForDesignation(this.submitClick.editClick.item.adapter.directories.get(this.submitClick.editClick.item.position).getKpostID(), this.submitClick.editClick.item.adapter.fragment.designationField.getText().toString());
               Application.getContactsFromServer.getContacts();
               UserManagementMobile.reloadList(this.submitClick.editClick.item.adapter.fragment);
               // Returning here keeps the error path below from running after a success.
               return;
            }
            this.submitClick.editClick.item.adapter.fragment.designationField.setError(jsonObject.getString("value"));
            this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
         } catch (Exception e) {
            e.printStackTrace();
            this.submitClick.editClick.item.adapter.fragment.designationField.setError("Unable to edit designation");
            this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
         }
      }
   }

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable t) {
      // A transport failure closes only the company list dialog, so the edit dialog stays open for
      // another try.
      this.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
      Toast.makeText(this.submitClick.editClick.item.adapter.fragment.getActivity(), "Unable to edit designation, please try again", Toast.LENGTH_SHORT).show();
   }
}
