/*
 * Cancel action for the edit-designation prompt: it passes false to setChangeDesignation for the
 * fragment and closes the prompt, leaving companyDesignationInput in whatever enabled or focus
 * state it had.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$3$2 implements View.OnClickListener {
	    public final UserManagementMobileNew$AdminSubAdminAdapter$1$1$3  editClick;public final Dialog dialog;
	    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$3$2(UserManagementMobileNew$AdminSubAdminAdapter$1$1$3 editClick, Dialog dialog)
	    {
	        super();
	       this.editClick = editClick;
	       this.dialog = dialog;
	    }

	    public void onClick(View v)
	    {
	        UserManagementMobileNew.setChangeDesignation(editClick.rowHolder.adapterRow.adapter.fragment,false);
	    	dialog.dismiss();
	    }
	}
