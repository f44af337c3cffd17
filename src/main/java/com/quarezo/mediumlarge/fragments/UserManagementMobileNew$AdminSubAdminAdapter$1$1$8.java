/*
 * Text watcher for the alternate mobile number that sets the fragment's alternate-number flag and
 * error text while alternateMobileField has focus. Before each change it loads the row's stored
 * alternate number into the shared lastLoginId. On each change it checks the counted length, then
 * compares the text with lastLoginId and the row's number to accept, validate or reject it.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quarezo.mediumlarge.utils.KPOSTValidation;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$8 implements  TextWatcher {
		public final EditUserClickListener rowHolder;
		public UserManagementMobileNew$AdminSubAdminAdapter$1$1$8(EditUserClickListener rowHolder)
	    {
			this.rowHolder = rowHolder;
	    }

	    @Override
	    public void afterTextChanged(Editable s) {

	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start,
	                                  int count, int after) {
	       
	        // If the row has no alternate number, lastLoginId keeps whatever value it held before,
	        // for example one written by the mobile-number watcher.
	        if(!KPOSTValidation.isEmpty(rowHolder.adapterRow.adapter.displayList.get(rowHolder.adapterRow.position).getUserAlternateNo()))
	        {
	        	rowHolder.adapterRow.adapter.fragment.lastLoginId = rowHolder.adapterRow.adapter.displayList.get(rowHolder.adapterRow.position).getUserAlternateNo().toString();
	        }
	        
	    }

	    public void onTextChanged(CharSequence s, int start, int before,
	                              int count) {

	    	       // Changes made while the field lacks focus, such as text set from code, leave
	    	       // the flag and the error untouched.
	    	       if(rowHolder.adapterRow.adapter.fragment.alternateMobileField.hasFocus()){
	       	         if(TextHelper.trimmedLength(s)<10){
	       	    		UserManagementMobileNew.setUserAlternateMobile(rowHolder.adapterRow.adapter.fragment,false);
	       	    		rowHolder.adapterRow.adapter.fragment.alternateMobileField.setError("Enter max character");
	       	    		
	       	    		}else{  
	       	    				// Text equal to lastLoginId, other than the row's own alternate
	       	    				// number, is rejected as already existing and clears the flag. A
	       	    				// different number of 10 or more counted characters sets the flag,
	       	    				// shows the validation text and runs
	       	    				// checkAlternateMobileValidation.
	       	    				if(!rowHolder.adapterRow.adapter.fragment.lastLoginId.equals(s.toString())) {
	       	    				        UserManagementMobileNew.setUserAlternateMobile(rowHolder.adapterRow.adapter.fragment,true);
	       	    						rowHolder.adapterRow.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
	       	    						UserManagementMobileNew.checkAlternateMobileValidation(rowHolder.adapterRow.adapter.fragment);
	       	    				}else if(s.toString().equals(String.valueOf(rowHolder.adapterRow.adapter.displayList.get(rowHolder.adapterRow.position).getUserAlternateNo()))){
	       	    					// This branch is reached when the text matches lastLoginId and
	       	    					// also the row's stored number, meaning the number already on
	       	    					// record was typed back, so the error is cleared and the flag
	       	    					// is set true.
	       	    					rowHolder.adapterRow.adapter.fragment.alternateMobileField.setError(null);
	       	    					UserManagementMobileNew.setUserAlternateMobile(rowHolder.adapterRow.adapter.fragment,true);
	       	    				}else{
	       	    					rowHolder.adapterRow.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
	       	    					UserManagementMobileNew.setUserAlternateMobile(rowHolder.adapterRow.adapter.fragment,false);
	       	    				}
	       	    			}
	    	}
	      }
	}
