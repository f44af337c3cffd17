/*
 * Opens the terminate or delete confirmation dialog for one member row. It inflates the dialog,
 * stores the dialog and its views in fields of the owning fragment, sets the wording by office
 * type, colours the panel and buttons from the fragment's theme, and attaches the confirm and
 * cancel listeners. Those listeners later reach the same fragment fields through this handler.
 * Because the dialog lives in a shared fragment field, opening another dialog replaces the
 * reference those listeners dismiss.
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

public class UserManagementMobile$GetUserAdapter$1$3 implements View.OnClickListener {
    public final UserManagementMobile$GetUserAdapter$1 item;

    public UserManagementMobile$GetUserAdapter$1$3(UserManagementMobile$GetUserAdapter$1 item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The layout is set before any findViewById call, since every view below is looked up
        // inside it.
        item.adapter.fragment.addUserDialog = new Dialog(item.adapter.fragment.getContext(), R.style.Theme_Dialog);
        item.adapter.fragment.addUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        item.adapter.fragment.addUserDialog.setContentView(R.layout.terminate_user);
        RelativeLayout layout = item.adapter.fragment.addUserDialog.findViewById(R.id.layout);
        item.adapter.fragment.saveLayout = item.adapter.fragment.addUserDialog.findViewById(R.id.save_layout);
        item.adapter.fragment.cancelLayout = item.adapter.fragment.addUserDialog.findViewById(R.id.cancel_layout);
        item.adapter.fragment.headerText = item.adapter.fragment.addUserDialog.findViewById(R.id.txt_header);
        item.adapter.fragment.messageText = item.adapter.fragment.addUserDialog.findViewById(R.id.txt_terminate);
        item.adapter.fragment.saveText = item.adapter.fragment.addUserDialog.findViewById(R.id.txt_save);
        item.adapter.fragment.cancelText = item.adapter.fragment.addUserDialog.findViewById(R.id.txt_cancel);

        item.adapter.fragment.headerText.setTypeface(Application.robotoMediumTypeface);
        item.adapter.fragment.messageText.setTypeface(Application.robotoMediumTypeface);
        item.adapter.fragment.saveText.setTypeface(Application.robotoMediumTypeface);
        item.adapter.fragment.cancelText.setTypeface(Application.robotoMediumTypeface);

        // The match ignores case, so an office type of "company" or "COMPANY" also gets the
        // terminate wording; any other value, including an empty one, gets the delete wording.
        boolean success = Application.loginInfo.getofficeType().equalsIgnoreCase("Company");

        if (success) {
            item.adapter.fragment. headerText.setText("Terminate Employee");
            item.adapter.fragment.messageText.setText("Do you want to terminate the employee");
            item.adapter.fragment.saveText.setText("Terminate");
        } else {
            item.adapter.fragment. headerText.setText("Delete Member");
            item.adapter.fragment.messageText.setText("Do you want to delete the member");
            item.adapter.fragment.saveText.setText("Delete");
        }
        // Theme colours when set, otherwise the default blue
        GradientDrawable savePressed;
        // Only index 0 is checked, yet indexes 1 and 2 are read. A non-empty first entry therefore
        // requires at least three entries, each a colour string that Color.parseColor accepts, or
        // this throws.
        if (!(KPOSTValidation.isEmpty(item.adapter.fragment.themeColors.get(0)))) {
            // The panel gets a left-to-right gradient from entry 2 to entry 1; the buttons then
            // get a solid fill of entry 1.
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
        // One drawable instance is set on both buttons, so the 30-pixel corner radius applied just
        // after shows on both.
        item.adapter.fragment.saveLayout.setBackgroundDrawable(savePressed);
        item.adapter.fragment.cancelLayout.setBackgroundDrawable(savePressed);
        savePressed.setCornerRadius(30f);
        item.adapter.fragment.  saveLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$3$1(this));

        item.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobile$GetUserAdapter$1$3$2(this));
        item.adapter.fragment.addUserDialog.show();
    }
}
