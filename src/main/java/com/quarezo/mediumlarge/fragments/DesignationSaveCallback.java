/*
 * Handles the server reply to a designation edit. A 2xx reply with status SUCCESS clears the
 * fragment's change-designation flag, confirms with a toast, closes both dialogs, writes the new
 * designation to the local directory, refreshes contacts and reloads the list. Any other status
 * puts the server's value on the designation input as an error. A network failure only shows a
 * toast and leaves the dialogs open.
 */
package com.quarezo.mediumlarge.fragments;

import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignationSaveCallback implements Callback<ResponseBody> {
    /**
     * Reaches the popup dialog directly and, through editListener, the row's adapter, fragment and
     * position.
     */
    public final UserManagementMobileNew$GetUserAdapter$1$2$10 saveListener;

    public DesignationSaveCallback(UserManagementMobileNew$GetUserAdapter$1$2$10 saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String jsonString = response.body().string();
                JSONObject myObj = new JSONObject(jsonString);
                String status = myObj.getString("status");
                if (status.equalsIgnoreCase("SUCCESS")) {
                    UserManagementMobileNew.setChangeDesignation(saveListener.editListener.itemListener.adapter.fragment, false);
                    Toast.makeText(saveListener.editListener.itemListener.adapter.fragment.getActivity(), "Designation Edited Successfully",
                            Toast.LENGTH_SHORT).show();
                    saveListener.dialog.dismiss();
                    saveListener.editListener.itemListener.adapter.fragment.addDialog.dismiss();
                    // The saved designation is read from the input at reply time, not when the
                    // request was sent. Text changed while waiting is what gets stored locally.
                    Application.db.updateDirectoryForDesignation(saveListener.editListener.itemListener.adapter.items.get(saveListener.editListener.itemListener.position).getKpostID(), saveListener.editListener.itemListener.adapter.fragment.companyDesignationInput.getText().toString());

                    // The contacts are refreshed from the server before the list is reloaded from
                    // the fragment.
                    Application.getContactsFromServer.getContacts();

                    UserManagementMobileNew.reloadList(saveListener.editListener.itemListener.adapter.fragment);
                } else {
                    // On any status other than SUCCESS, only the detail dialog is closed; the
                    // popup held by saveListener stays open.
                    String giveString = myObj.getString("value");
                    saveListener.editListener.itemListener.adapter.fragment.companyDesignationInput.setError(giveString);
                    saveListener.editListener.itemListener.adapter.fragment.addDialog.dismiss();
                }
            } catch (Exception e) {
                // A missing "status" or "value" ends here with an error on the input. HTTP errors
                // are not reported.
                e.printStackTrace();
                saveListener.editListener.itemListener.adapter.fragment.companyDesignationInput.setError("Unable to edit designation");
                saveListener.editListener.itemListener.adapter.fragment.addDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The toast is skipped when the fragment is no longer attached. No dialog is closed, so
        // the user can retry from the same popup.
        if (saveListener.editListener.itemListener.adapter.fragment.getActivity() != null) {
            Toast.makeText(saveListener.editListener.itemListener.adapter.fragment.getActivity(), "Designation could not be saved. Please try again.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
