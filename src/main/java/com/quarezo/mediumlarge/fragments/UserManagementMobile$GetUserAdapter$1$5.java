/*
 * Builds and shows a history dialog for one member row when clicked. The member is read from the
 * adapter's visibleMembers at wrapper.position. The dialog and its views are stored in shared
 * fields on the fragment (addUserDialog, historyList, titleText, closeIcon, loginHistoryArray,
 * historyAdapter), so sibling listeners reach them the same way. After the views are created, the
 * title is chosen from the office type and the designation, and the header is coloured from
 * fragment.themeColors or a fixed colour. The list then gets a UserHistoryAdapter, and a close
 * listener built from this object is attached before the dialog is shown.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import org.json.JSONArray;

public class  UserManagementMobile$GetUserAdapter$1$5  implements View.OnClickListener
{
    /**
     * Both fields hold the same outer listener passed to the constructor, and the shown code only
     * reads wrapper.
     */
    public final UserManagementMobile$GetUserAdapter$1 wrapper, item;

    public UserManagementMobile$GetUserAdapter$1$5(UserManagementMobile$GetUserAdapter$1 paramAnonymous1) {
        wrapper = item = paramAnonymous1;
    }

    public void onClick(View paramAnonymousView)
    {
        // Reset first, so a parse failure below leaves an empty array instead of the previous
        // member's history.
        wrapper.adapter.fragment.loginHistoryArray = new JSONArray();
        // Replaces whatever dialog the fragment's shared addUserDialog field held before, and
        // every later step and the close listener reach the dialog only through that field.
        wrapper.adapter.fragment.addUserDialog = new Dialog(wrapper.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // Android requires requestWindowFeature before setContentView, so this call must stay
        // above the next line or it throws.
        wrapper.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wrapper.adapter.fragment.addUserDialog.setContentView(R.layout.user_history);
        wrapper.adapter.fragment.historyList = ((RecyclerView)wrapper.adapter.fragment.addUserDialog.findViewById(R.id.history_list));
        wrapper.adapter.fragment.titleText = ((TextView)wrapper.adapter.fragment.addUserDialog.findViewById(R.id.title_history));
        wrapper.adapter.fragment.closeIcon = ((ImageView)wrapper.adapter.fragment.addUserDialog.findViewById(R.id.img_close));
        // These four views stay local because only this method styles them.
        RelativeLayout historyHeader = wrapper.adapter.fragment.addUserDialog.findViewById(R.id.history_header);
        TextView txtUserName = wrapper.adapter.fragment.addUserDialog.findViewById(R.id.txt_firstName);
        TextView txtCreatedDate = wrapper.adapter.fragment.addUserDialog.findViewById(R.id.txt_createDate);
        TextView txtModifiedDate = wrapper.adapter.fragment.addUserDialog.findViewById(R.id.txt_modified_date);

        wrapper.adapter.fragment.titleText.setTypeface(Application.robotoMediumTypeface);
        txtUserName.setTypeface(Application.robotoMediumTypeface);
        txtCreatedDate.setTypeface(Application.robotoMediumTypeface);
        txtModifiedDate.setTypeface(Application.robotoMediumTypeface);
        // The list needs a layout manager before the adapter set further down can lay out any
        // rows.
        wrapper.adapter.fragment.layoutManager = new LinearLayoutManager(wrapper.adapter.fragment.getContext());
        wrapper.adapter.fragment.historyList.setLayoutManager(wrapper.adapter.fragment.layoutManager);
        // With a designation, both office types show "History - " plus the capitalised
        // designation. Without one, "Company" offices get "User History" and any other type gets
        // "Member History".
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            if (KPOSTValidation.isEmpty(wrapper.adapter.visibleMembers.get(wrapper.position).getUserDesignation())) {
                wrapper.adapter.fragment.titleText.setText("User History");
            } else {
                wrapper.adapter.fragment.titleText.setText("History - " + UserManagementMobile.capWordFirstLetter(wrapper.adapter.visibleMembers.get(wrapper.position).getUserDesignation()));
            }
        } else {
            if (KPOSTValidation.isEmpty(wrapper.adapter.visibleMembers.get(wrapper.position).getUserDesignation())) {
                wrapper.adapter.fragment.titleText.setText("Member History");
            } else {
                wrapper.adapter.fragment.titleText.setText("History - " + UserManagementMobile.capWordFirstLetter(wrapper.adapter.visibleMembers.get(wrapper.position).getUserDesignation()));
            }
        }
        // Only entry 0 decides the branch, but entries 1 and 2 are then parsed, so themeColors
        // needs at least three entries and those two must be strings Color.parseColor accepts, or
        // it throws.
        if (!KPOSTValidation.isEmpty(wrapper.adapter.fragment.themeColors.get(0))) {
            txtUserName.setTextColor(Color.parseColor(wrapper.adapter.fragment.themeColors.get(1)));
            txtCreatedDate.setTextColor(Color.parseColor(wrapper.adapter.fragment.themeColors.get(1)));
            txtModifiedDate.setTextColor(Color.parseColor(wrapper.adapter.fragment.themeColors.get(1)));
            // The gradient runs left to right from entry 2 to entry 1.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] {Color.parseColor(wrapper.adapter.fragment.themeColors.get(2)), Color.parseColor(wrapper.adapter.fragment.themeColors.get(1))});
            historyHeader.setBackgroundDrawable(gradient);
        } else {
            // The fallback uses one fixed colour for all text and for both gradient stops, which
            // gives a flat header.
            txtUserName.setTextColor(Color.parseColor("#537da3"));
            txtCreatedDate.setTextColor(Color.parseColor("#537da3"));
            txtModifiedDate.setTextColor(Color.parseColor("#537da3"));
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] {Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            historyHeader.setBackgroundDrawable(gradient);
        }
        // Failures from parsing transfer details or building member JSON are printed and reported
        // with a short message. The dialog is not opened in that case.
        try {
            // History comes from the member's stored transfer details parsed as a JSON array when
            // they are present, and otherwise from the array buildMemberJson returns.
            if (!KPOSTValidation.isEmpty(wrapper.adapter.visibleMembers.get(wrapper.position).getTransferDetails())) {
                wrapper.adapter.fragment.loginHistoryArray = new JSONArray(wrapper.adapter.visibleMembers.get(wrapper.position).getTransferDetails());
                wrapper.adapter.buildMemberJson(wrapper.adapter.visibleMembers.get(wrapper.position));
                Log.i("SubAdmiNHistorey22", String.valueOf(wrapper.adapter.fragment.subAdmins.size()));
                // The loop body ignores x. With one or more entries, historyAdapter ends as an
                // adapter for this member, but with an empty array the loop never runs and
                // historyAdapter keeps its earlier value.
                for (int x = 0; x < wrapper.adapter.fragment.loginHistoryArray.length(); x++) {
                    Log.i("SubAdmiNASASASAS", String.valueOf(wrapper.adapter.fragment.subAdmins.size()));
                    // The adapter is built from the member and the context, not from
                    // loginHistoryArray.
                    wrapper.adapter.fragment.historyAdapter = wrapper.adapter.fragment.new UserHistoryAdapter(wrapper.adapter.visibleMembers.get(wrapper.position), wrapper.adapter.fragment.getContext());
                }
                wrapper.adapter.fragment.historyList.setAdapter(wrapper.adapter.fragment.historyAdapter);
            } else {
                wrapper.adapter.fragment.loginHistoryArray = wrapper.adapter.buildMemberJson(wrapper.adapter.visibleMembers.get(wrapper.position));
                Log.i("SubAdmiNHistorey1", String.valueOf(wrapper.adapter.fragment.subAdmins.size()));
                for (int x = 0; x < wrapper.adapter.fragment.loginHistoryArray.length(); x++) {
                    wrapper.adapter.fragment.historyAdapter = wrapper.adapter.fragment.new UserHistoryAdapter(wrapper.adapter.visibleMembers.get(wrapper.position), wrapper.adapter.fragment.getContext());
                }
                wrapper.adapter.fragment.historyList.setAdapter(wrapper.adapter.fragment.historyAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(wrapper.adapter.fragment.getContext(), "Unable to load history", Toast.LENGTH_SHORT).show();
            return;
        }
        // The close listener gets this object so it can reach the dialog through wrapper and the
        // fragment.
        wrapper.adapter.fragment.closeIcon.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$5$1(this));
        // Shown only after the views are filled, and only on the success path.
        wrapper.adapter.fragment.addUserDialog.show();
    }
}
