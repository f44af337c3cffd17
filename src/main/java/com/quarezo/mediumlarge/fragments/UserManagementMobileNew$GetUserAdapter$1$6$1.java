/*
 * Closes the history dialog from its close icon. It dismisses whatever Dialog the fragment's
 * addUserDialog field holds at click time, reaching it through the host listener.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$6$1 implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1$6 host;

    public UserManagementMobileNew$GetUserAdapter$1$6$1(UserManagementMobileNew$GetUserAdapter$1$6 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.itemListener.adapter.fragment.addUserDialog.dismiss();
    }
}
