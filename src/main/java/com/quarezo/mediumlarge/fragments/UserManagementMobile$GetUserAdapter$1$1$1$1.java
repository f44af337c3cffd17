/*
 * Handles the server reply to the backup-admin request sent from the confirmation dialog's save
 * button. It reaches the fragment and adapter through the saveClick chain. On a successful HTTP
 * response it shows the server's message, hides the search bar and closes the company list dialog.
 * A SUCCESS status also records the flag locally and reloads the admin list before the
 * confirmation dialog closes.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$1$1$1$1 implements Callback<ResponseBody> {
   public final UserManagementMobile$GetUserAdapter$1$1$1 saveClick;

   public UserManagementMobile$GetUserAdapter$1$1$1$1(UserManagementMobile$GetUserAdapter$1$1$1 saveClick) {
      this.saveClick = saveClick;
   }

   @Override
   @RequiresApi(api = 24)
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      // An unsuccessful HTTP code, like a transport failure, leaves every dialog open and shows no
      // message.
      if (response.isSuccessful()) {
         try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            // optString yields an empty message when "value" is absent, so both dismissals still
            // run.
            if (this.saveClick.dialogClick.item.adapter.fragment.getActivity() != null) {
               Toast.makeText(this.saveClick.dialogClick.item.adapter.fragment.getActivity(), jsonObject.optString("value"), Toast.LENGTH_SHORT).show();
            }
            this.saveClick.dialogClick.item.adapter.fragment.searchLayout.setVisibility(View.GONE);
            this.saveClick.dialogClick.item.adapter.fragment.companyListDialog.dismiss();
            // Only a SUCCESS status stores the flag, as the string "true", keyed by the selected
            // row's KPOST ID.
            if (jsonObject.optString("status").equalsIgnoreCase("SUCCESS")) {
               Application.db.updateDirectoryForCheckBackupAdmin(this.saveClick.dialogClick.item.adapter.directories.get(this.saveClick.dialogClick.item.position).getKpostID(), "true");
               // The reload runs after the database update so the refreshed list shows the new
               // flag.
               UserManagementMobile.callReloadListAdmin(this.saveClick.dialogClick.item.adapter.fragment);
            }
            this.saveClick.dialogClick.item.adapter.fragment.addUserDialog.dismiss();
         } catch (Exception e) {
            // A read or parse error skips every later step, so dialogs not yet dismissed stay
            // open.
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable t) {
   }
}
