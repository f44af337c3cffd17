/*
 * Marks the selected member active when a release button is clicked, then reloads the directory
 * and closes the owning fragment's dialogs. The member, position and fragment are reached through
 * the enclosing item listener held by parent. The request runs asynchronously through Retrofit,
 * and its callback writes the response status into the fragment's memberName field.
 */
package com.quarezo.mediumlarge.fragments;

import android.util.Log;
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

class ReleaseItemClickListener implements View.OnClickListener {
    /**
     * Reached in two steps: parent.itemListener supplies the adapter's displayed members, the row
     * position and the fragment.
     */
    private final UserManagementMobileNew$GetUserAdapter$1$8 parent;

    ReleaseItemClickListener(UserManagementMobileNew$GetUserAdapter$1$8 parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        JSONObject jnObject;
        try {
            jnObject =new JSONObject();
            // The body carries the member's kpostID and activeStatus "Yes". A JSON error while
            // building it is printed, and no request is sent.
            jnObject.put("kpostID", parent.itemListener.adapter.displayedMembers.get(parent.itemListener.position).getKpostID());
            jnObject.put("activeStatus","Yes");
            RequestBody body = RequestBody.create(MediaType.parse(""), jnObject.toString());
            Application.apiClient.holdorRelease(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String users = response.body().string();
                            JSONObject object = new JSONObject(users);
                            parent.itemListener.adapter.fragment.memberName = object.getString("status");
                            Log.e("resposne",UserManagementMobileNew.getRelationValue(parent.itemListener.adapter.fragment));
                            // A "SUCCESS" status in any letter case updates the local directory,
                            // refetches contacts and reloads the admin list.
                            if(parent.itemListener.adapter.fragment.memberName.equalsIgnoreCase("SUCCESS")){
                                Application.db.updateDirectoryForActiveStatus(parent.itemListener.adapter.displayedMembers.get(parent.itemListener.position).getKpostID(),"Yes");
                                Application.getContactsFromServer.getContacts();
                                UserManagementMobileNew.callReloadListAdmin(parent.itemListener.adapter.fragment);
                                // The toast is shown only for a "SUCCESS" status and comes before the
                                // dismissals. It still appears if a dismissal throws, because the
                                // catch below swallows the exception.
                                Toast.makeText(parent.itemListener.adapter.fragment.getActivity(), "Member Release Sucessfully", Toast.LENGTH_SHORT).show();
                            }
                            // Any 2xx response that parses closes both dialogs, even when the
                            // status is not SUCCESS. A parse failure skips these lines and leaves
                            // the dialogs open.
                            parent.itemListener.adapter.fragment.addUserDialog.dismiss();
                            parent.itemListener.adapter.fragment.addDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures show this toast and leave both dialogs open.
                    Toast.makeText(parent.itemListener.adapter.fragment.getActivity(), "Member Release Failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
