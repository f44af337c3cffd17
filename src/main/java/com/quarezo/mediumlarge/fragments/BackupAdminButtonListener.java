/*
 * Opens a yes/no dialog asking whether the clicked user should become a backup admin. It reuses
 * the reset-password layout and replaces its header, message and button text. It colours the
 * header area and both buttons from the fragment's theme colours. The dialog and its views are
 * stored on the shared fragment as addUserDialog and related fields. The save and cancel buttons
 * get listeners that hold this object, through which they reach the selected row's item list and
 * position.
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

public class BackupAdminButtonListener implements View.OnClickListener {

    /**
     * Gives access to the clicked row: its adapter, and through the adapter the fragment and item
     * list, plus the row position.
     */
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public BackupAdminButtonListener(UserManagementMobileNew$GetUserAdapter$1 getUserItemClickListener) {
        this.itemListener = getUserItemClickListener;

    }

    @Override
    public void onClick(View v) {

        itemListener.adapter.fragment.addUserDialog = new Dialog(itemListener.adapter.fragment.getContext(), R.style.Theme_Dialog);
        itemListener.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemListener.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);

        itemListener.adapter.fragment.saveLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        itemListener.adapter.fragment.cancelLayout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        itemListener.adapter.fragment.headerText2 = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
        itemListener.adapter.fragment.messageText = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_terminate);
        itemListener.adapter.fragment.saveText = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.txt_save);

        itemListener.adapter.fragment.headerText2.setText("Backup Admin");
        itemListener.adapter.fragment.messageText.setText("Do you want to make this User as backup admin");
        itemListener.adapter.fragment.saveText.setText("Save");

        RelativeLayout layout = itemListener.adapter.fragment.addUserDialog.findViewById(R.id.layout);

        GradientDrawable gd, gd1;
        // With a non-empty first theme entry, the header gets a left-to-right gradient from the
        // third entry to the second, and the buttons get a flat fill of the second entry.
        // Otherwise both use one fixed colour. The themed branch needs at least three entries.
        if (!KPOSTValidation.isEmpty(itemListener.adapter.fragment.themeColors.get(0))) {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(2)),
                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))
            });

            gd1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(1)),
                    Color.parseColor(itemListener.adapter.fragment.themeColors.get(1))
            });
            layout.setBackgroundDrawable(gd);
        } else {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"),
                    Color.parseColor("#537da3")
            });

            gd1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"),
                    Color.parseColor("#537da3")
            });
            layout.setBackgroundDrawable(gd);
        }

        // Both buttons share the single gd1 drawable, so setting the corner radius on the next
        // lines rounds both buttons, even though the radius is set after the drawable is attached.
        itemListener.adapter.fragment.saveLayout.setBackgroundDrawable(gd1);
        itemListener.adapter.fragment.cancelLayout.setBackgroundDrawable(gd1);
        gd1.setCornerRadius(30);

        // The save listener sends the request and the cancel listener only closes the dialog. Both
        // hold this object to reach the row.
        itemListener.adapter.fragment.saveLayout.setOnClickListener(new BackupAdminConfirmListener(this));
        itemListener.adapter.fragment.cancelLayout.setOnClickListener(new BackupAdminCancelListener(this));

        // The dialog opens on top of the detail dialog, which stays open until a reply arrives.
        itemListener.adapter.fragment.addUserDialog.show();

    }
}
