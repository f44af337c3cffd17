/*
 * Confirm action for the edit-designation prompt: it closes the prompt, unlocks
 * companyDesignationInput for typing and passes true to setChangeDesignation for the fragment.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$3$1 implements View.OnClickListener {
	    public final UserManagementMobileNew$AdminSubAdminAdapter$1$1$3 editClick;
	    public final Dialog dialog;
	    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$3$1(UserManagementMobileNew$AdminSubAdminAdapter$1$1$3 editClick, Dialog dialog)
	    {
	        super();
	       this.editClick = editClick;
	       this.dialog = dialog;
	    }

	    public void onClick(View v)
	    {
	    	dialog.dismiss();
	    	editClick.rowHolder.adapterRow.adapter.fragment. companyDesignationInput.setEnabled(true);
	    	editClick.rowHolder.adapterRow.adapter.fragment.companyDesignationInput.setCursorVisible(true);
	    	// Both setFocusable and setFocusableInTouchMode are needed for a tap on a touch screen
	    	// to give the field focus; setEnabled alone does not do that.
	    	editClick.rowHolder.adapterRow.adapter.fragment.companyDesignationInput.setFocusable(true);
	    	editClick.rowHolder.adapterRow.adapter.fragment.companyDesignationInput.setFocusableInTouchMode(true);
	    	UserManagementMobileNew.setChangeDesignation(editClick.rowHolder.adapterRow.adapter.fragment,true);
	       
	    }
	}
