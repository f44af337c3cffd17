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

/**
 * Reply handler for the backup-admin request. On success it shows the server's message and closes
 * both dialogs; a SUCCESS status also marks the user locally and reloads the admin list.
 */
public class BackupAdminCallback implements Callback<ResponseBody> {
    public final BackupAdminConfirmListener confirmListener;

    public BackupAdminCallback(BackupAdminConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    @RequiresApi(api = 24)
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx replies and network failures leave both dialogs open and show nothing.
        if (response.isSuccessful()) {
            try {
                String jsonString = response.body().string();
                JSONObject myObj = new JSONObject(jsonString);
                // optString yields an empty message when "value" is absent, so the dismissals
                // still run.
                String message = myObj.optString("value");
                if (confirmListener.buttonListener.itemListener.adapter.fragment.getActivity() != null) {
                    Toast.makeText(confirmListener.buttonListener.itemListener.adapter.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                confirmListener.buttonListener.itemListener.adapter.fragment.searchLayout.setVisibility(View.GONE);
                confirmListener.buttonListener.itemListener.adapter.fragment.addDialog.dismiss();
                // The flag is stored as the string "true", not a boolean, and only on a SUCCESS
                // status.
                String IsBackUpAdmin="true";
                if (myObj.optString("status").equalsIgnoreCase("SUCCESS")) {
                    Application.db.updateDirectoryForCheckBackupAdmin(confirmListener.buttonListener.itemListener.adapter.items.get(confirmListener.buttonListener.itemListener.position).getKpostID(), IsBackUpAdmin);
                    UserManagementMobileNew.callReloadListAdmin(confirmListener.buttonListener.itemListener.adapter.fragment);
                }
                confirmListener.buttonListener.itemListener.adapter.fragment.addUserDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
