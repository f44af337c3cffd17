/*
 * Builds the confirmation dialog on the reset_password_employee layout and replaces its header,
 * message and button texts. It colours the title bar and both buttons from fragment.themeColors,
 * or from a fixed fallback when entry 0 is empty. It then attaches the confirm handler ($1$4$1)
 * and the cancel handler ($1$4$2) and shows the dialog.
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

/**
 * Opens a confirmation dialog for removing the backup admin of the row at position. It is
 * stored in fragment.addUserDialog, which the cancel and success handlers dismiss.
 */
public class UserManagementMobileNew$AdminSubAdminAdapter$1$4
   implements View.OnClickListener
{

    /**
     * Supplies the adapter, and through it the fragment, plus the row position that the confirm
     * handler later reads from adminList.
     */
    public final AdminDialogClickListener outer;

    @Override
    public void onClick(View view)
    {
        // Replaces whatever addUserDialog held, so the cancel and success paths dismiss this
        // confirmation, not a history dialog opened earlier.
        outer.adapter.fragment.addUserDialog = new Dialog(outer.adapter.fragment.getContext(), R.style.Theme_Dialog);
        outer.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outer.adapter.fragment.addUserDialog.setContentView(R.layout.reset_password_employee);
        LinearLayout saveLayout = outer.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        LinearLayout cancelLayout = outer.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        TextView headerText = outer.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
        TextView messageText = outer.adapter.fragment.addUserDialog.findViewById(R.id.txt_terminate);
        TextView saveText = outer.adapter.fragment.addUserDialog.findViewById(R.id.txt_save);
        RelativeLayout titleLayout = outer.adapter.fragment.addUserDialog.findViewById(R.id.layout);
        saveText.setText("Remove");
        headerText.setText("Remove Sub Admin");
        messageText.setText("Do you want to remove Backup admin");
        // one drawable is shared by both buttons
        GradientDrawable drawable;
        // The fallback is chosen when entry 0 is empty; a non-empty entry 0 requires entries 1 and
        // 2 to be strings Color.parseColor accepts, since no try surrounds this.
        if(KPOSTValidation.isEmpty(outer.adapter.fragment.themeColors.get(0)))
        {
            titleLayout.setBackgroundDrawable(new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor("#537da3"), Color.parseColor("#537da3")
            }));
            drawable = new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor("#537da3"), Color.parseColor("#537da3")
            });
        } else
        {
            // Title bar fades from entry 2 on the left to entry 1 on the right, while the buttons
            // below are solid entry 1.
            titleLayout.setBackgroundDrawable(new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor(outer.adapter.fragment.themeColors.get(2)), Color.parseColor(outer.adapter.fragment.themeColors.get(1))
            }));
            drawable = new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor(outer.adapter.fragment.themeColors.get(1)), Color.parseColor(outer.adapter.fragment.themeColors.get(1))
            });
        }
        saveLayout.setBackgroundDrawable(drawable);
        cancelLayout.setBackgroundDrawable(drawable);
        // Both handlers take this listener so they can reach position and the fragment through
        // the outer chain.
        saveLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$4$1(this));
        cancelLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$4$2(this));
        // Shown only after both listeners are attached, so the buttons respond as soon as the
        // dialog appears.
        outer.adapter.fragment.addUserDialog.show();
    }

    /**
     * outer must be non-null, because onClick and both child handlers reach the fragment through
     * it.
     */
    public UserManagementMobileNew$AdminSubAdminAdapter$1$4(AdminDialogClickListener outer)
    {
        this.outer = outer;
    }
}
