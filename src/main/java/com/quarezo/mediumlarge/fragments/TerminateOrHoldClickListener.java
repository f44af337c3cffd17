/*
 * Ends a member's active status from a row action, choosing the request by the logged-in office
 * type. For a "Company" office it builds the fragment's companyJson with the member's kpostID,
 * activeStatus "no", the admin's user id, the mobile and a nested userProfile, and enqueues
 * terminateUser. For any other type it sends kpostID and activeStatus "no" through holdorRelease.
 * Both responses are parsed for a "status" string, which is stored in a fragment field, and on
 * "SUCCESS" the local directory row is marked "no" and contacts are reloaded. After any parseable
 * successful response, the fragment's addUserDialog and addDialog are dismissed.
 */
package com.quarezo.mediumlarge.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TerminateOrHoldClickListener implements View.OnClickListener {

    /**
     * Gives access through itemListener to the row's adapter, its position in displayedMembers and
     * the row's view holder.
     */
    public final UserManagementMobileNew$GetUserAdapter$1$3 actionListener;

    public TerminateOrHoldClickListener(UserManagementMobileNew$GetUserAdapter$1$3 actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        JSONObject userProfile;

        // getofficeType() must be non-null; the comparison ignores case, so "company" also takes
        // the terminate path.
        boolean isCompanyOffice = Application.loginInfo.getofficeType().equalsIgnoreCase("Company");

        try {
            if (isCompanyOffice) {
                // The response handler works on this member, even if the list has shifted by the
                // time the response arrives.
                DirectoryDetails details = actionListener.itemListener.adapter.displayedMembers.get(actionListener.itemListener.position);

                // companyJson lives on the fragment and is rebuilt on every click, so it holds the
                // last terminate request sent.
                actionListener.itemListener.adapter.fragment.companyJson = new JSONObject();
                userProfile = new JSONObject();

                actionListener.itemListener.adapter.fragment.companyJson.put("kpostID", details.getKpostID());
                actionListener.itemListener.adapter.fragment.companyJson.put("activeStatus", "no");
                // admin carries the logged-in user's id from loginInfo.
                actionListener.itemListener.adapter.fragment.companyJson.put("admin", Application.loginInfo.getUserId());
                actionListener.itemListener.adapter.fragment.companyJson.put("mobileNumber", details.getUserMobile());

                // A null designation or company is sent as "" so userProfile always has both keys;
                // for example, designation "manager" with no company yields
                // {"designation":"manager","companyName":""}.
                if(details.getUserDesignation()==null){
                    userProfile.put("designation", "");
                }else{
                    userProfile.put("designation", details.getUserDesignation());
                }

                if(details.getUserCompany()==null){
                    userProfile.put("companyName","");
                }else{
                    userProfile.put("companyName", details.getUserCompany());
                }

                actionListener.itemListener.adapter.fragment.companyJson.put("userProfile", userProfile);

                details.getUserContactName();
                details.getUserContactDisplayName();

                Log.e("terminate_user", actionListener.itemListener.adapter.fragment.companyJson.toString());
                // The JSON text is sent as bytes from getBytes(), which uses the platform's
                // default charset.
                RequestBody addMember = RequestBody.create(MediaType
                        .parse(""), actionListener.itemListener.adapter.fragment.companyJson.toString().getBytes());

                // enqueue returns at once and the request runs in the background; with Retrofit on
                // Android the callback runs on the main thread, which lets it touch the row views
                // directly.
                Application.apiClient.terminateUser(Comman.basic, addMember)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                Log.e("terminate_resposne", response.toString());
                                // A non-2xx response changes nothing: no UI update, no dismissal
                                // and no toast.
                                if(response.isSuccessful()){
                                    try{
                                        Log.e("terminate_resposne1", response.toString());
                                        // This contact reload starts before the body is read, so
                                        // it runs even when the body is not valid JSON.
                                        Application.getContactsFromServer.getContacts();

                                        JSONObject jsonObject;

                                        // string() reads and closes the body, so it can be read
                                        // only once; a body that is not JSON or lacks "status"
                                        // throws here, and the catch skips the rest, including the
                                        // dismissals.
                                        String s = response.body().string();

                                        jsonObject = new JSONObject(s);

                                        // The status is kept in the fragment's firstName field,
                                        // and the toast check below reads it again from there.
                                        actionListener.itemListener.adapter.fragment.firstName =   jsonObject.getString("status");
                                        if(actionListener.itemListener.adapter.fragment.firstName.equalsIgnoreCase("SUCCESS")){
                                            Log.e("terminate_resposne2", response.toString());
                                            // On SUCCESS the row shows activeStatusLayout and
                                            // loses its terminate and hold buttons; for a Company
                                            // office its name and kpost texts are blanked, leaving
                                            // only the capitalised designation.
                                            actionListener.itemListener.holder.activeStatusLayout.setVisibility(View.VISIBLE);
                                            actionListener.itemListener.holder.terminateButton.setVisibility(View.GONE);
                                            actionListener.itemListener.holder.holdButton.setVisibility(View.GONE);
                                            if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company")){
                                                Log.e("terminate_resposne3", response.toString());
                                                actionListener.itemListener.holder.nameText.setText("");
                                                actionListener.itemListener.holder.kpostText.setText("");
                                                actionListener.itemListener.holder.designationText.setText(Comman.capWordFirstLetter(details.getUserDesignation()));
                                            }

                                            // The local directory row is keyed by the captured
                                            // member's KpostID, so the update reaches that member
                                            // even if the list was reloaded meanwhile; the action
                                            // layout is then hidden, and notifyBySms receives the
                                            // same member.
                                            Application.db.updateDirectoryForActiveStatus(details.getKpostID(), "no");
                                            actionListener.itemListener.holder.actionLayout.setVisibility(View.GONE);
                                            UserManagementMobileNew.notifyBySms(actionListener.itemListener.adapter.fragment, details);
                                            Log.e("terminate_resposne4", response.toString());

                                        }else {
                                            // Any other status restores the terminate button; the
                                            // hold button stays hidden for a "Group of Members"
                                            // office and is shown for other types.
                                            Log.e("terminate_resposne5", response.toString());
                                            actionListener.itemListener.holder.terminateButton.setVisibility(View.VISIBLE);
                                            if(Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")){
                                                actionListener.itemListener.holder.holdButton.setVisibility(View.GONE);
                                            }else {
                                                actionListener.itemListener.holder.holdButton.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        Log.e("terminate_resposne6", response.toString());
                                        // A second reload uses a new GetContactsFromServer rather
                                        // than Application.getContactsFromServer and runs for
                                        // every parseable status.
                                        GetContactsFromServer getContactsFromServer = new GetContactsFromServer();
                                        getContactsFromServer.getContacts();
                                        // The dismissals and navigation run after any parseable
                                        // response, the toast only on SUCCESS. Both
                                        // addUserDialog and addDialog must be non-null, or the
                                        // catch below skips the rest.
                                        if(actionListener.itemListener.adapter.fragment.firstName.equalsIgnoreCase("SUCCESS")){
                                            Toast.makeText(actionListener.itemListener.adapter.fragment.getActivity(), "User Terminated Sucessfully", Toast.LENGTH_SHORT).show();
                                        }
                                        actionListener.itemListener.adapter.fragment.addUserDialog.dismiss();
                                        actionListener.itemListener.adapter.fragment.addDialog.dismiss();
                                        // The progress dialog stays up for 2000 ms. Then a
                                        // KatchupRoastersNewFragment with key "userManagement" is
                                        // added over frame_dashboard and pushed on the back stack,
                                        // also when the app went to the background meanwhile.
                                        Comman.showProgressDialogo(actionListener.itemListener.adapter.fragment.getContext(), "Please wait...");
                                        // new Handler() binds to the calling thread's Looper, here
                                        // the main thread where the callback runs, so run()
                                        // executes on the UI thread.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {

                                                Comman.hideProgressDialog();
                                                // A screen left or rebuilt meanwhile has no manager to add to.
                                                if (!actionListener.itemListener.adapter.fragment.isAdded()) return;

                                                Bundle bundle = new Bundle();
                                                bundle.putString("key", "userManagement");
                                                KatchupRoastersNewFragment katchupRoastersNewFragment = new KatchupRoastersNewFragment();
                                                katchupRoastersNewFragment.setArguments(bundle);
                                                actionListener.itemListener.adapter.fragment.getFragmentManager().beginTransaction().
                                                        add(R.id.frame_dashboard, katchupRoastersNewFragment).
                                                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).
                                                        addToBackStack("HomeViewFragment").commitAllowingStateLoss();
                                            }
                                        }, 2000);

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                // A network failure is only logged, and the row and both dialogs
                                // stay as they were.
                                Log.e("terminate_resposne7", "response.toString()");
                            }
                        });
            } else {
                // The hold path captures the member the same way, so the database update in the
                // response uses this member's KpostID.
                DirectoryDetails details = actionListener.itemListener.adapter.displayedMembers.get(actionListener.itemListener.position);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("kpostID", details.getKpostID());
                jsonObject.put("activeStatus", "no");
                Log.e("object", jsonObject.toString());
                // Here the body is built from the JSON string directly rather than from its bytes.
                RequestBody addMember = RequestBody.create(MediaType
                        .parse(""), jsonObject.toString());

                Application.apiClient.holdorRelease(Comman.basic, addMember)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                Log.e("holdorRelease", response.toString());
                                // As in the terminate path, a non-2xx response is ignored.
                                if(response.isSuccessful()){
                                    try{
                                        JSONObject jsonObject;
                                        String responce = response.body().string();
                                        jsonObject = new JSONObject(responce);
                                        // The status is stored in the fragment's memberRole field.
                                        actionListener.itemListener.adapter.fragment.memberRole =   jsonObject.getString("status");
                                        // On SUCCESS the local row is marked "no", contacts
                                        // reload, and the admin list is reloaded through
                                        // callReloadListAdmin; unlike the terminate path, this
                                        // row's views are not changed here.
                                        if(actionListener.itemListener.adapter.fragment.memberRole.equalsIgnoreCase("SUCCESS")){
                                            Application.db.updateDirectoryForActiveStatus(details.getKpostID(), "no");
                                            Application.getContactsFromServer.getContacts();
                                            UserManagementMobileNew.callReloadListAdmin(actionListener.itemListener.adapter.fragment);
                                        }
                                        // The dismissals follow any parseable response, the toast
                                        // only on a SUCCESS status.
                                        if(actionListener.itemListener.adapter.fragment.memberRole.equalsIgnoreCase("SUCCESS")){
                                            Toast.makeText(actionListener.itemListener.adapter.fragment.getActivity(), "Hold Sucessfully", Toast.LENGTH_SHORT).show();
                                        }
                                        actionListener.itemListener.adapter.fragment.addUserDialog.dismiss();
                                        actionListener.itemListener.adapter.fragment.addDialog.dismiss();

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
