/*
 * Click listener that only dismisses the fragment's current addUserDialog; it reaches the fragment
 * through the handler it was built with and sends no request.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$5$1 implements View.OnClickListener {
    public final UserManagementMobile$GetUserAdapter$1$5 handler;

    public UserManagementMobile$GetUserAdapter$1$5$1(UserManagementMobile$GetUserAdapter$1$5 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.item.adapter.fragment.addUserDialog.dismiss();
    }
}
