/*
 * Receives the asynchronous result of the backup-admin removal call enqueued by the confirm button
 * listener. It reaches the fragment through the chain confirmListener, removeListener,
 * itemListener, adapter. It uses the row position stored on the item listener to pick the admin in
 * fragment.subAdmins.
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

/**
 * Handles the reply to the backup-admin removal request. Failures change nothing, only a
 * successful HTTP response touches the UI, and only a SUCCESS status the local db.
 */
public class UserManagementMobile$AdminSubAdminAdapter$1$4$1$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$AdminSubAdminAdapter$1$4$1 confirmListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$4$1$1(final UserManagementMobile$AdminSubAdminAdapter$1$4$1 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }

    @Override
    @RequiresApi(api = 24)
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // A non-2xx reply falls through with no message and no dialog dismissed.
        if (response.isSuccessful()) {
            try {
                // The body must be a JSON object. A missing "value" gives an empty message, and
                // the dismissals still run.
                final JSONObject json = new JSONObject(response.body().string());
                // getActivity returns null once the fragment is detached, and then only the toast
                // is skipped.
                if (this.confirmListener.removeListener.itemListener.adapter.fragment.getActivity() != null) {
                    Toast.makeText(this.confirmListener.removeListener.itemListener.adapter.fragment.getActivity(), json.optString("value"), Toast.LENGTH_SHORT).show();
                }
                this.confirmListener.removeListener.itemListener.adapter.fragment.searchLayout.setVisibility(View.GONE);
                // addUserDialog holds the confirmation dialog and companyListDialog the action
                // sheet, and both are closed whatever the status.
                this.confirmListener.removeListener.itemListener.adapter.fragment.addUserDialog.dismiss();
                this.confirmListener.removeListener.itemListener.adapter.fragment.companyListDialog.dismiss();
                if (json.optString("status").equalsIgnoreCase("SUCCESS")) {
                    // The kpost ID is read from subAdmins at response time, so the stored position
                    // must still point at the same admin. The flag is passed as the string
                    // "false".
                    Application.db.updateDirectoryForCheckBackupAdmin(this.confirmListener.removeListener.itemListener.adapter.fragment.subAdmins.get(this.confirmListener.removeListener.itemListener.position).getKpostID(), "false");
                    UserManagementMobile.callReloadListAdmin(this.confirmListener.removeListener.itemListener.adapter.fragment);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
