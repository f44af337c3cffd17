/*
 * Opens the reset-password confirmation dialog for one member row. It inflates the dialog into the
 * fragment's addUserDialog field, keeps the button layouts in fragment fields and colours them
 * from the theme. It then attaches the confirm listener, which sends the request, and the cancel
 * listener, which dismisses the dialog. Unlike the terminate dialog, it sets no text or typefaces
 * and leaves the layout's own wording.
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

public class UserManagementMobile$GetUserAdapter$1$4 implements View.OnClickListener {
    public final UserManagementMobile$GetUserAdapter$1 item;

    public UserManagementMobile$GetUserAdapter$1$4(UserManagementMobile$GetUserAdapter$1 item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The dialog replaces any earlier one in the shared field, and the response callback later
        // dismisses it through this same field.
        item.adapter.fragment.addUserDialog = new Dialog(item.adapter.fragment.getContext(), R.style.Theme_Dialog);
        item.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        item.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);
        item.adapter.fragment.saveLayout = item.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        item.adapter.fragment.cancelLayout = item.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        RelativeLayout layout = item.adapter.fragment.addUserDialog.findViewById(R.id.layout);
        // Theme colours when set, otherwise the default blue
        GradientDrawable savePressed;
        // With a non-empty first theme entry, entries 1 and 2 must also exist and parse as
        // colours; otherwise the fixed blue is used for the panel and buttons alike.
        if (!(KPOSTValidation.isEmpty(item.adapter.fragment.themeColors.get(0)))) {
            savePressed = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(item.adapter.fragment.themeColors.get(2)),
                    Color.parseColor(item.adapter.fragment.themeColors.get(1))});
            layout.setBackgroundDrawable(savePressed);
            savePressed = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(item.adapter.fragment.themeColors.get(1)),
                    Color.parseColor(item.adapter.fragment.themeColors.get(1))});
        } else {
            savePressed = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"),
                    Color.parseColor("#537da3")});
            layout.setBackgroundDrawable(savePressed);
            savePressed = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"),
                    Color.parseColor("#537da3")});
        }
        // Both buttons share one drawable, so the corner radius set next rounds them both.
        item.adapter.fragment.saveLayout.setBackgroundDrawable(savePressed);
        item.adapter.fragment.cancelLayout.setBackgroundDrawable(savePressed);
        savePressed.setCornerRadius(30f);

        item.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$4$1(this));

        item.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$4$2(this));
        item.adapter.fragment.addUserDialog.show();
    }
}
