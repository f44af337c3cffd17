/*
 * Handles the save button of a contact-subject dialog. An empty subject only shows a toast.
 * Otherwise the progress bar is shown, and the listener either adds the subject at once when no
 * subject existed or posts a delayed update after 500 ms.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarezo.mediumlarge.utils.Comman;

public class KatchUpViewSubmitClickListener implements View.OnClickListener {
    public final KatchUpViewFragment fragment;
    public final EditText subjectInput;
    public final EditText messageInput;
    public final ProgressBar progressBar;
    public final String existingSubject;
    public final String contactId;
    public final Dialog dialog;
    public final boolean flag;

    /**
     * The argument order differs from the field order: e is the subject input and the last
     * argument, ed, is the message input.
     */
    public KatchUpViewSubmitClickListener(KatchUpViewFragment t, EditText e, ProgressBar p, String ex, String d, Dialog a, boolean f, EditText ed) {
        fragment = t;
        subjectInput = e;
        progressBar = p;
        existingSubject = ex;
        contactId = d;
        dialog = a;
        flag = f;
        messageInput = ed;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(subjectInput.getText().toString())) {
            Toast.makeText(fragment.getContext(), "Please Add Subject for Contact", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(existingSubject)) {
                // Only a new subject is capitalized here; the delayed update path sends the
                // subject text as typed.
                String subject = Comman.capitalize(subjectInput.getText().toString());
                KatchUpViewFragment.addContactSubject(fragment, contactId, dialog, subject, flag);
            } else {
                new Handler().postDelayed(new KatchUpViewDelayedSubmit(this), 500);
            }
        }
    }
}
