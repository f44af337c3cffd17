/*
 * Closes the dialog currently stored in the fragment's addUserDialog field when tapped.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

// Cancel listener: closes the dialog
public class UserManagementMobileNew$GetUserAdapter$1$5$2  implements View.OnClickListener {

    public final UserManagementMobileNew$GetUserAdapter$1$5 parent;

    public UserManagementMobileNew$GetUserAdapter$1$5$2(UserManagementMobileNew$GetUserAdapter$1$5 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The field is shared, so this closes whichever dialog was stored there last, such as the
        // terminate dialog.
        parent.itemListener.adapter.fragment.addUserDialog.dismiss();
    }
}
