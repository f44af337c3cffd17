/*
 * Opens a reset-password dialog for a user row when clicked. It builds a new Dialog, stores it and
 * its save and cancel views on the fragment, paints the header and both buttons from the
 * fragment's themeColors or a fixed fallback color, attaches the
 * UserManagementMobileNew$GetUserAdapter$1$5$1 and UserManagementMobileNew$GetUserAdapter$1$5$2
 * listeners, and then shows the dialog.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobileNew$GetUserAdapter$1$5 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public UserManagementMobileNew$GetUserAdapter$1$5(UserManagementMobileNew$GetUserAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the fragment's addUserDialog field, so any dialog stored there
        // earlier is no longer referenced by it.
        this.itemListener.adapter.fragment.addUserDialog = new Dialog(this.itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView.
        this.itemListener.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.itemListener.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);
        this.itemListener.adapter.fragment.saveLayout = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        this.itemListener.adapter.fragment.cancelLayout = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        RelativeLayout title_layout = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.layout);
        GradientDrawable drawable = null;
        // A non-empty first theme entry selects the theme path, which then reads entries 1 and 2,
        // so themeColors needs at least three entries. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, and nothing here catches it.
        if (!KPOSTValidation.isEmpty(this.itemListener.adapter.fragment.themeColors.get(0))) {
            // The header fades left to right from entry 2 to entry 1. The button drawable uses
            // entry 1 at both ends, so it is a solid color.
            GradientDrawable gradient_header = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(2)), Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1))});
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1))});
            title_layout.setBackgroundDrawable(gradient_header);
        } else {
            GradientDrawable gradient_header2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            title_layout.setBackgroundDrawable(gradient_header2);
        }
        this.itemListener.adapter.fragment.saveLayout.setBackgroundDrawable(drawable);
        this.itemListener.adapter.fragment.cancelLayout.setBackgroundDrawable(drawable);
        // Both buttons hold this one drawable object, so the 30 px radius set after assignment
        // rounds the corners of both.
        drawable.setCornerRadius(30.0f);
        // Each listener gets this object as its constructor argument.
        this.itemListener.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$5$1(this));
        this.itemListener.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$5$2(this));
        this.itemListener.adapter.fragment.addUserDialog.show();
    }
}
