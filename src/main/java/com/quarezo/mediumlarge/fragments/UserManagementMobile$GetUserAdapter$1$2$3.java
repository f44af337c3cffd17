/*
 * Handles the tap that asks to edit a member's designation by building and showing a confirmation
 * dialog from the terminate_user layout with edit wording. Its save, cancel, header and message
 * views are stored on fragment fields, each tap replacing the previous references. The views are
 * coloured from the fragment's themeColors when present. The save and cancel views get the $3$1
 * and $3$2 listeners, which reach the fragment through this handler's owner.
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

public class UserManagementMobile$GetUserAdapter$1$2$3 implements View.OnClickListener
{
        public final UserManagementMobile$GetUserAdapter$1$2 owner;

        public UserManagementMobile$GetUserAdapter$1$2$3(final UserManagementMobile$GetUserAdapter$1$2 owner) {
            this.owner = owner;
        }
        
        @Override
        public void onClick(final View v) {
            final Dialog dialog = new Dialog(this.owner.itemOwner.adapter.fragment.getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.terminate_user);
            // These fragment fields are shared state: the listeners and any other code that stores
            // into them see the views of the most recently built dialog.
            this.owner.itemOwner.adapter.fragment.saveLayout = dialog.findViewById(R.id.save_layout);
            this.owner.itemOwner.adapter.fragment.cancelLayout = dialog.findViewById(R.id.cancel_layout);
            this.owner.itemOwner.adapter.fragment.headerText = dialog.findViewById(R.id.txt_header);
            this.owner.itemOwner.adapter.fragment.messageText = dialog.findViewById(R.id.txt_terminate);
            final TextView txt_submit = dialog.findViewById(R.id.txt_save);
            final TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            final RelativeLayout layout = dialog.findViewById(R.id.layout);
            this.owner.itemOwner.adapter.fragment.headerText.setTypeface(Application.robotoMediumTypeface);
            this.owner.itemOwner.adapter.fragment.messageText.setTypeface(Application.robotoMediumTypeface);
            txt_submit.setTypeface(Application.robotoMediumTypeface);
            txt_cancel.setTypeface(Application.robotoMediumTypeface);
            GradientDrawable gradientDrawable1;
            GradientDrawable gradientDrawable;
            // Only entry 0 is tested for emptiness, yet entries 1 and 2 are parsed, so themeColors
            // needs at least three entries and each must be a colour string Color.parseColor
            // accepts, or it throws.
            if (!KPOSTValidation.isEmpty(this.owner.itemOwner.adapter.fragment.themeColors.get(0))) {
                // The outer layout gets a left-to-right gradient from entry 2 to entry 1; both
                // buttons get a flat fill, since entry 1 is used at both ends.
                gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.owner.itemOwner.adapter.fragment.themeColors.get(2)), Color.parseColor(this.owner.itemOwner.adapter.fragment.themeColors.get(1)) });
                layout.setBackground(gradientDrawable1);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.owner.itemOwner.adapter.fragment.themeColors.get(1)), Color.parseColor(this.owner.itemOwner.adapter.fragment.themeColors.get(1)) });
                // Save and cancel share one drawable instance, so any later change to it shows on
                // both buttons.
                this.owner.itemOwner.adapter.fragment.saveLayout.setBackground(gradientDrawable);
                this.owner.itemOwner.adapter.fragment.cancelLayout.setBackground(gradientDrawable);
            }
            else {
                // No theme colours set: use the default colour
                gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") });
                layout.setBackgroundDrawable(gradientDrawable1);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") });
                this.owner.itemOwner.adapter.fragment.saveLayout.setBackgroundDrawable(gradientDrawable);
                this.owner.itemOwner.adapter.fragment.cancelLayout.setBackgroundDrawable(gradientDrawable);
            }
            // The radius applies to the shared button drawable from whichever branch ran, rounding
            // both buttons; the outer layout's gradient keeps square corners.
            gradientDrawable.setCornerRadius(30.0f);
            // The terminate_user layout is reused here, so only these texts make it an
            // edit-designation prompt.
            txt_submit.setText("Edit");
            this.owner.itemOwner.adapter.fragment.headerText.setText("Edit Designation");
            this.owner.itemOwner.adapter.fragment.messageText.setText("Do you want to edit designation");
            this.owner.itemOwner.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$3$1(this, dialog));
            this.owner.itemOwner.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$2$3$2(this, dialog));
            dialog.show();
        }
    }
