/*
 * Handles the server reply to a member allocation request. For a successful HTTP response, the
 * body is read as JSON and its "status" string is stored in fragment.pendingDesignation. Only a
 * "SUCCESS" status updates the local directory, refetches contacts, reloads the admin list and
 * closes both dialogs. Non-successful responses, other statuses and parse errors leave the dialogs
 * open and show no message, while a network failure shows a toast.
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

public class  UserManagementMobile$GetUserAdapter$1$6$9$1  implements Callback<ResponseBody>
{
    /**
     * The listener that issued the request. The row's member, its position and the fragment are
     * all reached through it.
     */
    public final UserManagementMobile$GetUserAdapter$1$6$9 dialogHost;

    public UserManagementMobile$GetUserAdapter$1$6$9$1(UserManagementMobile$GetUserAdapter$1$6$9 paramAnonymous1) {
        dialogHost = paramAnonymous1;
    }

    /**
     * A network failure shows a message and leaves both dialogs open.
     */
    public void onFailure(Call<ResponseBody> paramAnonymousCall, Throwable paramAnonymousThrowable) {
        Toast.makeText(dialogHost.host.wrapper.adapter.fragment.getActivity(), "Member allocation failed, please try again", Toast.LENGTH_SHORT).show();
    }

    public void onResponse(Call<ResponseBody> paramAnonymousCall, Response<ResponseBody> paramAnonymousResponse)
    {
        if (paramAnonymousResponse.isSuccessful()) {
            try
            {
                // OkHttp's string() reads the whole body once, so the body cannot be read again
                // after this line.
                String jsonResponse = paramAnonymousResponse.body().string();
                JSONObject jObj = new JSONObject(jsonResponse);
                // getString throws if "status" is missing, and the catch below then only prints
                // the error.
                dialogHost.host.wrapper.adapter.fragment.pendingDesignation = jObj.getString("status");
                Log.e("resposne", UserManagementMobile.getRelationValue(dialogHost.host.wrapper.adapter.fragment));
                // Only "SUCCESS" (any case) marks the member active locally, refetches contacts,
                // reloads the admin list and closes the dialogs.
                if (dialogHost.host.wrapper.adapter.fragment.pendingDesignation.equalsIgnoreCase("SUCCESS"))
                {
                    // The member is looked up again by wrapper.position when the reply arrives, so
                    // that position must still point to the same member in visibleMembers.
                    Application.db.updateDirectoryForActiveStatus(dialogHost.host.wrapper.adapter.visibleMembers.get(dialogHost.host.wrapper.position).getKpostID(), "Yes");
                    Application.getContactsFromServer.getContacts();
                    UserManagementMobile.callReloadListAdmin(dialogHost.host.wrapper.adapter.fragment);
                    Toast.makeText(dialogHost.host.wrapper.adapter.fragment.getActivity(), "Member Allocated Sucessfully", Toast.LENGTH_SHORT).show();
                    // The dialogs are closed only after the directory, contacts and admin list
                    // have been refreshed.
                    dialogHost.host.wrapper.adapter.fragment.addUserDialog.dismiss();
                    dialogHost.host.wrapper.adapter.fragment.companyListDialog.dismiss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
