/*
 * Save-button listener of the backup-admin confirmation dialog. It builds a JSON body with
 * isBackUpAdmin set, the logged-in user as sender and the tapped row's KPOST ID as receiver, then
 * enqueues checkBackupAdmin with Comman.basic.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$GetUserAdapter$1$1$1 implements View.OnClickListener {
   public final UserManagementMobile$GetUserAdapter$1$1 dialogClick;

   public UserManagementMobile$GetUserAdapter$1$1$1(UserManagementMobile$GetUserAdapter$1$1 dialogClick) {
      this.dialogClick = dialogClick;
   }

   @Override
   public void onClick(View view) {
      try {
         JSONObject jsonObject = new JSONObject();
         jsonObject.put("isBackUpAdmin", true);
         jsonObject.put("sender", Application.loginInfo.getUserId());
         jsonObject.put("receiver", this.dialogClick.item.adapter.directories.get(this.dialogClick.item.position).getKpostID());
         // The call runs asynchronously, and the callback gets this listener so it can reach the
         // tapped row and the fragment's dialogs.
         Application.apiClient.checkBackupAdmin(Comman.basic, RequestBody.create(MediaType.parse(""), jsonObject.toString())).enqueue(new UserManagementMobile$GetUserAdapter$1$1$1$1(this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
