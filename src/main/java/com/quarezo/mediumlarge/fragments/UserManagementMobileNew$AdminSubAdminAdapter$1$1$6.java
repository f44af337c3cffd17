/*
 * Text watcher for the last name that tells the fragment, through setUserLastname, whether the new
 * text has any counted characters; only onTextChanged does work.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$6 implements  TextWatcher {
		public final EditUserClickListener rowHolder;
		public UserManagementMobileNew$AdminSubAdminAdapter$1$1$6(EditUserClickListener rowHolder)
	    {
			this.rowHolder = rowHolder;
	    }

	    @Override
	    public void afterTextChanged(Editable s) {

	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start,
	                                  int count, int after) {
	    }

	    /**
	     * The last name only has to be non-blank. When TextHelper.trimmedLength(s) is 0, the flag
	     * is cleared and the error is set on lastNameInput.
	     */
	    public void onTextChanged(CharSequence s, int start, int before,
	                              int count) {
	    	if(TextHelper.trimmedLength(s)<1){
	    		UserManagementMobileNew.setUserLastname(rowHolder.adapterRow.adapter.fragment,false);
	    		rowHolder.adapterRow.adapter.fragment.lastNameInput.setError("Enter max character");
	    		}else{
	    			// Example: typing "A" gives a counted length of 1, which is not below 1, so
	    			// this branch passes true to setUserLastname.
	    			UserManagementMobileNew.setUserLastname(rowHolder.adapterRow.adapter.fragment,true);
	    		}
	    }
	}
