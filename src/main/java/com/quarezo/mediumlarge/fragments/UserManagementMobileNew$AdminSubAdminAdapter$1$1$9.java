/*
 * Click handler for the gender field that swaps the text field for the spinner and records the
 * switch in the fragment; it holds only the row listener it reaches the fragment through.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$9 implements View.OnClickListener {
	    public final EditUserClickListener rowHolder;
	    public UserManagementMobileNew$AdminSubAdminAdapter$1$1$9 (EditUserClickListener rowHolder)
	    {
	        super();
	        this.rowHolder = rowHolder;
	    }

	    /**
	     * Shows the gender spinner, empties genderField and then sets the fragment's spinner flag to
	     * true.
	     */
	    @Override
	    public void onClick(View v) {
	        rowHolder.adapterRow.adapter.fragment.genderSpinner.setVisibility(View.VISIBLE);
	        rowHolder.adapterRow.adapter.fragment.genderField.setText("");
	        UserManagementMobileNew.setSpinnerValue(rowHolder.adapterRow.adapter.fragment,true);
	    }
	}
