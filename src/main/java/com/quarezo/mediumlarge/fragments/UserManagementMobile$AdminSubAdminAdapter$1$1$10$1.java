/*
 * Handles the server reply to a designation-only change for one admin row. A status of SUCCESS, in
 * any letter case, clears the fragment's change-designation flag, closes both dialogs, writes the
 * new designation into the local directory, refreshes contacts and reloads the list. Any other
 * status, or a parse error, leaves the edit dialog open with an error on the designation field.
 */
package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$10$1 implements Callback<ResponseBody> {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1$10 clickListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$10$1(UserManagementMobile$AdminSubAdminAdapter$1$1$10 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String resp = response.body().string();
                JSONObject respobj = new JSONObject(resp);
                if (respobj.getString("status").equalsIgnoreCase("SUCCESS")) {
                    // With the flag cleared, the next save from the edit dialog sends the full
                    // profile instead of another designation-only request.
                    UserManagementMobile.setChangeDesignation(this.clickListener.row.item.adapter.fragment, false);
                    Toast.makeText(this.clickListener.row.item.adapter.fragment.getActivity(), "Designation Edited Successfully", Toast.LENGTH_SHORT).show();
                    this.clickListener.dialog.dismiss();
                    this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
                    // The admin is looked up again by the row's position in visibleAdmins. The
                    // stored designation is the field text as typed, not a value taken from the
                    // reply.
                    Application.db.updateDirectoryForDesignation(this.clickListener.row.item.adapter.visibleAdmins.get(this.clickListener.row.item.position).getKpostID(), this.clickListener.row.item.adapter.fragment.designationField.getText().toString());
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobile.reloadList(this.clickListener.row.item.adapter.fragment);
                    return;
                }
                // Only companyListDialog is dismissed here, so the edit dialog stays up and shows
                // the server's "value" message for correction.
                this.clickListener.row.item.adapter.fragment.designationField.setError(respobj.getString("value"));
                this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                this.clickListener.row.item.adapter.fragment.designationField.setError("Unable to edit designation");
                this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure closes companyListDialog but leaves the edit dialog open.
        this.clickListener.row.item.adapter.fragment.companyListDialog.dismiss();
        Toast.makeText(this.clickListener.row.item.adapter.fragment.getActivity(), "Unable to edit designation, please try again", Toast.LENGTH_SHORT).show();
    }
}
