/*
 * Shows a confirmation dialog for removing the row's admin as backup admin, opened from the action
 * sheet's sub-admin icon. It reuses the reset_password_employee layout with its texts replaced and
 * stores the dialog in fragment.addUserDialog. It colours the dialog from the shared theme list,
 * wires Remove to the request sender and wires Cancel to the dismiss listener. Both listeners
 * receive this object and reach the row through its itemListener.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

public class UserManagementMobile$AdminSubAdminAdapter$1$4 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1 itemListener;

    public UserManagementMobile$AdminSubAdminAdapter$1$4(UserManagementMobile$AdminSubAdminAdapter$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(final View view) {
        GradientDrawable gradient;
        // Replaces any earlier dialog held in addUserDialog. The cancel listener and the response
        // handler dismiss whatever this field holds when they run.
        this.itemListener.adapter.fragment.addUserDialog = new Dialog(this.itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        this.itemListener.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.itemListener.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);
        final LinearLayout enterOK = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        final LinearLayout enterCancel = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        final TextView header = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
        final TextView txt_reset = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_terminate);
        final TextView txt_enter_ok = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_save);
        final RelativeLayout layout = this.itemListener.adapter.fragment.addUserDialog.findViewById(R.id.layout);
        txt_enter_ok.setText("Remove");
        header.setText("Remove Sub Admin");
        txt_reset.setText("Do you want to remove Backup admin");
        // themeColors was set by the row listener when the action sheet opened. Entry 0 only
        // decides; the header gets a gradient from entry 2 to entry 1 and both buttons a flat
        // entry 1.
        if (!KPOSTValidation.isEmpty(this.itemListener.adapter.fragment.themeColors.get(0))) {
            layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(2)), Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)) }));
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)), Color.parseColor(this.itemListener.adapter.fragment.themeColors.get(1)) });
        }
        else {
            // Without a theme, the header and buttons share one fallback colour.
            layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") }));
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#537da3"), Color.parseColor("#537da3") });
        }
        enterOK.setBackgroundDrawable(gradient);
        enterCancel.setBackgroundDrawable(gradient);
        // Passing this lets each button listener reach the adapter, fragment and position.
        enterOK.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$4$1(this));
        enterCancel.setOnClickListener(new UserManagementMobile$AdminSubAdminAdapter$1$4$2(this));
        this.itemListener.adapter.fragment.addUserDialog.show();
    }
}
