/*
 * Opens a confirmation dialog for releasing a member from the row action sheet, styled with the
 * fragment's theme colours. The dialog and its views are stored on the fragment (adapter.owner)
 * and replace whatever addUserDialog held before. The save button gets ReleaseItemClickListener
 * and the cancel button gets the listener that dismisses this dialog. Nothing here closes the
 * action sheet in addDialog.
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

public class UserManagementMobileNew$GetUserAdapter$1$8 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1 parent;
    /**
     * Holds the same object as parent; both names refer to the row listener that created this one.
     */
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public UserManagementMobileNew$GetUserAdapter$1$8(UserManagementMobileNew$GetUserAdapter$1 parent) {
        this.parent = parent;
        this.itemListener = parent;
    }

    @Override
    public void onClick(View v) {
		// A new Dialog is built on each tap and overwrites the field, so only the latest
		// confirmation dialog can be dismissed through it.
		parent.adapter.owner.addUserDialog = new Dialog(parent.adapter.owner.getContext(), R.style.Theme_Dialog);
		parent.adapter.owner.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		parent.adapter.owner.addUserDialog.setContentView(R.layout.terminate_user);
        RelativeLayout layoutSecond = parent.adapter.owner.addUserDialog.findViewById(R.id.layout);
		// These go into shared fragment fields and overwrite the views of any earlier dialog.
		parent.adapter.owner.saveLayout = parent.adapter.owner.addUserDialog.findViewById(R.id.save_layout);
		parent.adapter.owner.cancelLayout = parent.adapter.owner.addUserDialog.findViewById(R.id.cancel_layout);
		parent.adapter.owner.headerText2 = parent.adapter.owner.addUserDialog.findViewById(R.id.txt_header);
		parent.adapter.owner.messageText = parent.adapter.owner.addUserDialog.findViewById(R.id.txt_terminate);
		parent.adapter.owner.saveText = parent.adapter.owner.addUserDialog.findViewById(R.id.txt_save);
		parent.adapter.owner.cancelText = parent.adapter.owner.addUserDialog.findViewById(R.id.txt_cancel);
		parent.adapter.owner.headerText2.setTypeface(Application.robotoMediumTypeface);
		parent.adapter.owner.messageText.setTypeface(Application.robotoMediumTypeface);
		parent.adapter.owner.saveText.setTypeface(Application.robotoMediumTypeface);
		parent.adapter.owner.cancelText.setTypeface(Application.robotoMediumTypeface);
		parent.adapter.owner.headerText2.setText("Release Member");
		parent.adapter.owner.messageText.setText("Do you want to Release the Member ?");
		parent.adapter.owner.saveText.setText("Release");
        RelativeLayout layout = parent.adapter.owner.addUserDialog.findViewById(R.id.add_header);
        GradientDrawable mediumDrawable;
        // Theme gradient when a theme colour is set, otherwise the default colour
        if (!KPOSTValidation.isEmpty(parent.adapter.owner.themeColors.get(0))) {
            // Needs themeColors to hold at least three entries: a left-to-right gradient from
            // index 2 to index 1 for the dialog body.
            mediumDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(parent.adapter.owner.themeColors.get(2)), Color.parseColor(parent.adapter.owner.themeColors.get(1))});
			layoutSecond.setBackgroundDrawable(mediumDrawable);
            // This one is reused for the buttons: both stops are index 1, which gives a solid
            // fill.
            mediumDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(parent.adapter.owner.themeColors.get(1)), Color.parseColor(parent.adapter.owner.themeColors.get(1))});
        } else {
            // With no theme, the body gets a solid default colour, and a separate drawable of the
            // same colour is made below for the buttons.
            mediumDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
			layoutSecond.setBackgroundDrawable(mediumDrawable);
            mediumDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
		// Both buttons share one drawable instance, so any later change to it shows on both.
		parent.adapter.owner.saveLayout.setBackgroundDrawable(mediumDrawable);
		parent.adapter.owner.cancelLayout.setBackgroundDrawable(mediumDrawable);
        // This is set after the drawable is attached, and the shared drawable still updates. It
        // rounds both buttons but not the body, whose background is a different drawable.
        mediumDrawable.setCornerRadius(30.0f);
		// The listeners receive this, which gives them the path back to adapter.owner.
		parent.adapter.owner.saveLayout.setOnClickListener(new ReleaseItemClickListener(this));
		parent.adapter.owner.cancelLayout.setOnClickListener(new UserManagementMobileNew$GetUserAdapter$1$8$2(this));
		parent.adapter.owner.addUserDialog.show();
    }
}
