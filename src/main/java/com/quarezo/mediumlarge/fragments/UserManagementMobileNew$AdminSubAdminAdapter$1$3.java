/*
 * Builds a history dialog for one row of the adapter's displayList, picked by the outer listener's
 * position, and shows it. Header labels and the fallback title depend on whether the logged-in
 * office type is Company. Header colours come from fragment.themeColors or a fixed fallback. List
 * rows come from the row's stored transfer details or from adapter.buildActiveUsersJson. The
 * dialog, its views, the layout manager, the JSON array and the history adapter all go into
 * fragment fields, so later handlers work on the same objects, and the close listener is wired
 * last, just before the dialog is shown.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import org.json.JSONArray;

/**
 * Click handler that builds and shows the history dialog for the row at position. Every view
 * it finds is stored on the fragment, so other handlers reach them through it.
 */
public class UserManagementMobileNew$AdminSubAdminAdapter$1$3
   implements View.OnClickListener
{

    /**
     * Supplies the adapter and the row position, both read afresh on every click, so position must
     * still index displayList when a click arrives.
     */
    public final AdminDialogClickListener outer;

    @Override
    public void onClick(View view)
    {
        UserManagementMobileNew.AdminSubAdminAdapter adapter = outer.adapter;
        UserManagementMobileNew fragment = adapter.fragment;
        // Reset first, so if the try below throws before assigning, the fragment holds an empty
        // array rather than the previous row's history.
        fragment.activeUsersJson = new JSONArray();
        // Every click creates a new Dialog and overwrites addUserDialog, so only the latest dialog
        // is reachable through the fragment.
        fragment.addUserDialog = new Dialog(fragment.getContext(), R.style.Theme_Dialog);
        fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, and setContentView before any
        // findViewById below, or the lookups find nothing.
        fragment.addUserDialog.setContentView(R.layout.user_history);
        fragment.historyRecycler = fragment.addUserDialog.findViewById(R.id.history_list);
        fragment.historyTitleText = fragment.addUserDialog.findViewById(R.id.title_history);
        fragment.designationLabel = fragment.addUserDialog.findViewById(R.id.history_designation);
        fragment.firstNameHeaderText = fragment.addUserDialog.findViewById(R.id.txt_firstName_header);
        fragment.createDateHeaderText = fragment.addUserDialog.findViewById(R.id.txt_createDate_header);
        fragment.modifiedDateHeaderText = fragment.addUserDialog.findViewById(R.id.txt_modified_date_header);
        fragment.closeIcon = fragment.addUserDialog.findViewById(R.id.img_close);
        RelativeLayout headerLayout = fragment.addUserDialog.findViewById(R.id.history_header);
        TextView firstNameText = fragment.addUserDialog.findViewById(R.id.txt_firstName);
        TextView createDateText = fragment.addUserDialog.findViewById(R.id.txt_createDate);
        TextView modifiedDateText = fragment.addUserDialog.findViewById(R.id.txt_modified_date);
        fragment.historyTitleText.setTypeface(Application.robotoMediumTypeface);
        // A fresh manager per dialog, because a LinearLayoutManager already attached to one
        // RecyclerView cannot be attached to the new history_list.
        fragment.layoutManager = new LinearLayoutManager(fragment.getContext());
        fragment.historyRecycler.setLayoutManager(fragment.layoutManager);
        // Case is ignored, so an office type of "company" also takes this branch; every other
        // value, including any other spelling, gets the Role/From/To headers.
        if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
        {
            fragment.firstNameHeaderText.setText("User Name");
            fragment.createDateHeaderText.setText("Allocated Date");
            fragment.modifiedDateHeaderText.setText("Terminated Date");
            // A non-empty designation is written to designationLabel and historyTitleText keeps its
            // layout text. Only an empty designation sets the fallback title.
            if(KPOSTValidation.isEmpty(adapter.displayList.get(outer.position).getUserDesignation()))
                fragment.historyTitleText.setText("User History");
            else
                TextHelper.setCapitalizedDesignation(adapter.displayList.get(outer.position), fragment.designationLabel);
        } else
        {
            fragment.firstNameHeaderText.setText("Role");
            fragment.createDateHeaderText.setText("From");
            fragment.modifiedDateHeaderText.setText("To");
            // Same designation rule as the Company branch, with a different fallback title.
            if(KPOSTValidation.isEmpty(adapter.displayList.get(outer.position).getUserDesignation()))
                fragment.historyTitleText.setText("Member History");
            else
                TextHelper.setCapitalizedDesignation(adapter.displayList.get(outer.position), fragment.designationLabel);
        }
        // Only entry 0 is tested, yet entries 1 and 2 are parsed, so they must then be strings
        // Color.parseColor accepts; it throws otherwise, and this block is outside the try.
        if(!KPOSTValidation.isEmpty(fragment.themeColors.get(0)))
        {
            fragment.firstNameHeaderText.setTextColor(Color.parseColor(fragment.themeColors.get(1)));
            fragment.createDateHeaderText.setTextColor(Color.parseColor(fragment.themeColors.get(1)));
            fragment.modifiedDateHeaderText.setTextColor(Color.parseColor(fragment.themeColors.get(1)));
            // Gradient runs from entry 2 on the left to entry 1 on the right, matching the remove
            // dialog's title bar.
            headerLayout.setBackgroundDrawable(new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor(fragment.themeColors.get(2)), Color.parseColor(fragment.themeColors.get(1))
            }));
        } else
        {
            fragment.firstNameHeaderText.setTextColor(Color.parseColor("#537da3"));
            fragment.createDateHeaderText.setTextColor(Color.parseColor("#537da3"));
            fragment.modifiedDateHeaderText.setTextColor(Color.parseColor("#537da3"));
            // Two equal stops give a solid bar in the fallback colour.
            headerLayout.setBackgroundDrawable(new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor("#537da3"), Color.parseColor("#537da3")
            }));
        }
        // Only the list data and adapter setup are guarded; bad JSON or a failed lookup leaves the
        // list without a new adapter, but the dialog still opens.
        try
        {
            // Without stored transfer details (empty or the text "null"), the history comes from
            // buildActiveUsersJson. With them, the stored string is parsed as a JSON array.
            if(KPOSTValidation.isEmpty(adapter.displayList.get(outer.position).getTransferDetails()) || adapter.displayList.get(outer.position).getTransferDetails().equals("null"))
            {
                fragment.activeUsersJson = adapter.buildActiveUsersJson(adapter.displayList.get(outer.position));
                Log.i("SubAdmiNHistorey1", String.valueOf(fragment.adminList.size()));
                // The adapter is created for this row before the loop, so even with an empty
                // array historyAdapter does not keep whatever it held before.
                fragment.historyAdapter = fragment. new UserHistoryAdapter(adapter.displayList.get(outer.position), fragment.getContext());
                for(int i = 0; i < fragment.activeUsersJson.length(); i++)
                    fragment.historyAdapter = fragment. new UserHistoryAdapter(adapter.displayList.get(outer.position), fragment.getContext());

                fragment.historyRecycler.setAdapter(fragment.historyAdapter);
            } else
            {
                // Throws JSONException when the stored text is not a JSON array, which the catch
                // below absorbs.
                fragment.activeUsersJson = new JSONArray(adapter.displayList.get(outer.position).getTransferDetails());
                adapter.buildActiveUsersJson(adapter.displayList.get(outer.position));
                Log.i("SubAdmiNHistorey22", String.valueOf(fragment.adminList.size()));
                for(int j = 0; j < fragment.activeUsersJson.length(); j++)
                {
                    Log.i("SubAdmiNASASASAS", String.valueOf(fragment.adminList.size()));
                    fragment.historyAdapter = fragment. new UserHistoryAdapter(adapter.displayList.get(outer.position), fragment.getContext());
                }

                // If the parsed array is empty the loop body never runs, so historyAdapter keeps
                // its earlier value from this fragment, possibly null.
                fragment.historyRecycler.setAdapter(fragment.historyAdapter);
            }
        }
        catch(Exception exception)
        {
            // Errors are only logged, and control falls through to wire the close icon and show
            // the dialog.
            exception.printStackTrace();
        }
        // Wired outside the try so the dialog can still be closed when building the list failed.
        fragment.closeIcon.setOnClickListener(new MemberIconDismissClickListener(this));
        fragment.addUserDialog.show();
    }

    /**
     * onClick reads outer.adapter and outer.position on every click, so outer must be non-null.
     */
    public UserManagementMobileNew$AdminSubAdminAdapter$1$3(AdminDialogClickListener outer)
    {
        this.outer = outer;
    }
}
