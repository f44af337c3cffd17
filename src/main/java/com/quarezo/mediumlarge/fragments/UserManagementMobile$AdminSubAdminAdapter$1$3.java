/*
 * Opens a history dialog for the admin at the clicked row, from the history icon of that row's
 * action sheet. It builds a new dialog on the fragment and keeps the dialog and its views in
 * fragment fields. It then sets the title and header colours and fills the list from the admin's
 * transfer details or, when those are empty, from the adapter's buildAdminJson result. The admin
 * is read from adapter.visibleAdmins at the position held by the row listener. Any failure while
 * loading shows a toast and returns before the dialog is shown.
 */
package com.quarezo.mediumlarge.fragments;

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
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import org.json.JSONArray;

public class UserManagementMobile$AdminSubAdminAdapter$1$3 implements View.OnClickListener {
    /**
     * Both fields are set to the same row listener given to the constructor.
     */
    public final UserManagementMobile$AdminSubAdminAdapter$1 itemListener, adapterItem;

    public UserManagementMobile$AdminSubAdminAdapter$1$3(UserManagementMobile$AdminSubAdminAdapter$1 itemListener) {
        this.itemListener = this.adapterItem = itemListener;
    }

    @Override
    public void onClick(View view) {
        UserManagementMobile.AdminSubAdminAdapter adapter = itemListener.adapter;
        UserManagementMobile fragment = adapter.fragment;
        int position = itemListener.position;

        JSONArray loginHistoryArray = new JSONArray();
        // The fragment's array is replaced with an empty one first, so if loading below fails
        // before it is reassigned it stays empty rather than keeping an earlier admin's entries.
        fragment.loginHistoryArray = loginHistoryArray;

        fragment.addUserDialog = new Dialog(fragment.getContext(), R.style.Theme_Dialog);
        fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.addUserDialog.setContentView(R.layout.user_history);

        fragment.historyList = fragment.addUserDialog.findViewById(R.id.history_list);
        fragment.titleText = fragment.addUserDialog.findViewById(R.id.title_history);
        fragment.closeIcon = fragment.addUserDialog.findViewById(R.id.img_close);
        RelativeLayout historyHeader = fragment.addUserDialog.findViewById(R.id.history_header);
        TextView txt_firstName = fragment.addUserDialog.findViewById(R.id.txt_firstName);
        TextView txt_createDate = fragment.addUserDialog.findViewById(R.id.txt_createDate);
        TextView txt_modified_date = fragment.addUserDialog.findViewById(R.id.txt_modified_date);

        fragment.titleText.setTypeface(Application.robotoMediumTypeface);
        txt_firstName.setTypeface(Application.robotoMediumTypeface);
        txt_createDate.setTypeface(Application.robotoMediumTypeface);
        txt_modified_date.setTypeface(Application.robotoMediumTypeface);

        fragment.layoutManager = new LinearLayoutManager(fragment.getContext());
        fragment.historyList.setLayoutManager(fragment.layoutManager);

        // Dialog title depends on the office type and the user's designation
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            if (KPOSTValidation.isEmpty(adapter.visibleAdmins.get(position).getUserDesignation())) {
                fragment.titleText.setText("User History");
            } else {
                fragment.titleText.setText("History - " + UserManagementMobile.capWordFirstLetter(adapter.visibleAdmins.get(position).getUserDesignation()));
            }

        } else {
            if (KPOSTValidation.isEmpty(adapter.visibleAdmins.get(position).getUserDesignation())) {
                fragment.titleText.setText("Member History");
            } else {
                fragment.titleText.setText("History - " + UserManagementMobile.capWordFirstLetter(adapter.visibleAdmins.get(position).getUserDesignation()));
            }
        }
        GradientDrawable gradient;

        //User history header colours
        if (!KPOSTValidation.isEmpty(fragment.themeColors.get(0))) {
            txt_firstName.setTextColor(Color.parseColor(fragment.themeColors.get(1)));
            txt_createDate.setTextColor(Color.parseColor(fragment.themeColors.get(1)));
            txt_modified_date.setTextColor(Color.parseColor(fragment.themeColors.get(1)));
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(fragment.themeColors.get(2)), Color.parseColor(fragment.themeColors.get(1))});
        } else {
            txt_firstName.setTextColor(Color.parseColor("#537da3"));
            txt_createDate.setTextColor(Color.parseColor("#537da3"));
            txt_modified_date.setTextColor(Color.parseColor("#537da3"));

            // With the same colour at both ends the gradient draws as a flat fill.
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }

        historyHeader.setBackgroundDrawable(gradient);

        try {
            // Non-empty transfer details must parse as a JSON array. buildAdminJson is still
            // called in this branch, but its result is not kept.
            if (!KPOSTValidation.isEmpty(adapter.visibleAdmins.get(position).getTransferDetails())) {

                fragment.loginHistoryArray = new JSONArray(adapter.visibleAdmins.get(position).getTransferDetails());

                adapter.buildAdminJson(adapter.visibleAdmins.get(position));

                Log.i("SubAdmiNHistorey22", String.valueOf(fragment.subAdmins.size()));

                // Each pass builds a new UserHistoryAdapter from the same admin and overwrites the
                // field, so the last one is set on the list. With an empty array the loop never
                // runs and the field keeps whatever adapter it held before.
                for (int i = 0; i < fragment.loginHistoryArray.length(); i++) {
                    Log.i("SubAdmiNASASASAS", String.valueOf(fragment.subAdmins.size()));
                    fragment.historyAdapter = fragment.new UserHistoryAdapter(adapter.visibleAdmins.get(position), fragment.getContext());
                }

                fragment.historyList.setAdapter(fragment.historyAdapter);
            } else {
                fragment.loginHistoryArray = adapter.buildAdminJson(adapter.visibleAdmins.get(position));

                Log.i("SubAdmiNHistorey1", String.valueOf(fragment.subAdmins.size()));

                for (int i = 0; i < fragment.loginHistoryArray.length(); i++) {
                    fragment.historyAdapter = fragment.new UserHistoryAdapter(adapter.visibleAdmins.get(position), fragment.getContext());
                }
                fragment.historyList.setAdapter(fragment.historyAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Unable to load history", Toast.LENGTH_SHORT).show();
            return;
        }

        // The close listener gets this listener, through which it can reach the row and the
        // fragment.
        fragment.closeIcon.setOnClickListener(
                new UserManagementMobile$AdminSubAdminAdapter$1$3$1(this));
        fragment.addUserDialog.show();

    }
}
