/*
 * Confirm-button handler of the remove dialog. It builds a JSON body with isBackUpAdmin false, the
 * logged-in user as sender and the row's KPOST ID from adminList as receiver. It then enqueues
 * apiClient.checkBackupAdmin with Comman.basic, and the reply reaches the $1$4$1$1 callback.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserManagementMobileNew$AdminSubAdminAdapter$1$4$1
   implements android.view.View.OnClickListener
{

    public final UserManagementMobileNew$AdminSubAdminAdapter$1$4 removeListener;

    @Override
    public void onClick(View view)
    {
        // A failed put or an out-of-range position is only logged; no request is sent and the
        // dialog stays open.
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("isBackUpAdmin", false);
            jsonobject.put("sender", Application.loginInfo.getUserId());
            jsonobject.put("receiver", removeListener.outer.adapter.fragment.adminList.get(removeListener.outer.position).getKpostID());
            RequestBody requestbody = RequestBody.create(MediaType.parse(""), jsonobject.toString());
            Application.apiClient.checkBackupAdmin(Comman.basic, requestbody).enqueue(new UserManagementMobileNew$AdminSubAdminAdapter$1$4$1$1(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public UserManagementMobileNew$AdminSubAdminAdapter$1$4$1(UserManagementMobileNew$AdminSubAdminAdapter$1$4 outer)
    {
        removeListener = outer;
    }
}
