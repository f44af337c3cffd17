/*
 * Retrofit callback for a member terminate request. On a successful HTTP response it refreshes
 * contacts and parses the JSON "status" into the fragment's savedMobileText. A SUCCESS status
 * switches the row to its terminated look, marks the directory entry inactive and notifies revoked
 * access. Any other status restores the action buttons. It then dismisses both dialogs, shows a
 * progress dialog and posts a list reload 1500 ms later. Non-success HTTP codes and transport
 * failures only log.
 */
package com.quarezo.mediumlarge.fragments;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$GetUserAdapter$1$3$1$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$GetUserAdapter$1$3$1 actionListener;

    public UserManagementMobile$GetUserAdapter$1$3$1$1(UserManagementMobile$GetUserAdapter$1$3$1 actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.e("terminate_resposne", response.toString());
        // A non-2xx response changes no views and dismisses no dialogs.
        if (response.isSuccessful()) {
            try {
                Log.e("terminate_resposne1", response.toString());
                // The contact refresh starts before parsing, so it happens whatever the status is,
                // even if parsing then fails.
                Application.getContactsFromServer.getContacts();
                // A body that is not JSON or lacks "status" throws into the catch below, which
                // skips the row updates, the dialog dismissals and the delayed reload.
                JSONObject jsonObject = new JSONObject(response.body().string());
                this.actionListener.listener.item.adapter.fragment.savedMobileText = jsonObject.getString("status");
                if (this.actionListener.listener.item.adapter.fragment.savedMobileText.equalsIgnoreCase("SUCCESS")) {
                    Log.e("terminate_resposne2", response.toString());
                    this.actionListener.listener.item.holder.terminatedView.setVisibility(View.VISIBLE);
                    this.actionListener.listener.item.holder.primaryActionView.setVisibility(View.GONE);
                    this.actionListener.listener.item.holder.secondaryActionView.setVisibility(View.GONE);
                    // Company rows also clear their primary and secondary text and show the
                    // capitalised designation.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        Log.e("terminate_resposne3", response.toString());
                        this.actionListener.listener.item.holder.primaryText.setText("");
                        this.actionListener.listener.item.holder.secondaryText.setText("");
                        this.actionListener.listener.item.holder.designationText.setText(UserManagementMobile.capWordFirstLetter(this.actionListener.listener.item.adapter.visibleMembers.get(this.actionListener.listener.item.position).getUserDesignation()));
                    }
                    // The local directory entry for this member's KPost ID is set to "no".
                    Application.db.updateDirectoryForActiveStatus(this.actionListener.listener.item.adapter.visibleMembers.get(this.actionListener.listener.item.position).getKpostID(), "no");
                    this.actionListener.listener.item.holder.statusView.setVisibility(View.GONE);
                    UserManagementMobile.notifyRevokedAccess(this.actionListener.listener.item.adapter.fragment, this.actionListener.listener.item.adapter.visibleMembers.get(this.actionListener.listener.item.position));
                    Log.e("terminate_resposne4", response.toString());
                } else {
                    Log.e("terminate_resposne5", response.toString());
                    this.actionListener.listener.item.holder.primaryActionView.setVisibility(View.VISIBLE);
                    // A Group of Members row keeps the secondary action hidden. Other office types
                    // show it again.
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        this.actionListener.listener.item.holder.secondaryActionView.setVisibility(View.GONE);
                    } else {
                        this.actionListener.listener.item.holder.secondaryActionView.setVisibility(View.VISIBLE);
                    }
                }
                // The dialog dismissals and delayed reload run for every parsed status; the toast
                // is shown only for SUCCESS.
                Log.e("terminate_resposne6", response.toString());
                if (this.actionListener.listener.item.adapter.fragment.savedMobileText.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(this.actionListener.listener.item.adapter.fragment.getActivity(), "User Terminated Sucessfully", Toast.LENGTH_SHORT).show();
                }
                this.actionListener.listener.item.adapter.fragment.addUserDialog.dismiss();
                this.actionListener.listener.item.adapter.fragment.companyListDialog.dismiss();
                // The progress dialog is shown just before the reload is scheduled, so it covers
                // the 1500 ms wait.
                Comman.showProgressDialogo(this.actionListener.listener.item.adapter.fragment.getContext(), "Please wait...");
                new Handler().postDelayed(new UserManagementMobile$GetUserAdapter$1$3$1$1$1(this), 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Logs a fixed string, not the response or the Throwable.
        Log.e("terminate_resposne7", "response.toString()");
    }
}
