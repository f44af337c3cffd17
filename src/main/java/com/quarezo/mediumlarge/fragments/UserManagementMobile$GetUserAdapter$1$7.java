/*
 * Closes the company list dialog when this button is tapped.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$7
	implements android.view.View.OnClickListener
{
	public final UserManagementMobile$GetUserAdapter$1 parent;

	public UserManagementMobile$GetUserAdapter$1$7(UserManagementMobile$GetUserAdapter$1 parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(View view)
	{
		// Uses cancel rather than dismiss, so any cancel listener on that dialog fires.
		parent.adapter.fragment.companyListDialog.cancel();
	}
}
