/*
 * Builds and shows the confirmation dialog for a member row, worded as Terminate when the
 * logged-in office type is a company and as Hold otherwise, then colors it from the fragment's
 * theme and wires its two buttons. The dialog and its views are stored in fields of the fragment
 * reached through itemListener.adapter.fragment. Other listeners that dismiss addUserDialog
 * therefore close whichever dialog was stored there last.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

// Terminate/Hold button listener: shows the confirmation dialog
public class UserManagementMobileNew$GetUserAdapter$1$3 implements View.OnClickListener {

    /**
     * Row listener that created this one; through its adapter it reaches the fragment's shared
     * dialog fields and theme colors.
     */
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public UserManagementMobileNew$GetUserAdapter$1$3(UserManagementMobileNew$GetUserAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View view) {
        // Each tap puts a fresh dialog in the fragment's addUserDialog, so later dismiss calls act
        // only on this newest one.
        itemListener.adapter.fragment.addUserDialog = new Dialog(itemListener.adapter.fragment.getContext(),
                R.style.Theme_Dialog);
        itemListener.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemListener.adapter.fragment.addUserDialog.setContentView(R.layout.terminate_user);

        // The views are looked up only after setContentView, because the dialog has no views to
        // find before its layout is set.
        RelativeLayout mLayout = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.layout);
        itemListener.adapter.fragment.saveLayout = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.save_layout);
        itemListener.adapter.fragment.cancelLayout = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.cancel_layout);
        itemListener.adapter.fragment.headerText2 = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.txt_header);
        itemListener.adapter.fragment.messageText = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.txt_terminate);
        itemListener.adapter.fragment.saveText = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.txt_save);
        itemListener.adapter.fragment.cancelText = itemListener.adapter.fragment.addUserDialog
                .findViewById(R.id.txt_cancel);

        itemListener.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);
        itemListener.adapter.fragment.messageText.setTypeface(Application.robotoMediumTypeface);
        itemListener.adapter.fragment.saveText.setTypeface(Application.robotoMediumTypeface);
        itemListener.adapter.fragment.cancelText.setTypeface(Application.robotoMediumTypeface);

        GradientDrawable cancelToMoreDrawable;
        // The office type is compared ignoring case, so "company" also gets the Terminate wording,
        // while any other value, including an empty one, gets Hold.
        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
            itemListener.adapter.fragment.headerText2.setText("Terminate Employee");
            itemListener.adapter.fragment.messageText.setText("Do you want to terminate the employee ?");
            itemListener.adapter.fragment.saveText.setText("Terminate");
        } else {
            itemListener.adapter.fragment.headerText2.setText("Hold Member");
            itemListener.adapter.fragment.messageText.setText("Do you want to Hold the Member ?");
            itemListener.adapter.fragment.saveText.setText("Hold");
        }
        // The first theme color picks the branch; when it is not empty, the header gradient runs
        // left to right from entry 2 to entry 1, and Color.parseColor throws if either is not a
        // valid color string.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.fragment.themeColors.get(0))) {
            mLayout.setBackgroundDrawable(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(2)),
                                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))}));
            // Both stops are the same color, so the buttons get a flat fill of theme entry 1.
            cancelToMoreDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(itemListener.adapter.fragment.themeColors.get(1)),
                            Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))});
        } else {
            // With no theme, the header and both buttons use one fixed fallback color.
            mLayout.setBackgroundDrawable(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                                    Color.parseColor("#537da3"),
                                    Color.parseColor("#537da3")}));
            cancelToMoreDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
        }
        // Save and cancel share one drawable instance, so the corner radius set just after still
        // reaches both buttons.
        itemListener.adapter.fragment.saveLayout
                .setBackgroundDrawable(cancelToMoreDrawable);
        itemListener.adapter.fragment.cancelLayout
                .setBackgroundDrawable(cancelToMoreDrawable);
        cancelToMoreDrawable.setCornerRadius(30.0f);

        // Confirm Terminate/Hold
        itemListener.adapter.fragment.saveLayout.setOnClickListener(
                new TerminateOrHoldClickListener(this));
        // Cancel Terminate/Hold
        itemListener.adapter.fragment.cancelLayout
                .setOnClickListener(
                        new DismissClickListener(this));
        // The dialog is shown last, once its texts, colors and listeners are all in place.
        itemListener.adapter.fragment.addUserDialog.show();
    }
}
