/*
 * Click handler that builds and shows a yes/no prompt asking whether to edit the designation. It
 * inflates terminate_user into a new untitled Dialog and stores the prompt's buttons and texts in
 * the fragment's shared fields. It colours them from the fragment's themeColors and wires the two
 * buttons to the confirm and cancel listeners, which receive this object and the dialog.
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
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$3 implements View.OnClickListener {
	    public final EditUserClickListener rowHolder;
	    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$3(EditUserClickListener rowHolder)
	    {
	        super();
	        this.rowHolder = rowHolder;
	    }

	    public void onClick(View v) {
	        // A fresh Dialog is made on each click, so the fragment fields set below always point
	        // at the views of the most recently opened prompt.
	        Dialog dialog = new Dialog(rowHolder.adapterRow.adapter.fragment.getContext(), R.style.Theme_Dialog);
           
            // requestWindowFeature must come before setContentView, because Android throws if a
            // window feature is requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.terminate_user);
            rowHolder.adapterRow.adapter.fragment.saveLayout = ((LinearLayout)dialog.findViewById(R.id.save_layout));
            rowHolder.adapterRow.adapter.fragment.cancelLayout = ((LinearLayout)dialog.findViewById(R.id.cancel_layout));
            rowHolder.adapterRow.adapter.fragment.headerText2 = ((TextView)dialog.findViewById(R.id.txt_header));
            rowHolder.adapterRow.adapter.fragment.messageText = ((TextView)dialog.findViewById(R.id.txt_terminate));
            TextView saveText = ((TextView)dialog.findViewById(R.id.txt_save));
            TextView cancelText = ((TextView)dialog.findViewById(R.id.txt_cancel));
            RelativeLayout header = ((RelativeLayout)dialog.findViewById(R.id.layout));
            rowHolder.adapterRow.adapter.fragment.headerText2.setTypeface(Application.robotoMediumTypeface);
            rowHolder.adapterRow.adapter.fragment.messageText.setTypeface(Application.robotoMediumTypeface);
            saveText.setTypeface(Application.robotoMediumTypeface);
            cancelText.setTypeface(Application.robotoMediumTypeface);
            GradientDrawable gradButton = null;
            // The branch is chosen by whether entry 0 of themeColors is empty, while the colours
            // themselves come from entries 1 and 2; Color.parseColor throws
            // IllegalArgumentException on text it cannot read.
            if (!KPOSTValidation.isEmpty(rowHolder.adapterRow.adapter.fragment.themeColors.get(0))) {
            	 // The header gradient runs left to right from themeColors entry 2 to entry 1, and
            	 // the buttons get a flat gradient with entry 1 at both ends.
            	 header.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            	            new int[]{Color.parseColor(rowHolder.adapterRow.adapter.fragment.themeColors.get(2)), Color.parseColor(this.rowHolder.adapterRow.adapter.fragment.themeColors.get(1))}));
            	     gradButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            	            new int[]{Color.parseColor(this.rowHolder.adapterRow.adapter.fragment.themeColors.get(1)), Color.parseColor(rowHolder.adapterRow.adapter.fragment.themeColors.get(1))});
            	     this.rowHolder.adapterRow.adapter.fragment.saveLayout.setBackground(gradButton);
            	     this.rowHolder.adapterRow.adapter.fragment.cancelLayout.setBackground(gradButton);
               }
            else {
            	 // Without theme colours, the header and both buttons use the same fixed colour at
            	 // both gradient ends, so they appear flat; setBackgroundDrawable is the older
            	 // form of setBackground.
            	 header.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        	            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
                gradButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        	            new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        	    this.rowHolder.adapterRow.adapter.fragment.saveLayout.setBackgroundDrawable(gradButton);
                this.rowHolder.adapterRow.adapter.fragment.cancelLayout.setBackgroundDrawable(gradButton);
            }
            // gradButton is one drawable object shared by saveLayout and cancelLayout, so this
            // single 30-pixel corner radius rounds both buttons, even though it is set after they
            // took it as background.
            gradButton.setCornerRadius(30f);
            saveText.setText("Edit");
            rowHolder.adapterRow.adapter.fragment.headerText2.setText("Edit Designation");
            rowHolder.adapterRow.adapter.fragment.messageText.setText("Do you want to edit designation");
            // The listeners go on the layouts, not on saveText and cancelText, so the whole button
            // area takes taps; each listener gets this object to reach the fragment and the dialog
            // to close it.
            rowHolder.adapterRow.adapter.fragment.saveLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$3$1(this, dialog));
            rowHolder.adapterRow.adapter.fragment.cancelLayout.setOnClickListener(new UserManagementMobileNew$AdminSubAdminAdapter$1$1$3$2(this, dialog));
        dialog.show();
	    }
	}
