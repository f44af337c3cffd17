package com.quarezo.mediumlarge.fragments;

import android.view.View;

/**
 * Closes only the fragment's addUserDialog, and addDialog is left open.
 */
public class DismissClickListener implements View.OnClickListener {
    public final ActionOptionsListener actionListener;

    public DismissClickListener(ActionOptionsListener actionListener) {
        this.actionListener = actionListener;
    }


    @Override
    public void onClick(View v) {
        actionListener.rowListener.adapter.fragment.addUserDialog.dismiss();
    }
}
