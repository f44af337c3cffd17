/*
 * Handles a click on a member row's edit control by building a confirmation dialog that asks
 * whether to edit the designation. The dialog's views are stored in shared fields of the fragment
 * reached through editListener and styled with that fragment's theme colours. Its save and cancel
 * buttons get listeners that receive both this object and the dialog, so nothing further happens
 * until the user taps one of them.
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

public class UserManagementMobileNew$GetUserAdapter$1$2$3 implements View.OnClickListener {
    /**
     * The chain back to the adapter and its fragment; every view, field and colour lookup below
     * goes through it.
     */
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$3(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View v) {
        // FEATURE_NO_TITLE must be requested before setContentView, or the dialog throws.
        Dialog terminateDialoge = new Dialog(this.editListener.itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        terminateDialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        terminateDialoge.setContentView(R.layout.terminate_user);
        // These four fragment fields are overwritten on each click, so code reading them later
        // sees the views of the most recently built dialog.
        this.editListener.itemListener.adapter.fragment.saveLayout = terminateDialoge.findViewById(R.id.save_layout);
        this.editListener.itemListener.adapter.fragment.cancelLayout = terminateDialoge.findViewById(R.id.cancel_layout);
        this.editListener.itemListener.adapter.fragment.headerText2 = terminateDialoge.findViewById(R.id.txt_header);
        this.editListener.itemListener.adapter.fragment.messageText = terminateDialoge.findViewById(R.id.txt_terminate);
        TextView saveText = terminateDialoge.findViewById(R.id.txt_save);
        TextView CancelText = terminateDialoge.findViewById(R.id.txt_cancel);
        RelativeLayout mLayout = terminateDialoge.findViewById(R.id.layout);
        this.editListener.itemListener.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);
        this.editListener.itemListener.adapter.fragment.messageText.setTypeface(Application.robotoMediumTypeface);
        saveText.setTypeface(Application.robotoMediumTypeface);
        CancelText.setTypeface(Application.robotoMediumTypeface);
        GradientDrawable gradientDrawable1;
        // Fall back to the default colour when no theme colours are configured
        if (KPOSTValidation.isEmpty(this.editListener.itemListener.adapter.fragment.themeColors.get(0))) {
            mLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
            gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            this.editListener.itemListener.adapter.fragment.saveLayout.setBackgroundDrawable(gradientDrawable1);
            this.editListener.itemListener.adapter.fragment.cancelLayout.setBackgroundDrawable(gradientDrawable1);
        } else {
            // When colours are configured, themeColors must hold at least three entries. The
            // background fades from entry 2 to entry 1, and both buttons are a solid fill of entry
            // 1. A malformed colour string makes Color.parseColor throw IllegalArgumentException
            // before the dialog is shown.
            mLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.editListener.itemListener.adapter.fragment.themeColors.get(2)), Color.parseColor(this.editListener.itemListener.adapter.fragment.themeColors.get(1))}));
            gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.editListener.itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(this.editListener.itemListener.adapter.fragment.themeColors.get(1))});
            this.editListener.itemListener.adapter.fragment.saveLayout.setBackground(gradientDrawable1);
            this.editListener.itemListener.adapter.fragment.cancelLayout.setBackground(gradientDrawable1);
        }
        // Both buttons share this one drawable, so the 30-pixel radius rounds save and cancel
        // alike, while the full-dialog background keeps square corners.
        gradientDrawable1.setCornerRadius(30.0f);
        // These labels are set here and override whatever texts the terminate_user layout defines.
        saveText.setText("Edit");
        this.editListener.itemListener.adapter.fragment.headerText2.setText("Edit Designation");
        this.editListener.itemListener.adapter.fragment.messageText.setText("Do you want to edit designation");
        // Both listeners get the dialog as well as this handler, so they act on the same dialog
        // instance. The dialog is shown only after they are attached.
        this.editListener.itemListener.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$3$1(this, terminateDialoge));
        this.editListener.itemListener.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$2$3$2(this, terminateDialoge));
        terminateDialoge.show();
    }
}
