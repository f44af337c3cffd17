/*
 * Text watcher for the mobile number. It checks the counted length on every change and asks the
 * fragment to validate the number only when it differs from the row's stored mobile.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$7 implements  TextWatcher {
		public final EditUserClickListener rowHolder;
		public UserManagementMobileNew$AdminSubAdminAdapter$1$1$7(EditUserClickListener rowHolder)
	    {
			this.rowHolder = rowHolder;
	    }

	    @Override
	    public void afterTextChanged(Editable s) {

	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start,
	                                  int count, int after) {
	       
	        // This runs before each change, so lastLoginId holds the mobile of the display-list
	        // entry at this row's position when onTextChanged compares against it; the
	        // alternate-number watcher also writes this shared fragment field.
	        rowHolder.adapterRow.adapter.fragment.lastLoginId = rowHolder.adapterRow.adapter.displayList.get(rowHolder.adapterRow.position).getUserMobile().toString();
	    }

	    public void onTextChanged(CharSequence s, int start, int before,
	                              int count) {

	        if(TextHelper.trimmedLength(s)<10){
	    		UserManagementMobileNew.setUserMobilenumber(rowHolder.adapterRow.adapter.fragment,false);
	    		rowHolder.adapterRow.adapter.fragment.mobileNumberInput.setError("Enter max character");
	    		
	    		}else{
	    			UserManagementMobileNew.setUserMobilenumber(rowHolder.adapterRow.adapter.fragment,true);
	    			 // Text equal to the row's own number skips checkMobileValidation; with fewer
	    			 // than 10 counted characters, neither the comparison nor the check runs.
	    			 if(!rowHolder.adapterRow.adapter.fragment.lastLoginId.equals(s.toString())) {
	    				 UserManagementMobileNew.checkMobileValidation(rowHolder.adapterRow.adapter.fragment);
	    			 }
	    		}
	    }
	}
