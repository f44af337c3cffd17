/*
 * Closes only the confirmation dialog held in addUserDialog; no request is sent and other views
 * are left unchanged.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class BackupAdminCancelListener implements View.OnClickListener{

    public final BackupAdminButtonListener buttonListener;

    public BackupAdminCancelListener(BackupAdminButtonListener backupAdminButtonListener) {
        this.buttonListener = backupAdminButtonListener;
    }

    @Override
    public void onClick(View v) {
        buttonListener.itemListener.adapter.fragment.addUserDialog.dismiss();
    }
}
