/*
 * Handles the reply to the designation-change request sent by the $10 click listener. A SUCCESS
 * status, compared case-insensitively, clears the fragment's change-designation flag, shows a
 * toast, dismisses both dialogs, writes the typed designation into the local directory for the
 * row's kpostID, refreshes contacts from the server and reloads the list. Any other status puts
 * the server's value text as an error on the designation input.
 */
package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$1 implements Callback<ResponseBody> {
    public final UserManagementMobileNew$AdminSubAdminAdapter$1$1$10 clickListener;

    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$10$1(UserManagementMobileNew$AdminSubAdminAdapter$1$1$10 u) {
        clickListener = u;
    }

    @Override
    public void onResponse(Call<ResponseBody> resp,Response<ResponseBody> p2) {
        String result = "";

        // Non-2xx replies are ignored without any message.
        if(p2.isSuccessful()) {
            try {
                result = p2.body().string();
                JSONObject data = new JSONObject(result);
                if (data.getString("status").equalsIgnoreCase("SUCCESS")) {
                    // Resetting the change-designation flag lets a later save on the $10 listener
                    // take the profile-edit path.
                    UserManagementMobileNew.setChangeDesignation(clickListener.itemClick.outerItem.adapter.fragment, false);
                    Toast.makeText(clickListener.itemClick.outerItem.adapter.fragment.getActivity(), "Designation Edited Successfully", Toast.LENGTH_SHORT).show();
                    clickListener.dialog.dismiss();
                    clickListener.itemClick.outerItem.adapter.fragment.addDialog.dismiss();
                    // The designation is read from companyDesignationInput when the reply arrives,
                    // so the stored value is whatever the field holds at that moment.
                    Application.db.updateDirectoryForDesignation(clickListener.itemClick.outerItem.adapter.displayList.get(clickListener.itemClick.outerItem.position).getKpostID(),clickListener.itemClick.outerItem.adapter.fragment.companyDesignationInput.getText().toString());
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobileNew.reloadList(clickListener.itemClick.outerItem.adapter.fragment);
                } else {
                    clickListener.itemClick.outerItem.adapter.fragment.companyDesignationInput.setError(data.getString("value"));
                    clickListener.itemClick.outerItem.adapter.fragment.addDialog.dismiss();
                }
            }
            catch(Exception e) {
                // A missing status or value key, or an unreadable body, ends here with only a
                // stack trace.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> resp,Throwable t) {
        // Network failures show a retry toast and leave the dialogs open.
        Toast.makeText(clickListener.itemClick.outerItem.adapter.fragment.getActivity(), "Unable to edit designation. Please try again", Toast.LENGTH_SHORT).show();
    }
}
