/*
 * Sends a password-reset request for the member at the row's position. When the server answers
 * with a value of SUCCESS, it closes the fragment's addUserDialog and addDialog and shows a toast.
 * The request body is built in the fragment's shared companyJson field, so each tap overwrites
 * whatever that field held. A network failure shows a retry toast only while the fragment is still
 * attached to an activity.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Reset password confirm listener: asks the server to reset the member's password
public class UserManagementMobileNew$GetUserAdapter$1$5$1  implements View.OnClickListener {

    /**
     * Reset-password listener whose itemListener gives the adapter, the fragment and the row
     * position.
     */
    public final UserManagementMobileNew$GetUserAdapter$1$5 parent;

    public UserManagementMobileNew$GetUserAdapter$1$5$1(UserManagementMobileNew$GetUserAdapter$1$5 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        try {
            String str = " Admin : " + Application.loginInfo.getCompany();
            // The text joins the member's designation, the admin's company and a closing label;
            // this code adds no password after that label.
            String companyDetails = "Password for your SMACC Role "
                    + parent.itemListener.adapter.displayedMembers.get(parent.itemListener.position).getUserDesignation()
                    + " has been reset by admin. Please login to change the password."
                    + str + " . The current auto-generated password is : ";
            parent.itemListener.adapter.fragment.companyJson = new JSONObject();
            parent.itemListener.adapter.fragment.companyJson.put("kpostID", parent.itemListener.adapter.displayedMembers.get(parent.itemListener.position).getKpostID());
            parent.itemListener.adapter.fragment.companyJson.put("mobileNumber", parent.itemListener.adapter.displayedMembers.get(parent.itemListener.position).getUserMobile());
            parent.itemListener.adapter.fragment.companyJson.put("actualMessage", companyDetails);
            RequestBody body = RequestBody.create(MediaType.parse(""), parent.itemListener.adapter.fragment.companyJson.toString());
            Application.apiClient.restPassword(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    if (parent.itemListener.adapter.fragment.getActivity() != null) {
                        Toast.makeText(
                                parent.itemListener.adapter.fragment.getActivity(), "Reset Password failed. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Success is read from the value key, not the status key used by the role
                    // calls; any other value, or a non-2xx response, leaves both dialogs open.
                    if (response.isSuccessful()) {
                        try {
                            String json = response.body().string();
                            JSONObject updateJson = new JSONObject(json);
                            String str = updateJson.getString("value");
                            if (str.equalsIgnoreCase("SUCCESS")) {
                                // Both fragment dialogs are dismissed here, so both fields must
                                // already hold dialogs by the time this answer arrives.
                                parent.itemListener.adapter.fragment.addUserDialog.dismiss();
                                parent.itemListener.adapter.fragment.addDialog.dismiss();
                                Toast.makeText(
                                        parent.itemListener.adapter.fragment.getActivity(), "Reset Password sent Successfully", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
