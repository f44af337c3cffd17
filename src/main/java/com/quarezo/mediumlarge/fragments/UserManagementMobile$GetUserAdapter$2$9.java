/*
 * Submits the add-user dialog once the first-name, last-name and mobile flags set by the text
 * watchers are all true. For a Company office, the alternate-mobile flag must also hold, and the
 * fragment's callAddUser does the work. Any other office type posts the tapped member's kpostID
 * with activeStatus "Yes" to holdorRelease. The reply is handled asynchronously by a $2$9$1
 * callback built from this object.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobile$GetUserAdapter$2$9 implements View.OnClickListener {
    public final ShowAddUserDialogListener addUserListener;

    public UserManagementMobile$GetUserAdapter$2$9(ShowAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    public void onClick(View v) {
        // The three flags are read at click time, so they reflect the last text change in each
        // field. If any is false, only a toast is shown.
        if (UserManagementMobile.getUserFirstname(this.addUserListener.adapter.fragment) && UserManagementMobile.getUserLastname(this.addUserListener.adapter.fragment) && UserManagementMobile.getUserMobilenumber(this.addUserListener.adapter.fragment)) {
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                if (UserManagementMobile.getUserAlternateMobile(this.addUserListener.adapter.fragment)) {
                    // The reallocate flag is set before callAddUser, so that call sees it as true.
                    UserManagementMobile.setReallocate(this.addUserListener.adapter.fragment, true);
                    UserManagementMobile.callAddUser(this.addUserListener.adapter.fragment);
                    return;
                }
                Comman.commanToast(this.addUserListener.adapter.fragment.getContext(), "Please enter valid alternate mobile number");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The member is looked up by the saved position, so visibleMembers must still
                    // have the same order it had when the row was tapped.
                    jsonObject.put("kpostID", this.addUserListener.adapter.visibleMembers.get(this.addUserListener.position).getKpostID());
                    jsonObject.put("activeStatus", "Yes");
                    // enqueue returns at once. Errors thrown while building the JSON or the
                    // request are caught below and only printed, which leaves the dialog open.
                    Application.apiClient.holdorRelease(Comman.basic, RequestBody.create(MediaType.parse(""), jsonObject.toString())).enqueue(new UserManagementMobile$GetUserAdapter$2$9$1(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this.addUserListener.adapter.fragment.getActivity(), "Enter Mandatory Fields", Toast.LENGTH_SHORT).show();
        }
    }
}
