/*
 * Lists the company's directory members, minus the logged-in user, and lets an admin deactivate
 * one through a confirmation dialog. onCreateView fills memberList from the local database and
 * hands it to the inner TerminateAdapter, which keeps a reference to that same list rather than a
 * copy, so removals made in the adapter are seen by the fragment and by reload_list. Tapping a row
 * builds a dialog whose save button posts a termination request through Application.apiClient. The
 * asynchronous reply decides whether local database rows are deleted, the row is removed, contacts
 * are re-fetched from the server and the dialog is closed. The header and the dialog buttons are
 * tinted from the same theme colour list.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TerminateMember extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView companyName;
    public TerminateAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the "status" value from the latest termination reply; it is written inside the network
     * callback and read right after in the same callback.
     */
    public String status;
    public RelativeLayout headerLayout;
    /**
     * Rows shown in the list; the adapter holds this same instance, so its removals change this
     * list too.
     */
    public ArrayList<DirectoryDetails> memberList = new ArrayList<>();
    /**
     * Full local directory as loaded, still including the logged-in user's own entry.
     */
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<>();
    public LinearLayout cancelLayout;
    public LinearLayout saveLayout;
    /**
     * These three dialog fields are overwritten each time a row is tapped, so they always point
     * into the most recently built dialog.
     */
    public TextView firstNameText;
    public TextView lastNameText;
    public TextView existingRoleText;
    public ArrayList<String> themeColors;

    /**
     * Builds a fresh adapter over the current memberList and attaches it, so every visible row is
     * rebound; used after the server reports a successful termination.
     */
    private void reload_list() {
        adapter = new TerminateAdapter(memberList, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.terminate_memberlist, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.terminate_list));
        backButton = ((ImageView) rootView.findViewById(R.id.img_back_terminate));
        companyName = ((TextView) rootView.findViewById(R.id.txt_cmpyname));
        companyName.setText(Application.loginInfo.getCompany());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        headerLayout = ((RelativeLayout) rootView.findViewById(R.id.terminate_header));

        // Read directly from the local database each time the view is created; the returned list
        // is the source for memberList below.
        localDirectory = Application.db.getMyLocalDirectory(true, false);

        // list every member except the logged-in user
        for (int i = 0; i < localDirectory.size(); i++) {
            // For example, with directory ids A, B, C and a logged-in user id of B, memberList
            // receives A and C in that order.
            if (localDirectory.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
            } else {
                memberList.add(localDirectory.get(i));
            }
        }
        // Passes getContext() here, while reload_list passes getActivity(); both resolve to this
        // fragment's host.
        adapter = new TerminateAdapter(memberList, getContext());
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace removes every fragment in frame_dashboard and shows the roasters screen
                // without a back-stack entry, so this list cannot be returned to with back.
                getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
            }
        });

        GradientDrawable gradientDrawable;
        themeColors = Application.loginInfo.getThemeClr();
        // Same theme rule as elsewhere: a non-empty entry 0 selects a gradient from entry 2 to
        // entry 1; otherwise one fixed colour is used.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        headerLayout.setBackgroundDrawable(gradientDrawable);

        return rootView;
    }

    public class TerminateAdapter extends RecyclerView.Adapter<TerminateAdapter.MyViewHolder> {
        /**
         * The empty initial list is replaced by the constructor argument, so this becomes the
         * fragment's memberList itself.
         */
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();
        private Context mContext;

        public TerminateAdapter(ArrayList<DirectoryDetails> list, Context context) {
            adminMemberList = list;
            mContext = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView memberName;
            public TextView roleText;
            public TextView phoneNumber;
            public LinearLayout memberLayout;

            public MyViewHolder(View view) {
                super(view);
                memberName = view.findViewById(R.id.txt_adim_member);
                phoneNumber = view.findViewById(R.id.txt_admin_phonenumber);
                roleText = ((TextView) view.findViewById(R.id.txt_adim_role));
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                // Starts visible; onBindViewHolder then sets the visibility for each bound row.
                roleText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = TextHelper.inflateView(parent, R.layout.admin_memberchild, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            StringBuilder stringBuilder = new StringBuilder();
            // The name line is whatever TextHelper.appendContactName writes into the builder,
            // followed directly by the display name.
            TextHelper.appendContactName(adminMemberList.get(position), stringBuilder, " ");
            holder.memberName.setText(stringBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
            holder.phoneNumber.setText(adminMemberList.get(position).getUserMobile());

            // Both branches set visibility explicitly because holders are recycled; a holder last
            // bound to a row with a designation would otherwise keep showing it for a row without
            // one.
            if (!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) {
                holder.roleText.setVisibility(View.VISIBLE);
                TextHelper.setCapitalizedDesignation(adminMemberList.get(position), holder.roleText);
            } else {
                holder.roleText.setVisibility(View.GONE);
            }

            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap, and position is the value captured when
                    // this row was bound.
                    final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.terminate_dialog);
                    firstNameText = ((TextView) dialog.findViewById(R.id.txt_user_firstname));
                    lastNameText = ((TextView) dialog.findViewById(R.id.txt_user_lastname));
                    existingRoleText = ((TextView) dialog.findViewById(R.id.txt_existing_role));

                    firstNameText.setText(adminMemberList.get(position).getUserContactName());
                    lastNameText.setText(adminMemberList.get(position).getUserContactDisplayName());
                    // An empty designation leaves the existing-role line blank instead of passing
                    // it to the capitaliser.
                    if (KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) {
                        existingRoleText.setText("");
                    } else {
                        TextHelper.setCapitalizedDesignation(adminMemberList.get(position), existingRoleText);
                    }
                    cancelLayout = ((LinearLayout) dialog.findViewById(R.id.cancel_layout));
                    saveLayout = ((LinearLayout) dialog.findViewById(R.id.save_layout));

                    GradientDrawable gradientDrawable;
                    // Unlike the header, the dialog buttons use entry 1 at both ends, which gives
                    // a solid colour.
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                                Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});

                    } else {
                        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                                Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    saveLayout.setBackgroundDrawable(gradientDrawable);
                    cancelLayout.setBackgroundDrawable(gradientDrawable);
                    // Both buttons share this one drawable instance, so setting the 30-pixel
                    // corner radius after assigning it still rounds both of them.
                    gradientDrawable.setCornerRadius(30F);
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The request names the member being deactivated by KpostID, marks
                                // them inactive with "no", and records the acting admin's user id.
                                JSONObject object = new JSONObject();
                                object.put("kpostID", adminMemberList.get(position).getKpostID());
                                object.put("activeStatus", "no");
                                object.put("admin", Application.loginInfo.getUserId());

                                RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
                                Call<ResponseBody> call = Application.apiClient.terminateUser(Comman.basic, body);
                                // enqueue sends the request off the main thread, and Retrofit on
                                // Android delivers onResponse on the main thread, so the list and
                                // dialog are updated directly inside it.
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // At this point object still refers to the request JSON
                                        // built above; the response object declared below in this
                                        // callback takes over the name only from there on.
                                        Log.i("JSON_For_Terminated", object.toString());
                                        // Non-2xx replies skip all handling below, so nothing is
                                        // deleted and the dialog stays open.
                                        if (response.isSuccessful()) {
                                            try {
                                                String responseValue = response.body().string();
                                                JSONObject object = new JSONObject(responseValue);
                                                // getString throws when a key is absent, which jumps
                                                // to the catch below. No deletion, refresh or
                                                // dismissal then happens for that reply.
                                                status = object.getString("status");
                                                // A successful value1 removes the member from group
                                                // memberships and from the directory in the local
                                                // database, then drops the row from the shared list.
                                                if (object.getString("value1").equals("SUCCESS")) {
                                                    Application.db.deleteMembersFromGroupUsingKpostId(adminMemberList.get(position).getKpostID());
                                                    Application.db.deleteDirectory(new ArrayList<String>(Arrays.asList(adminMemberList.get(position).getKpostID())));
                                                    // remove shifts each later row down by one, and
                                                    // getItemCount shrinks at once because it reads the
                                                    // same list.
                                                    adminMemberList.remove(position);
                                                    notifyDataSetChanged();
                                                }
                                                // Traced outcomes: with value1 "SUCCESS" and any
                                                // other status, the row is removed locally and the
                                                // toast and dismiss run, but there is no re-fetch.
                                                // With status "SUCCESS" and any other value1,
                                                // contacts are re-fetched and the adapter is rebuilt
                                                // over the unchanged list, then the toast and
                                                // dismiss run.
                                                if (status.equals("SUCCESS")) {
                                                    // Asks the shared contacts loader to fetch from the
                                                    // server; reload_list then rebinds every row from
                                                    // memberList as it stands at this moment.
                                                    Application.getContactsFromServer.getContacts();
                                                    reload_list();
                                                }
                                                // Reached only when "status" or "value1" reports
                                                // success.
                                                if (object.getString("value1").equals("SUCCESS") || status.equals("SUCCESS")) {
                                                    Toast.makeText(getActivity(), "Terminated Sucessfully", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live shared list, so it reflects rows removed after a successful
            // termination.
            return adminMemberList.size();
        }

        private void sms_sendNotification(DirectoryDetails details) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("actualMessage", "Your Access to QuareZo Id " + details.getKpostID() + " (" + details.getUserDesignation() + ") stands revoked on " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " - QuareZo Admin (" + Application.loginInfo.getCompany() + ")");
                jsonObject.put("mobileNumber", details.getUserMobile());
                jsonArray.put(jsonObject);
                RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonArray.toString());
                Call<ResponseBody> call = Application.apiClient.sendSmsNotification(Comman.basic, requestBody);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String responseValue = response.body().string();
                                JSONObject object = new JSONObject(responseValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
