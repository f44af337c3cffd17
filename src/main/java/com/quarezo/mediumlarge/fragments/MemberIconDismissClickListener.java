/*
 * Dismisses the fragment's addUserDialog, reached through outer.outer.adapter.fragment, when the
 * attached view is clicked.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class MemberIconDismissClickListener implements View.OnClickListener {

    public final UserManagementMobileNew$AdminSubAdminAdapter$1$3 outer;

    public MemberIconDismissClickListener(UserManagementMobileNew$AdminSubAdminAdapter$1$3 memberIconDialogListener) {
        outer = memberIconDialogListener;
    }

    @Override
    public void onClick(View v) {
        outer.outer.adapter.fragment.addUserDialog.dismiss();
    }

}
