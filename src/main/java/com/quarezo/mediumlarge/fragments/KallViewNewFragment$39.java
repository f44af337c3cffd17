/*
 * Handles a click that rejects an empty subject, shows the progress bar, then either requests the
 * user's details when the mobile number is empty or, after 500 ms, runs the add-contact runnable.
 * The final fields hold the views and data that runnable reads back.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.quarezo.mediumlarge.module.DirectoryDetails;

public class KallViewNewFragment$39
implements View.OnClickListener {
    public final KallViewNewFragment fragment;
    public final EditText subjectEdit;
    public final ProgressBar progressBar;
    public final DirectoryDetails details;
    public final Dialog dialog;
    public final EditText nameEdit;

    public KallViewNewFragment$39(KallViewNewFragment fragment, EditText subjectEdit, ProgressBar progressBar,
            DirectoryDetails details, Dialog dialog, EditText nameEdit) {
        this.fragment = fragment;
        this.subjectEdit = subjectEdit;
        this.progressBar = progressBar;
        this.details = details;
        this.dialog = dialog;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(View view) {
        // An empty subject only sets an error on the field; the progress bar stays hidden and
        // nothing is sent.
        if (TextUtils.isEmpty(this.subjectEdit.getText().toString())) {
            this.subjectEdit.setError("Please enter Subject Text");
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        // Without a mobile number the details lookup takes over with the raw subject text, and no
        // add is scheduled.
        if (TextUtils.isEmpty(this.details.getUserMobile())) {
            KallViewNewFragment.callGetUserDetailsWithDialog(this.fragment, this.details.getKpostID(), this.dialog, this.subjectEdit.getText().toString());
            return;
        }
        new Handler().postDelayed(new KallViewNewFragment$39$1(this), 500L);
    }

}
