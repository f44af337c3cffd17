/*
 * Sends the backup-admin request when the confirmation's save button is tapped. The JSON body sets
 * isBackUpAdmin, names the logged-in user as sender and the selected row's ID as receiver. The
 * call is posted asynchronously, and BackupAdminCallback handles the reply and closes the dialogs.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BackupAdminConfirmListener implements View.OnClickListener {

    public final BackupAdminButtonListener buttonListener;

    public BackupAdminConfirmListener(BackupAdminButtonListener backupAdminButtonListener) {
        this.buttonListener = backupAdminButtonListener;

    }

    @Override
    public void onClick(View v) {

        // A JSONException or an error while building the call is only printed. The confirmation
        // dialog then stays open and nothing is sent.
        try {
            JSONObject myObj = new JSONObject();
            myObj.put("isBackUpAdmin", true);
            myObj.put("sender", Application.loginInfo.getUserId());
            myObj.put("receiver", buttonListener.itemListener.adapter.items.get(buttonListener.itemListener.position).getKpostID());

            RequestBody body = RequestBody.create(MediaType.parse(""), myObj.toString());
            Application.apiClient.checkBackupAdmin(Comman.basic, body).enqueue(new BackupAdminCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
