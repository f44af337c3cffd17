/*
 * Closes the reset-password dialog held in the fragment's addUserDialog when the cancel view is
 * clicked, without sending any request.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class ResetPasswordCancelClickListener implements View.OnClickListener {

    public final ResetPasswordClickListener outer;

    public ResetPasswordCancelClickListener(ResetPasswordClickListener resetPasswordClickListener) {
        outer = resetPasswordClickListener;
    }

    @Override
    public void onClick(View view) {
        outer.outer.adapter.fragment.addUserDialog.dismiss();
    }
}
