/*
 * Click handler that opens a dialog asking whether to edit the designation, built from the
 * terminate_user layout with new header, message and button texts. It stores that dialog's save
 * and cancel layouts and its header and message views in fields of the fragment. It colors them
 * from the fragment's themeColors list, then attaches $3$1 to save, which unlocks the designation
 * field, and $3$2 to cancel. Each click builds a new dialog and overwrites those four fragment
 * fields.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$3 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 row;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$3(UserManagementMobile$AdminSubAdminAdapter$1$1 row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The dialog takes the fragment's context, so the fragment must be attached when this
        // runs.
        Dialog dialog = new Dialog(this.row.adapterItem.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.terminate_user);
        // These lookups come after setContentView has inflated the layout; called earlier,
        // findViewById would return null.
        this.row.adapterItem.adapter.fragment.saveLayout = dialog.findViewById(R.id.save_layout);
        this.row.adapterItem.adapter.fragment.cancelLayout = dialog.findViewById(R.id.cancel_layout);
        this.row.adapterItem.adapter.fragment.headerText = dialog.findViewById(R.id.txt_header);
        this.row.adapterItem.adapter.fragment.messageText = dialog.findViewById(R.id.txt_terminate);
        TextView textSave = dialog.findViewById(R.id.txt_save);
        TextView textCancel = dialog.findViewById(R.id.txt_cancel);
        RelativeLayout layout = dialog.findViewById(R.id.layout);
        this.row.adapterItem.adapter.fragment.headerText.setTypeface(Application.robotoMediumTypeface);
        this.row.adapterItem.adapter.fragment.messageText.setTypeface(Application.robotoMediumTypeface);
        textSave.setTypeface(Application.robotoMediumTypeface);
        textCancel.setTypeface(Application.robotoMediumTypeface);
        GradientDrawable gdDefault;
        // themeColors entry 0 picks the branch. When it is empty, one fixed color fills the
        // background and both buttons. Otherwise entries 2 and 1 are used, so the list needs at
        // least three entries, and those must be strings Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (KPOSTValidation.isEmpty(this.row.adapterItem.adapter.fragment.themeColors.get(0))) {
            layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
            gdDefault = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            // Both buttons get the same drawable object, so any later change to it shows on both.
            this.row.adapterItem.adapter.fragment.saveLayout.setBackgroundDrawable(gdDefault);
            this.row.adapterItem.adapter.fragment.cancelLayout.setBackgroundDrawable(gdDefault);
        } else {
            // The background runs left to right from entry 2 to entry 1; the buttons get a solid
            // entry 1 because both gradient ends use that same color.
            layout.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.row.adapterItem.adapter.fragment.themeColors.get(2)), Color.parseColor(this.row.adapterItem.adapter.fragment.themeColors.get(1))}));
            gdDefault = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.row.adapterItem.adapter.fragment.themeColors.get(1)), Color.parseColor(this.row.adapterItem.adapter.fragment.themeColors.get(1))});
            this.row.adapterItem.adapter.fragment.saveLayout.setBackground(gdDefault);
            this.row.adapterItem.adapter.fragment.cancelLayout.setBackground(gdDefault);
        }
        // The rounding is set after the drawable was attached, yet it still takes effect because
        // both buttons hold this object; the dialog background keeps square corners.
        gdDefault.setCornerRadius(30.0f);
        textSave.setText("Edit");
        this.row.adapterItem.adapter.fragment.headerText.setText("Edit Designation");
        this.row.adapterItem.adapter.fragment.messageText.setText("Do you want to edit designation");
        // Each listener gets this handler and the dialog, so it can dismiss the dialog and reach
        // the fragment through row.
        this.row.adapterItem.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$3$1(this, dialog));
        this.row.adapterItem.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$1$3$2(this, dialog));
        dialog.show();
    }
}
