/*
 * Handles the reply to the add-new-contact request that follows a successful profile edit for a
 * Group of Members office. On a Success status, compared ignoring case, it closes the edit and
 * company list dialogs. It then stores the sub-relation text as the tapped row's designation in
 * the local database, refreshes contacts from the server and reloads the admin list.
 */
package com.quarezo.mediumlarge.fragments;

import android.annotation.TargetApi;

import androidx.annotation.RequiresApi;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$1$2$10$2$1 implements Callback<ResponseBody> {
   public final UserManagementMobile$GetUserAdapter$1$2$10$2 profileSubmit;

   public UserManagementMobile$GetUserAdapter$1$2$10$2$1(UserManagementMobile$GetUserAdapter$1$2$10$2 profileSubmit) {
      this.profileSubmit = profileSubmit;
   }

   @Override
   @TargetApi(24)
   @RequiresApi(api = 24)
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      // Other statuses, non-success HTTP codes and parse errors change nothing; errors are only
      // printed.
      if (response.isSuccessful()) {
         try {
            if (new JSONObject(response.body().string()).getString("status").equalsIgnoreCase("Success")) {
               this.profileSubmit.submitClick.dialog.dismiss();
               this.profileSubmit.submitClick.editClick.item.adapter.fragment.companyListDialog.dismiss();
               // The value stored as the designation comes from the sub-relation field, not from
               // designationField.
               Application.db.updateDirectoryForDesignation(this.profileSubmit.submitClick.editClick.item.adapter.directories.get(this.profileSubmit.submitClick.editClick.item.position).getKpostID(), this.profileSubmit.submitClick.editClick.item.adapter.fragment.subRelationField.getText().toString());
               Application.getContactsFromServer.getContacts();
               UserManagementMobile.callReloadListAdmin(this.profileSubmit.submitClick.editClick.item.adapter.fragment);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable t) {
      t.printStackTrace();
   }
}
