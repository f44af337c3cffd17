/*
 * Opens the reset-password dialog for the member row chosen through outer. The dialog is stored in
 * the fragment's addUserDialog, which ResetPasswordCancelClickListener, ResetPasswordCallback and
 * MemberIconDismissClickListener dismiss. The save and cancel views overwrite the same fragment
 * fields the edit dialog uses. Header and buttons take the fragment's theme colors or a fixed
 * fallback, and the submit and cancel listeners are wired before the dialog is shown.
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

public class ResetPasswordClickListener implements View.OnClickListener {

    public final AdminDialogClickListener outer;

    public ResetPasswordClickListener(AdminDialogClickListener adminSubAdminItemListener) {
        outer = adminSubAdminItemListener;
    }

    @Override
    public void onClick(View view) {
        // Each click replaces addUserDialog, so later dismiss calls close only the newest reset
        // dialog.
        outer.adapter.fragment.addUserDialog = new Dialog(outer.adapter.fragment.getContext(), R.style.Theme_Dialog);
        // FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
        outer.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outer.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);

        outer.adapter.fragment.saveLayout = outer.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        outer.adapter.fragment.cancelLayout = outer.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);

        // In this layout the header uses the id R.id.layout, not add_header.
        RelativeLayout addHeader = outer.adapter.fragment.addUserDialog.findViewById(R.id.layout);

        GradientDrawable drawable;
        GradientDrawable buttonDrawable;
        // As in the edit dialog, only index 0 is checked for emptiness while indices 1 and 2 are
        // parsed, so themeColors needs three entries that Color.parseColor accepts. The header
        // fades from index 2 to index 1, and the buttons are a flat index 1.
        if (!KPOSTValidation.isEmpty(outer.adapter.fragment.themeColors.get(0))) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(outer.adapter.fragment.themeColors.get(2)), Color.parseColor(outer.adapter.fragment.themeColors.get(1))});
            buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(outer.adapter.fragment.themeColors.get(1)), Color.parseColor(outer.adapter.fragment.themeColors.get(1))});
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            buttonDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }

        addHeader.setBackgroundDrawable(drawable);
        outer.adapter.fragment.saveLayout.setBackgroundDrawable(buttonDrawable);
        outer.adapter.fragment.cancelLayout.setBackgroundDrawable(buttonDrawable);
        // The shared button drawable is rounded after assignment, and the rounding still applies
        // to both views.
        buttonDrawable.setCornerRadius(30);

        // Both listeners get this listener so they can reach the row and the fragment through
        // outer.outer.
        outer.adapter.fragment.saveLayout.setOnClickListener(new ResetPasswordSubmitClickListener(this));
        outer.adapter.fragment.cancelLayout.setOnClickListener(new ResetPasswordCancelClickListener(this));
        outer.adapter.fragment.addUserDialog.show();
    }

}
