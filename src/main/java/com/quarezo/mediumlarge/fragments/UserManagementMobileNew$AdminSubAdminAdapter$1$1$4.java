/*
 * Text watcher for the designation input. It sets the fragment's designation flag true once the
 * trimmed text has at least three characters, and false, with an error on the field, below that.
 */
package com.quarezo.mediumlarge.fragments;

import android.text.Editable;
import android.text.TextWatcher;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$4 implements  TextWatcher {
		public final EditUserClickListener rowHolder;
		public UserManagementMobileNew$AdminSubAdminAdapter$1$1$4(EditUserClickListener rowHolder)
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
	    	// The length is taken from companyDesignationInput itself via String.trim, not from s.
	    	// For example, "  ab " trims to "ab", length 2, so the flag goes false.
	    	if(rowHolder.adapterRow.adapter.fragment.companyDesignationInput.getText().toString().trim().length()<3){
	    		UserManagementMobileNew.setUserDesignation(rowHolder.adapterRow.adapter.fragment,false);
	    		rowHolder.adapterRow.adapter.fragment.companyDesignationInput.setError("Enter max character");
	    		}else{
	    			UserManagementMobileNew.setUserDesignation(rowHolder.adapterRow.adapter.fragment,true);
	    		}
	    }
	}
