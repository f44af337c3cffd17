/*
 * Text watcher for the first name that sets the fragment's first-name flag from
 * TextHelper.trimmedLength of the new text, with 3 as the smallest passing value.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$5 implements  TextWatcher {
		public final EditUserClickListener rowHolder;
		public UserManagementMobileNew$AdminSubAdminAdapter$1$1$5(EditUserClickListener rowHolder)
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

	    public void onTextChanged(CharSequence s, int start, int before,
	                              int count) {
	    	// Example: "Al" gives 2, so the flag is false and firstNameField gets an error; "Ali"
	    	// gives 3 and sets the flag true.
	    	if(TextHelper.trimmedLength(s)<3){
	    		UserManagementMobileNew.setUserFirstname(rowHolder.adapterRow.adapter.fragment,false);
	    		rowHolder.adapterRow.adapter.fragment.firstNameField.setError("Enter max character");
	    		}else{
	    			UserManagementMobileNew.setUserFirstname(rowHolder.adapterRow.adapter.fragment,true);
	    		}
	    }
	}
