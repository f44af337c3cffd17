/*
 * Retrofit callback for a hold request on a member. On a successful HTTP response it parses the
 * JSON "status" into the fragment's pendingKpostId. A SUCCESS status marks the member's directory
 * entry inactive, refreshes contacts, reloads the admin list and shows a toast.
 */
package com.quarezo.mediumlarge.fragments;

import android.util.Log;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$1$3$1$2 implements Callback<ResponseBody> {
    public final UserManagementMobile$GetUserAdapter$1$3$1 actionListener;

    public UserManagementMobile$GetUserAdapter$1$3$1$2(UserManagementMobile$GetUserAdapter$1$3$1 actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.e("holdorRelease", response.toString());
        // A non-2xx response does nothing, so the dialog stays open.
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                this.actionListener.listener.item.adapter.fragment.pendingKpostId = jsonObject.getString("status");
                if (this.actionListener.listener.item.adapter.fragment.pendingKpostId.equalsIgnoreCase("SUCCESS")) {
                    // The local directory update runs before the contact refresh and admin reload
                    // that follow it.
                    Application.db.updateDirectoryForActiveStatus(this.actionListener.listener.item.adapter.visibleMembers.get(this.actionListener.listener.item.position).getKpostID(), "no");
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobile.callReloadListAdmin(this.actionListener.listener.item.adapter.fragment);
                }
                // The dismissal runs for every parsed status, the toast only for SUCCESS. A body
                // without "status" skips them.
                if (this.actionListener.listener.item.adapter.fragment.pendingKpostId.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(this.actionListener.listener.item.adapter.fragment.getActivity(), "Hold Sucessfully", Toast.LENGTH_SHORT).show();
                }
                this.actionListener.listener.item.adapter.fragment.addUserDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
