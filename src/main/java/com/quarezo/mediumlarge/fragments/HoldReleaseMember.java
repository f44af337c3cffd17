/*
 * Shows the members of the local directory, minus the logged-in user, in two tabs: active members
 * who can be put on hold and inactive members who can be released. Each tab has its own inner
 * RecyclerView adapter. Both adapters read fields of the fragment, including the typeface, the
 * theme colors, the member lists and the dialog view fields. Tapping a row opens a confirmation
 * dialog. Confirming posts the member's kpostID and new activeStatus to the holdorRelease API, and
 * a "SUCCESS" reply updates the local row and rebuilds that tab's list from the database. A search
 * bar filters the visible tab by name or mobile number, and releaseSearch decides which adapter
 * receives the query.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h>HoldReleaseMember</h>
 * <p>
 * This is For Hold/Release Member in Hold/Release Member list
 */

public class HoldReleaseMember extends Fragment {

    /**
     * View references are found once in onCreateView and then used by the click listeners and
     * adapters below.
     */
    public RelativeLayout layoutHold, layoutRelease, searchLayout, headerLayout;
    public EditText searchEditText;
    public RecyclerView holdList, releaseList;
    public LinearLayoutManager holdLayoutManager, releaseLayoutManager;
    public HoldMemberAdapter holdAdapter;
    public ReleaseMemberAdapter releaseAdapter;
    /**
     * The dialog-related fields are reassigned each time a row dialog opens, so they always point
     * at the views of the most recently opened dialog.
     */
    public TextView titleText, holdText, releaseText, dialogHeaderText, firstNameText, lastNameText, existingRoleText;
    public TextView terminateText, saveText;
    public View rootView;
    public LinearLayout saveLayout, cancelLayout;
    public ImageView backImage, searchImage, companyLogo;
    /**
     * searchText holds the trimmed query. holdStatus and releaseStatus hold the last "status"
     * value read from a server reply.
     */
    public String searchText, holdStatus, releaseStatus;
    /**
     * The reload methods replace these lists with new instances rather than clearing them. An
     * adapter built earlier keeps its old reference, while sortData always reads the current
     * field.
     */
    public ArrayList<DirectoryDetails> holdMembers = new ArrayList<>();
    public ArrayList<DirectoryDetails> releaseMembers = new ArrayList<>();
    public ArrayList<DirectoryDetails> allMembers = new ArrayList<>();
    /**
     * releaseSearch is true while the release tab is showing, so it starts on the hold tab.
     * searchValue is true while the search bar is open.
     */
    private boolean releaseSearch = false, searchValue = false;
    private Typeface themeTypeface;
    /**
     * Index 0 is only tested for emptiness. Indexes 1 and 2 are parsed as colors, so a non-empty
     * index 0 requires at least three entries.
     */
    public ArrayList<String> themeColors;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.holdrelease_memberlist, null);
        // This locks the host activity to portrait. The request stays on the activity after this
        // fragment is replaced.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutHold = rootView.findViewById(R.id.layout_hold);
        layoutRelease = rootView.findViewById(R.id.layout_release);
        holdList = rootView.findViewById(R.id.hold_list);
        releaseList = rootView.findViewById(R.id.release_list);
        backImage = rootView.findViewById(R.id.img_back_holdrelease);
        headerLayout = rootView.findViewById(R.id.holdrelease_header);
        holdText = rootView.findViewById(R.id.txt_hold);
        releaseText = rootView.findViewById(R.id.txt_release);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchEditText = rootView.findViewById(R.id.edt_search);
        searchImage = rootView.findViewById(R.id.img_search);
        titleText = rootView.findViewById(R.id.txt_home_view_title);
        companyLogo = rootView.findViewById(R.id.img_companyLogo);
        titleText.setText(Application.loginInfo.getCompany());
        // Uses the theme typeface when Comman provides one and falls back to the app-wide Roboto
        // Medium typeface otherwise.
        themeTypeface = Comman.getThemeTypeFace(getContext()) != null ? Comman.getThemeTypeFace(getContext()) : Application.robotoMediumTypeface;
        titleText.setTypeface(themeTypeface);
        holdText.setTypeface(themeTypeface);
        releaseText.setTypeface(themeTypeface);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot
        // serve two lists.
        holdLayoutManager = new LinearLayoutManager(getContext());
        holdList.setLayoutManager(holdLayoutManager);
        releaseLayoutManager = new LinearLayoutManager(getContext());
        releaseList.setLayoutManager(releaseLayoutManager);
        // The logo is stored as a Base64 string. An empty string or the literal text "null"
        // selects the default drawable instead.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            // The string is decoded twice, once for the bytes and once for their length.
            // BitmapFactory returns null for bytes it cannot decode, which leaves the ImageView
            // empty.
            Bitmap bitmapLogo = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT), 0, Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);
            companyLogo.setImageBitmap(bitmapLogo);
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }

        // Active members ("Yes") can be put on hold, inactive ones ("no") can be released
        allMembers = Application.db.getMyLocalDirectory(true,false);
        // The match ignores case, so "YES" also counts. Entries whose status is neither "yes" nor
        // "no" appear in neither tab.
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getActiveStatus().equalsIgnoreCase("Yes") && !allMembers.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                holdMembers.add(allMembers.get(i));
            }
        }
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getActiveStatus().equalsIgnoreCase("no") && !allMembers.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                releaseMembers.add(allMembers.get(i));
            }
        }
        // Each adapter keeps the list reference it is given until a reload builds a new adapter.
        holdAdapter = new HoldMemberAdapter(holdMembers, getContext());
        holdList.setAdapter(holdAdapter);
        releaseAdapter = new ReleaseMemberAdapter(releaseMembers, getContext());
        releaseList.setAdapter(releaseAdapter);
        // This switches to the hold tab. It swaps the tab backgrounds, routes searches to the hold
        // adapter and re-reads the database, so members released or held in the other tab show up
        // here.
        holdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holdText.setBackgroundResource(R.drawable.rounded_rect_litegray);
                releaseText.setBackgroundResource(R.drawable.rounded_rect_gray);
                layoutHold.setVisibility(View.VISIBLE);
                layoutRelease.setVisibility(View.GONE);
                releaseSearch = false;
                allMembers = Application.db.getMyLocalDirectory(true,false);
                holdMembers = new ArrayList<>();
                for (int i = 0; i < allMembers.size(); i++) {
                    if (allMembers.get(i).getActiveStatus().equalsIgnoreCase("Yes") && !allMembers.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                        holdMembers.add(allMembers.get(i));
                    }
                }
                holdAdapter = new HoldMemberAdapter(holdMembers, getContext());
                holdList.setAdapter(holdAdapter);
            }
        });

        // This mirrors the hold tab: searches go to the release adapter, and the inactive list is
        // rebuilt from a fresh database read.
        releaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseText.setBackgroundResource(R.drawable.rounded_rect_litegray);
                holdText.setBackgroundResource(R.drawable.rounded_rect_gray);
                layoutRelease.setVisibility(View.VISIBLE);
                layoutHold.setVisibility(View.GONE);
                releaseSearch = true;
                allMembers = Application.db.getMyLocalDirectory(true,false);
                releaseMembers = new ArrayList<>();
                for (int i = 0; i < allMembers.size(); i++) {
                    if (allMembers.get(i).getActiveStatus().equalsIgnoreCase("no") && !allMembers.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                        releaseMembers.add(allMembers.get(i));
                    }
                }
                releaseAdapter = new ReleaseMemberAdapter(releaseMembers, getContext());
                releaseList.setAdapter(releaseAdapter);
            }
        });

        // Replaces the dashboard frame with AdminClub without adding a back-stack entry, so system
        // Back does not return here.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new AdminClub()).commit();
            }
        });

        themeColors = Application.loginInfo.getThemeClr();
        // A non-empty first theme entry means a theme is set. The header gradient then runs left
        // to right from entry 2 to entry 1. Color.parseColor throws IllegalArgumentException for
        // text it cannot parse.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            headerLayout.setBackground(mGradientDrawable);
        } else {
            // Without a theme, both gradient stops use the same fixed color, so the header is a
            // solid fill.
            GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            headerLayout.setBackgroundDrawable(mGradientDrawable);
        }

        // Filtering happens after each edit, on the whole trimmed query, rather than on the
        // individual change.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                searchText = searchEditText.getText().toString().trim();
                // When the visible tab's list is empty, typing does nothing, since there is
                // nothing to filter.
                if (releaseSearch ? releaseMembers.size() > 0 : holdMembers.size() > 0) {
                    // An empty or whitespace-only query rebuilds the list from the database.
                    // sortData ignores empty text and would otherwise leave the last filtered
                    // result on screen. For example, typing "an" and then deleting both letters
                    // reaches this branch at "".
                    if (searchText.length() == 0) {
                        if (releaseSearch) {
                            reload_list_release();
                        } else {
                            reload_list();
                        }

                    } else {
                        if (releaseSearch) {
                            // The query is lowercased here because sortData compares it against
                            // lowercased names and numbers.
                            releaseAdapter.sortData(searchText.toLowerCase());
                        } else {
                            holdAdapter.sortData(searchText.toLowerCase());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // The search icon toggles the search bar. searchValue tracks which state is showing, and
        // the icon switches between search and close.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchValue) {
                    searchValue = true;
                    searchImage.setBackgroundResource(R.drawable.ic_close);
                    searchLayout.setVisibility(View.VISIBLE);

                } else {
                    searchValue = false;
                    // Clearing the text fires afterTextChanged. The explicit reload after it also
                    // covers the case where that watcher skipped because the list was empty.
                    searchEditText.setText("");
                    searchImage.setBackgroundResource(R.drawable.ic_search_white);
                    searchLayout.setVisibility(View.GONE);
                    if (releaseSearch) {
                        reload_list_release();
                    } else {
                        reload_list();
                    }
                }
            }
        });
        return rootView;
    }


    /**
     * Rebuilds the release tab from a fresh database read and installs a new adapter. This drops
     * any filter, and members whose status just changed move between tabs.
     */
    private void reload_list_release() {
        allMembers = Application.db.getMyLocalDirectory(true,false);
        releaseMembers = new ArrayList<>();
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getActiveStatus().equalsIgnoreCase("no") && !allMembers.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                releaseMembers.add(allMembers.get(i));
            }
        }
        releaseAdapter = new ReleaseMemberAdapter(releaseMembers, getContext());
        releaseList.setAdapter(releaseAdapter);
        releaseAdapter.notifyDataSetChanged();
    }

    /**
     * Same as reload_list_release but for the hold tab: active members other than the logged-in
     * user, with a new adapter over a new holdMembers list.
     */
    private void reload_list() {
        allMembers = Application.db.getMyLocalDirectory(true,false);
        holdMembers = new ArrayList<>();
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getActiveStatus().equalsIgnoreCase("Yes") && !allMembers.get(i).getKpostID().equals(Application.loginInfo.getUserId())) {
                holdMembers.add(allMembers.get(i));
            }
        }
        holdAdapter = new HoldMemberAdapter(holdMembers, getContext());
        holdList.setAdapter(holdAdapter);
        holdAdapter.notifyDataSetChanged();
    }

    /**
     * Lists active members. A row tap opens a dialog whose save button sends activeStatus "no".
     * adminMemberList is either the list passed in or a filtered copy made by sortData.
     */
    public class HoldMemberAdapter extends RecyclerView.Adapter<HoldMemberAdapter.MyViewHolder> {

        private Context mContext;

        /**
         * The fragment's typeface is applied once per created holder rather than on every bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, phoneText, roleText;
            public LinearLayout memberLayout;

            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adim_member);
                phoneText = view.findViewById(R.id.txt_admin_phonenumber);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                roleText = view.findViewById(R.id.txt_adim_role);
                nameText.setTypeface(themeTypeface);
                phoneText.setTypeface(themeTypeface);
                roleText.setTypeface(themeTypeface);
            }
        }

        /**
         * The constructor replaces this initial empty list, so getItemCount reflects the caller's
         * list from the start.
         */
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();

        public HoldMemberAdapter(ArrayList<DirectoryDetails> adminMemberList, Context context) {
            this.adminMemberList = adminMemberList;
            this.mContext = context;
        }

        @Override
        public HoldMemberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = TextHelper.inflateView(parent, R.layout.admin_memberchild, parent, false);
            return new HoldMemberAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HoldMemberAdapter.MyViewHolder holder, final int position) {
            // The row name is whatever TextHelper.appendContactName writes into the builder, with
            // the display name appended after it.
            StringBuilder builder = new StringBuilder();
            TextHelper.appendContactName(adminMemberList.get(position), builder, " ");
            holder.nameText.setText(builder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
            holder.phoneText.setText(adminMemberList.get(position).getUserMobile());
            // Both branches set visibility because holders are recycled. A reused row would
            // otherwise keep the previous member's role visibility.
            if(!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())){
                holder.roleText.setVisibility(View.VISIBLE);
                TextHelper.setCapitalizedDesignation(adminMemberList.get(position),holder.roleText);
            }else {
                holder.roleText.setVisibility(View.GONE);
            }
            // The listener captures the bound position. The dialog and the save request both read
            // adminMemberList at that index.
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dialog uses terminate_dialog and shows the member's details. The
                    // release adapter uses a different layout holding only a message.
                    final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.terminate_dialog);
                    firstNameText = dialog.findViewById(R.id.txt_user_firstname);
                    lastNameText = dialog.findViewById(R.id.txt_user_lastname);
                    dialogHeaderText = dialog.findViewById(R.id.txt_header);
                    dialogHeaderText.setText("Hold/Release");
                    existingRoleText = dialog.findViewById(R.id.txt_existing_role);
                    saveLayout = dialog.findViewById(R.id.save_layout);
                    cancelLayout = dialog.findViewById(R.id.cancel_layout);
                    firstNameText.setTypeface(themeTypeface);
                    lastNameText.setTypeface(themeTypeface);
                    dialogHeaderText.setTypeface(themeTypeface);
                    existingRoleText.setTypeface(themeTypeface);
                    // The first-name view gets the contact name and the last-name view gets the
                    // display name.
                    firstNameText.setText(adminMemberList.get(position).getUserContactName());
                    lastNameText.setText(adminMemberList.get(position).getUserContactDisplayName());
                    if(!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())){
                        TextHelper.setCapitalizedDesignation(adminMemberList.get(position),existingRoleText);
                    }else {
                        existingRoleText.setText("");
                    }
                    GradientDrawable mGradientDrawable;
                    // Both buttons use a solid gradient of theme entry 1, or the fixed fallback
                    // color when no theme is set.
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {

                        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});

                    } else {

                        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

                    }
                    saveLayout.setBackgroundDrawable(mGradientDrawable);
                    cancelLayout.setBackgroundDrawable(mGradientDrawable);
                    // The same drawable instance backs both buttons, so setting the radius after
                    // assignment rounds both of them.
                    mGradientDrawable.setCornerRadius(30);
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The request body is JSON such as {"kpostID":"42","activeStatus":"no"}. It is
                    // sent through the shared apiClient with Comman.basic as the first argument.
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject jsonBody = new JSONObject();
                                jsonBody.put("kpostID", adminMemberList.get(position).getKpostID());
                                jsonBody.put("activeStatus", "no");
                                RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonBody.toString());
                                Call<ResponseBody> call = Application.apiClient.holdorRelease(Comman.basic, requestBody);
                                // enqueue runs the call in the background. Retrofit on Android
                                // delivers the callback on the main thread, so the views can be
                                // updated inside it.
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        // Only a successful HTTP reply whose "status" equals
                                        // "SUCCESS" exactly, with matching case, changes anything.
                                        // Any other reply leaves the dialog open and the data
                                        // unchanged. A missing "status" key throws and is caught
                                        // below.
                                        if (response.isSuccessful()) {
                                            try {
                                                String str = response.body().string();
                                                JSONObject holdreleaseObj = new JSONObject(str);
                                                holdStatus = holdreleaseObj.getString("status");
                                                if (holdStatus.equals("SUCCESS")) {
                                                    // The database is updated before reload_list,
                                                    // because the reload re-reads the database. The held
                                                    // member then drops out of the active list.
                                                    Application.db.updateDirectoryForActiveStatus(adminMemberList.get(position).getKpostID(), "no");
                                                    reload_list();
                                                    Toast.makeText(getActivity(), "Hold Sucessfully", Toast.LENGTH_SHORT).show();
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

        /**
         * Filters from the fragment's holdMembers rather than from adminMemberList, so each
         * keystroke starts from the full tab. A shortened query can therefore widen the results
         * again.
         */
        public void sortData(String charText) {
            // Empty text leaves the current list unchanged. The text watcher handles that case by
            // reloading.
            if (charText.length() > 0) {
                adminMemberList = new ArrayList<>();
                for (int i = 0; i < holdMembers.size(); i++) {
                    final DirectoryDetails item = holdMembers.get(i);
                    // Entries without a kpostID are never shown in filtered results.
                    if (!TextUtils.isEmpty(item.getKpostID())) {
                        try {
                            // The name is checked before the mobile number, so each member is
                            // added at most once. For example, the query "98" skips a name without
                            // those digits but matches the mobile "9812345670". If a null name or
                            // number throws, the exception is logged and that member is left out.
                            if (item.getUserContactName().toLowerCase().contains(charText)) {
                                adminMemberList.add(item);
                            } else if (item.getUserMobile().toLowerCase().contains(charText)) {
                                adminMemberList.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Runs even when the text was empty, so the list redraws either way.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return adminMemberList.size();
        }
    }

    /**
     * Lists inactive members. A row tap opens a confirmation dialog whose confirm button sends
     * activeStatus "Yes". Filtering and row binding follow the hold adapter.
     */
    public class ReleaseMemberAdapter extends RecyclerView.Adapter<ReleaseMemberAdapter.MyViewHolder> {

        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, phoneText, roleText;
            public LinearLayout memberLayout;

            public MyViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_adim_member);
                phoneText = view.findViewById(R.id.txt_admin_phonenumber);
                roleText = view.findViewById(R.id.txt_adim_role);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                // The role view is shown here, but onBindViewHolder decides its final visibility
                // for each member.
                roleText.setVisibility(View.VISIBLE);
                nameText.setTypeface(themeTypeface);
                phoneText.setTypeface(themeTypeface);
                roleText.setTypeface(themeTypeface);

            }
        }

        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();

        public ReleaseMemberAdapter(ArrayList<DirectoryDetails> adminMemberList, Context context) {
            this.adminMemberList = adminMemberList;
            this.mContext = context;
        }

        @Override
        public ReleaseMemberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = TextHelper.inflateView(parent, R.layout.admin_memberchild, parent, false);
            return new ReleaseMemberAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ReleaseMemberAdapter.MyViewHolder holder, final int position) {
            StringBuilder builder = new StringBuilder();
            TextHelper.appendContactName(adminMemberList.get(position), builder, " ");
            holder.nameText.setText(builder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
            holder.phoneText.setText(adminMemberList.get(position).getUserMobile());
            if(!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())){
                holder.roleText.setVisibility(View.VISIBLE);
                TextHelper.setCapitalizedDesignation(adminMemberList.get(position),holder.roleText);
            }else {
                holder.roleText.setVisibility(View.GONE);
            }
            holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // terminate_user is a message dialog. The header, message and confirm texts
                    // are set in code below.
                    dialog.setContentView(R.layout.terminate_user);
                    RelativeLayout layout = dialog.findViewById(R.id.layout);
                    saveLayout = dialog.findViewById(R.id.save_layout);
                    cancelLayout = dialog.findViewById(R.id.cancel_layout);
                    dialogHeaderText = dialog.findViewById(R.id.txt_header);
                    terminateText = dialog.findViewById(R.id.txt_terminate);
                    saveText = dialog.findViewById(R.id.txt_save);
                    dialogHeaderText.setText("Release Member");
                    terminateText.setText("Do you want to Release Member");
                    saveText.setText("Confirm");
                    dialogHeaderText.setTypeface(themeTypeface);
                    terminateText.setTypeface(themeTypeface);
                    saveText.setTypeface(themeTypeface);
                    GradientDrawable mGradientDrawable;
                    // The dialog's top layout gets the same gradient as the page header, from
                    // entry 2 to entry 1. The buttons get a solid entry 1, or the fixed fallback
                    // color in both places.
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        GradientDrawable mGradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                        layout.setBackgroundDrawable(mGradientDrawable1);
                        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});

                    } else {
                        GradientDrawable mGradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        layout.setBackgroundDrawable(mGradientDrawable1);
                        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    saveLayout.setBackgroundDrawable(mGradientDrawable);
                    cancelLayout.setBackgroundDrawable(mGradientDrawable);
                    // One drawable is shared by both buttons, so both get the rounded corners.
                    mGradientDrawable.setCornerRadius(30);
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject jsonBody = new JSONObject();
                                // Same request shape as the hold dialog, but activeStatus "Yes"
                                // reactivates the member.
                                jsonBody.put("kpostID", adminMemberList.get(position).getKpostID());
                                jsonBody.put("activeStatus", "Yes");
                                RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonBody.toString());
                                Call<ResponseBody> call = Application.apiClient.holdorRelease(Comman.basic, requestBody);
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        if (response.isSuccessful()) {
                                            try {
                                                String str = response.body().string();
                                                JSONObject holdreleaseObj = new JSONObject(str);
                                                releaseStatus = holdreleaseObj.getString("status");
                                                // The exact, case-sensitive "SUCCESS" check applies
                                                // here as well. Any other reply leaves the dialog
                                                // open.
                                                if (releaseStatus.equals("SUCCESS")) {
                                                    // After the local row is marked active,
                                                    // Application.getContactsFromServer.getContacts is
                                                    // called. The reload then re-reads the database, so
                                                    // the member leaves the release list.
                                                    Application.db.updateDirectoryForActiveStatus(adminMemberList.get(position).getKpostID(), "Yes");
                                                    Application.getContactsFromServer.getContacts();
                                                    reload_list_release();
                                                    Toast.makeText(getActivity(), "Release Sucessfully", Toast.LENGTH_SHORT).show();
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
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Filters the fragment's releaseMembers by name first, then by mobile number. It skips
         * entries without a kpostID and leaves the list unchanged for empty text.
         */
        public void sortData(String charText) {
            if (charText.length() > 0) {
                adminMemberList = new ArrayList<>();

                for (int i = 0; i < releaseMembers.size(); i++) {
                    final DirectoryDetails item = releaseMembers.get(i);
                    if (!TextUtils.isEmpty(item.getKpostID())) {
                        try {
                            if (item.getUserContactName().toLowerCase().contains(charText)) {
                                adminMemberList.add(item);
                            } else if (item.getUserMobile().toLowerCase().contains(charText)) {
                                adminMemberList.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The count follows adminMemberList, so it matches the filtered result after a search.
            return adminMemberList.size();
        }
    }

}
