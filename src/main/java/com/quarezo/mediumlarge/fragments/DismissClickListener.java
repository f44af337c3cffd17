/*
 * Closes the fragment's addUserDialog when the bound view is clicked, reaching the fragment
 * through actionListener.itemListener.adapter; that dialog must be non-null at click time.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1$3 actionListener;

    public DismissClickListener(UserManagementMobileNew$GetUserAdapter$1$3 actionListener) {
        this.actionListener = actionListener;
    }


    @Override
    public void onClick(View v) {
        actionListener.itemListener.adapter.fragment.addUserDialog.dismiss();
    }
}
