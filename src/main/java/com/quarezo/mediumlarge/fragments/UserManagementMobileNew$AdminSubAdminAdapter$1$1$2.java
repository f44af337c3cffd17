/*
 * Click handler that closes the current dialog and the fragment's addDialog. It then switches the
 * fragment from its user lists to the contact view and starts loading contacts.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

	public class UserManagementMobileNew$AdminSubAdminAdapter$1$1$2 implements View.OnClickListener
    {
		public final EditUserClickListener rowHolder;
		public final Dialog dialog;
        public UserManagementMobileNew$AdminSubAdminAdapter$1$1$2(EditUserClickListener rowHolder, Dialog dialog)
        {
            super();
           this.rowHolder = rowHolder;
           this.dialog = dialog;
        }

        public void onClick(View v)
        {
        	dialog.dismiss();
        	rowHolder.adapterRow.adapter.fragment.addDialog.dismiss();
            // The contact list and search bar become visible, while userList and adminSubAdminList
            // go GONE, so only the contact view takes space in the layout.
            UserManagementMobileNew.getMobileContactList(rowHolder.adapterRow.adapter.fragment).setVisibility(View.VISIBLE);
            rowHolder.adapterRow.adapter.fragment.searchLayout.setVisibility(View.VISIBLE);
            rowHolder.adapterRow.adapter.fragment.userList.setVisibility(View.GONE);
            rowHolder.adapterRow.adapter.fragment.adminSubAdminList.setVisibility(View.GONE);
            UserManagementMobileNew.loadContacts(rowHolder.adapterRow.adapter.fragment);
            rowHolder.adapterRow.adapter.fragment.reloadIcon.setVisibility(View.GONE);
        }
    }
