/*
 * Click handler that closes two dialogs at once: the Dialog it was built with and the fragment's
 * addDialog, reached through the rowHolder chain. Nothing else in the fragment changes.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$11 implements View.OnClickListener
    {
		public final EditUserClickListener rowHolder;
		public final Dialog dialog;
        public UserManagementMobileNew$AdminSubAdminAdapter$1$1$11(EditUserClickListener rowHolder, Dialog dialog)
        {
            super();
           this.rowHolder = rowHolder;
           this.dialog = dialog;
        }

        public void onClick(View v)
        {
        	dialog.dismiss();
        	rowHolder.adapterRow.adapter.fragment.addDialog.dismiss();
           
        }
    }
