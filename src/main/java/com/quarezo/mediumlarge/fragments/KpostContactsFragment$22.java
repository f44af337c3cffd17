/*
 * Click handler for a group rename dialog. An empty name shows a toast and keeps the dialog open.
 * Otherwise the rename is scheduled through KpostContactsFragment$22$1 and the dialog is closed at
 * once.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

public class KpostContactsFragment$22 implements View.OnClickListener {
    public final KpostContactsFragment fragment;
    public final EditText nameEditText;
    public final ProgressBar progressBar;
    public final String groupName;
    public final Dialog dialog;

    public KpostContactsFragment$22(KpostContactsFragment kpostContactsFragment, EditText editText, ProgressBar progressBar, String str, Dialog dialog) {
        this.fragment = kpostContactsFragment;
        this.nameEditText = editText;
        this.progressBar = progressBar;
        this.groupName = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.nameEditText.getText().toString())) {
            this.progressBar.setVisibility(View.VISIBLE);
            // The no-argument Handler posts to the looper of the clicking thread. The new name is
            // read from the EditText when the runnable fires 500 ms later, not at the moment of
            // the click.
            new Handler().postDelayed(new KpostContactsFragment$22$1(this), 500L);
            // The progress bar is hidden again in the same click, before the delayed rename has
            // run.
            this.progressBar.setVisibility(View.GONE);
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.fragment.getContext(), "Please Enter Group name", Toast.LENGTH_SHORT).show();
    }
}
