/*
 * Opens a history dialog for the user row at itemListener.position. It resets the fragment's
 * activeUsersJson, creates a new Dialog with the user_history layout, and stores its list, title,
 * header and close views on the fragment. Header labels and the title line depend on whether the
 * logged-in office type is Company, and colors come from themeColors with a fixed fallback.
 * History entries come either from the member's transfer details parsed as a JSON array or from
 * adapter.buildUserJson, and a UserHistoryAdapter is then set on the recycler. Only when that step
 * succeeds are the close listener attached and the dialog shown.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import org.json.JSONArray;

public class UserManagementMobileNew$GetUserAdapter$1$6 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public UserManagementMobileNew$GetUserAdapter$1$6(UserManagementMobileNew$GetUserAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        // This reset comes first, so if loading fails below, the fragment holds an empty array
        // rather than the previous member's history.
        this.itemListener.adapter.fragment.activeUsersJson = new JSONArray();
        // A new Dialog replaces the one in addUserDialog on every click; the reset-password
        // listener UserManagementMobileNew$GetUserAdapter$1$5 writes the same field.
        this.itemListener.adapter.fragment.addUserDialog = new Dialog(this.itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        this.itemListener.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.itemListener.adapter.fragment.addUserDialog.setContentView(R.layout.user_history);
        this.itemListener.adapter.fragment.historyRecycler = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.history_list);
        this.itemListener.adapter.fragment.historyTitleText = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.title_history);
        this.itemListener.adapter.fragment.designationLabel = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.history_designation);
        this.itemListener.adapter.fragment.firstNameHeaderText = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_firstName_header);
        this.itemListener.adapter.fragment.createDateHeaderText = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_createDate_header);
        this.itemListener.adapter.fragment.modifiedDateHeaderText = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_modified_date_header);
        this.itemListener.adapter.fragment.closeIcon = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.img_close);
        GradientDrawable drawable = null;
        RelativeLayout title_layout = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.history_header);
        TextView txt_firstname = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_firstName);
        TextView txt_createDate = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_createDate);
        TextView txt_modified_date = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_modified_date);
        this.itemListener.adapter.fragment.historyTitleText.setTypeface(Application.robotoMediumTypeface);
        // Each click builds a new LinearLayoutManager for the recycler in the new dialog.
        this.itemListener.adapter.fragment.layoutManager = new LinearLayoutManager(this.itemListener.adapter.fragment.getContext());
        this.itemListener.adapter.fragment.historyRecycler.setLayoutManager(this.itemListener.adapter.fragment.layoutManager);
        // Application.loginInfo must be set. getofficeType() is compared case-insensitively, so
        // "company" also takes this branch, and any other value, including an empty one, gets the
        // Role/From/To labels.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.itemListener.adapter.fragment.firstNameHeaderText.setText("User Name");
            this.itemListener.adapter.fragment.createDateHeaderText.setText("Allocated Date");
            this.itemListener.adapter.fragment.modifiedDateHeaderText.setText("Terminated Date");
            // With a designation, TextHelper.showDesignation fills designationLabel from the
            // member and historyTitleText is not set here. Without one, only the title is set, to
            // "User History".
            if (!KPOSTValidation.isEmpty(this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getUserDesignation())) {
                TextHelper.showDesignation(this.itemListener.adapter.displayedMembers.get(this.itemListener.position), this.itemListener.adapter.fragment.designationLabel);
            } else {
                this.itemListener.adapter.fragment.historyTitleText.setText("User History");
            }
        } else {
            this.itemListener.adapter.fragment.firstNameHeaderText.setText("Role");
            this.itemListener.adapter.fragment.createDateHeaderText.setText("From");
            this.itemListener.adapter.fragment.modifiedDateHeaderText.setText("To");
            if (!KPOSTValidation.isEmpty(this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getUserDesignation())) {
                // For other office types a non-empty designation still gates the label. The label
                // then shows the Comman.capitalize result of the contact name, a space, and the
                // display name.
                this.itemListener.adapter.fragment.designationLabel.setText(Comman.capitalize(this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getUserContactName()) + " " + this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getUserContactDisplayName());
            } else {
                this.itemListener.adapter.fragment.historyTitleText.setText("Member History");
            }
        }
        // An empty first theme entry picks the fallback color for the column headers and a flat
        // banner. Otherwise the headers use entry 1 and the banner fades from entry 2 to entry 1,
        // so themeColors needs at least three entries in that case.
        if (KPOSTValidation.isEmpty(this.itemListener.adapter.fragment.themeColors.get(0))) {
            this.itemListener.adapter.fragment.firstNameHeaderText.setTextColor(Color.parseColor("#537da3"));
            this.itemListener.adapter.fragment.createDateHeaderText.setTextColor(Color.parseColor("#537da3"));
            this.itemListener.adapter.fragment.modifiedDateHeaderText.setTextColor(Color.parseColor("#537da3"));
            GradientDrawable gradient_header2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            title_layout.setBackgroundDrawable(gradient_header2);
        } else {
            this.itemListener.adapter.fragment.firstNameHeaderText.setTextColor(Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)));
            this.itemListener.adapter.fragment.createDateHeaderText.setTextColor(Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)));
            this.itemListener.adapter.fragment.modifiedDateHeaderText.setTextColor(Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)));
            GradientDrawable gradient_header3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(2)), Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1))});
            title_layout.setBackgroundDrawable(gradient_header3);
        }
        // A malformed transfer string makes new JSONArray throw JSONException. That is caught
        // here, so no adapter is set; a short message is shown instead and the dialog is not
        // opened.
        try {
            // Transfer details that are empty, or the literal text "null", fall back to the array
            // that buildUserJson builds from the member itself. Anything else is parsed as JSON.
            if (KPOSTValidation.isEmpty(this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getTransferDetails()) || this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getTransferDetails().equals("null")) {
                this.itemListener.adapter.fragment.activeUsersJson = this.itemListener.adapter.buildUserJson(this.itemListener.adapter.displayedMembers.get(this.itemListener.position));
                Log.i("SubAdmiNHistorey1", String.valueOf(this.itemListener.adapter.fragment.adminList.size()));
                // The adapter is rebuilt once per history entry; the last one is shown
                int i = 0;
                // If the array has no entries, the loop body never runs, and historyRecycler gets
                // whatever historyAdapter the fragment already held.
                while (i < this.itemListener.adapter.fragment.activeUsersJson.length()) {
                    this.itemListener.adapter.fragment.historyAdapter = this.itemListener.adapter.fragment.new UserHistoryAdapter(this.itemListener.adapter.displayedMembers.get(this.itemListener.position), this.itemListener.adapter.fragment.getContext());
                    i++;
                }
                this.itemListener.adapter.fragment.historyRecycler.setAdapter(this.itemListener.adapter.fragment.historyAdapter);
            } else {
                // org.json's JSONArray constructor accepts only text that begins as an array, such
                // as "[...]". A JSON object or plain text throws here.
                this.itemListener.adapter.fragment.activeUsersJson = new JSONArray(this.itemListener.adapter.displayedMembers.get(this.itemListener.position).getTransferDetails());
                this.itemListener.adapter.buildUserJson(this.itemListener.adapter.displayedMembers.get(this.itemListener.position));
                Log.i("SubAdmiNHistorey22", String.valueOf(this.itemListener.adapter.fragment.adminList.size()));
                int j = 0;
                // Every pass constructs the adapter with the same member and context. For a
                // transfer string with 3 entries, three adapters are built this way and the third
                // is set.
                while (j < this.itemListener.adapter.fragment.activeUsersJson.length()) {
                    Log.i("SubAdmiNASASASAS", String.valueOf(this.itemListener.adapter.fragment.adminList.size()));
                    this.itemListener.adapter.fragment.historyAdapter = this.itemListener.adapter.fragment.new UserHistoryAdapter(this.itemListener.adapter.displayedMembers.get(this.itemListener.position), this.itemListener.adapter.fragment.getContext());
                    j++;
                }
                this.itemListener.adapter.fragment.historyRecycler.setAdapter(this.itemListener.adapter.fragment.historyAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.itemListener.adapter.fragment.getContext(), "Unable to load history", Toast.LENGTH_SHORT).show();
            return;
        }
        // The close listener gets this object and dismisses addUserDialog through itemListener. It
        // closes the dialog created above unless a later click has replaced that field.
        this.itemListener.adapter.fragment.closeIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$6$1(this));
        this.itemListener.adapter.fragment.addUserDialog.show();
    }
}
