package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import org.json.JSONArray;

/**
 * Opens the history dialog for the member at this row's position. It fills the dialog's labels,
 * colours and list adapter, then shows it.
 */
public class UserManagementMobileNew$GetUserAdapter$1$6 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1 this$2;

    public UserManagementMobileNew$GetUserAdapter$1$6(UserManagementMobileNew$GetUserAdapter$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(View v) {
        // The fragment's array is cleared first, so a failed parse below cannot leave the previous
        // member's history in it.
        this.this$2.this$1.this$0.activeUsersJson = new JSONArray();
        this.this$2.this$1.this$0.addUserDialog = new Dialog(this.this$2.this$1.this$0.getContext(), R.style.Theme_Dialog);
        this.this$2.this$1.this$0.addUserDialog.requestWindowFeature(1);
        this.this$2.this$1.this$0.addUserDialog.setContentView(R.layout.user_history);
        this.this$2.this$1.this$0.historyRecycler = (RecyclerView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.history_list);
        this.this$2.this$1.this$0.alternateText = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.title_history);
        this.this$2.this$1.this$0.designationLabel = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.history_designation);
        this.this$2.this$1.this$0.infoText = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.txt_firstName_header);
        this.this$2.this$1.this$0.companyLabel = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.txt_createDate_header);
        this.this$2.this$1.this$0.companyNameLabel = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.txt_modified_date_header);
        this.this$2.this$1.this$0.closeIcon = (ImageView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.img_close);
        GradientDrawable drawable = null;
        RelativeLayout title_layout = (RelativeLayout) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.history_header);
        TextView txt_firstname = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.txt_firstName);
        TextView txt_createDate = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.txt_createDate);
        TextView txt_modified_date = (TextView) this.this$2.this$1.this$0.addUserDialog.findViewById(R.id.txt_modified_date);
        this.this$2.this$1.this$0.alternateText.setTypeface(Application.robotoMediumTypeface);
        this.this$2.this$1.this$0.layoutManager = new LinearLayoutManager(this.this$2.this$1.this$0.getContext());
        this.this$2.this$1.this$0.historyRecycler.setLayoutManager(this.this$2.this$1.this$0.layoutManager);
        // Company offices get allocation column labels and other offices get role labels. When the
        // designation is empty, only the title text changes.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            this.this$2.this$1.this$0.infoText.setText("User Name");
            this.this$2.this$1.this$0.companyLabel.setText("Allocated Date");
            this.this$2.this$1.this$0.companyNameLabel.setText("Terminated Date");
            if (!KPOSTValidation.isEmpty(this.this$2.this$1.displayedMembers.get(this.this$2.position).getUserDesignation())) {
                // With a designation, the company branch delegates to TextHelper, while the other
                // branch writes the capitalized contact name plus the display name.
                TextHelper.showDesignation(this.this$2.this$1.displayedMembers.get(this.this$2.position), this.this$2.this$1.this$0.designationLabel);
            } else {
                this.this$2.this$1.this$0.alternateText.setText("User History");
            }
        } else {
            this.this$2.this$1.this$0.infoText.setText("Role");
            this.this$2.this$1.this$0.companyLabel.setText("From");
            this.this$2.this$1.this$0.companyNameLabel.setText("To");
            if (!KPOSTValidation.isEmpty(this.this$2.this$1.displayedMembers.get(this.this$2.position).getUserDesignation())) {
                this.this$2.this$1.this$0.designationLabel.setText(Comman.capitalize(this.this$2.this$1.displayedMembers.get(this.this$2.position).getUserContactName()) + " " + this.this$2.this$1.displayedMembers.get(this.this$2.position).getUserContactDisplayName());
            } else {
                this.this$2.this$1.this$0.alternateText.setText("Member History");
            }
        }
        // An empty theme entry 0 means the fixed fallback colour for the labels and header.
        // Otherwise entry 1 colours the labels and entries 2 to 1 form the header gradient.
        if (KPOSTValidation.isEmpty(this.this$2.this$1.this$0.themeColors.get(0))) {
            this.this$2.this$1.this$0.infoText.setTextColor(Color.parseColor("#537da3"));
            this.this$2.this$1.this$0.companyLabel.setTextColor(Color.parseColor("#537da3"));
            this.this$2.this$1.this$0.companyNameLabel.setTextColor(Color.parseColor("#537da3"));
            GradientDrawable gradient_header2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            title_layout.setBackgroundDrawable(gradient_header2);
        } else {
            this.this$2.this$1.this$0.infoText.setTextColor(Color.parseColor(this.this$2.this$1.this$0.themeColors.get(1)));
            this.this$2.this$1.this$0.companyLabel.setTextColor(Color.parseColor(this.this$2.this$1.this$0.themeColors.get(1)));
            this.this$2.this$1.this$0.companyNameLabel.setTextColor(Color.parseColor(this.this$2.this$1.this$0.themeColors.get(1)));
            GradientDrawable gradient_header3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.this$2.this$1.this$0.themeColors.get(2)), Color.parseColor(this.this$2.this$1.this$0.themeColors.get(1))});
            title_layout.setBackgroundDrawable(gradient_header3);
        }
        // A malformed transfer string makes new JSONArray throw JSONException. That is caught
        // here, so no adapter is set; a short message is shown instead and the dialog is not
        // opened.
        try {
            // The literal text "null" is treated the same as an empty value.
            if (KPOSTValidation.isEmpty(this.this$2.this$1.displayedMembers.get(this.this$2.position).getTransferDetails()) || this.this$2.this$1.displayedMembers.get(this.this$2.position).getTransferDetails().equals("null")) {
                this.this$2.this$1.this$0.activeUsersJson = this.this$2.this$1.buildUserJson(this.this$2.this$1.displayedMembers.get(this.this$2.position));
                Log.i("SubAdmiNHistorey1", String.valueOf(this.this$2.this$1.this$0.adminList.size()));
                // The adapter is rebuilt once per history entry; the last one is shown
                int i = 0;
                // When the array is empty, the loop body never runs, and the recycler receives
                // whatever historyAdapter already held.
                while (i < this.this$2.this$1.this$0.activeUsersJson.length()) {
                    this.this$2.this$1.this$0.historyAdapter = this.this$2.this$1.this$0.new UserHistoryAdapter(this.this$2.this$1.displayedMembers.get(this.this$2.position), this.this$2.this$1.this$0.getContext());
                    i++;
                }
                this.this$2.this$1.this$0.historyRecycler.setAdapter(this.this$2.this$1.this$0.historyAdapter);
            } else {
                // Only the length of the parsed array is used here. The adapter is built from the
                // member object itself.
                this.this$2.this$1.this$0.activeUsersJson = new JSONArray(this.this$2.this$1.displayedMembers.get(this.this$2.position).getTransferDetails());
                // The return value is not kept, so activeUsersJson stays the parsed transfer
                // array.
                this.this$2.this$1.buildUserJson(this.this$2.this$1.displayedMembers.get(this.this$2.position));
                Log.i("SubAdmiNHistorey22", String.valueOf(this.this$2.this$1.this$0.adminList.size()));
                int j = 0;
                while (j < this.this$2.this$1.this$0.activeUsersJson.length()) {
                    Log.i("SubAdmiNASASASAS", String.valueOf(this.this$2.this$1.this$0.adminList.size()));
                    this.this$2.this$1.this$0.historyAdapter = this.this$2.this$1.this$0.new UserHistoryAdapter(this.this$2.this$1.displayedMembers.get(this.this$2.position), this.this$2.this$1.this$0.getContext());
                    j++;
                }
                this.this$2.this$1.this$0.historyRecycler.setAdapter(this.this$2.this$1.this$0.historyAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.this$2.this$1.this$0.getContext(), "Unable to load history", Toast.LENGTH_SHORT).show();
            return;
        }
        this.this$2.this$1.this$0.closeIcon.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$6$1(this));
        // Shown last so that every label, colour and listener is already in place when the dialog
        // appears.
        this.this$2.this$1.this$0.addUserDialog.show();
    }
}
