/*
 * Handles the save button of the allocate dialog. It first requires the first-name, last-name and
 * mobile flags that the text watchers write, then branches on office type. For "Company" it also
 * requires the alternate-mobile flag and hands off to the fragment's add-user flow with
 * reallocation set. Other offices post an activation request whose reply $9$1 handles. Any missing
 * flag shows a toast and nothing is sent.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobileNew$GetUserAdapter$2$9 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$2 parent;

    public UserManagementMobileNew$GetUserAdapter$2$9(UserManagementMobileNew$GetUserAdapter$2 listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(final View view) {
        // The relationship flag written by $2$7 is not among these checks, so it never stops a
        // save.
        if (UserManagementMobileNew.getUserFirstname(this.parent.adapter.fragment) && UserManagementMobileNew.getUserLastname(this.parent.adapter.fragment) && UserManagementMobileNew.getUserMobilenumber(this.parent.adapter.fragment)) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                if (!UserManagementMobileNew.getUserAlternateMobile(this.parent.adapter.fragment)) {
                    Comman.commanToast(this.parent.adapter.fragment.getContext(), "Please enter valid alternate mobile number");
                }
                else {
                    // setReallocate runs before callAddUser, so the add-user flow finds the flag
                    // already set.
                    UserManagementMobileNew.setReallocate(this.parent.adapter.fragment, true);
                    UserManagementMobileNew.callAddUser(this.parent.adapter.fragment);
                }
            }
            else {
                // Other offices send the kpostID of the row at position with activeStatus
                // "Yes". The reply is handled by $9$1.
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("kpostID", this.parent.adapter.displayedMembers.get(this.parent.position).getKpostID());
                    jsonObject.put("activeStatus", "Yes");
                    Application.apiClient.holdorRelease(Comman.basic, RequestBody.create(MediaType.parse(""), jsonObject.toString())).enqueue(new UserManagementMobileNew$GetUserAdapter$2$9$1(this));
                }
                catch (Exception ex) {
                    // A failure while building the JSON body is only logged: no request is sent
                    // and the dialog stays open.
                    ex.printStackTrace();
                }
            }
        }
        else {
            Toast.makeText(this.parent.adapter.fragment.getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();
        }
    }
}
