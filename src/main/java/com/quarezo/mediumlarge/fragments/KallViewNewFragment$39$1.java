/*
 * Runs after the click listener's delay: it reads the subject and name fields as they are at that
 * moment and passes them, with the listener's KPost ID, mobile number and dialog, to
 * KallViewNewFragment.callAddContact.
 */
package com.quarezo.mediumlarge.fragments;

import android.text.TextUtils;

import com.quarezo.mediumlarge.utils.Comman;

public class KallViewNewFragment$39$1
implements Runnable {
    public final KallViewNewFragment$39 listener;

    public KallViewNewFragment$39$1(KallViewNewFragment$39 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Capitalized by Comman.capitalize before the emptiness test.
        String subject = Comman.capitalize(listener.subjectEdit.getText().toString());
        // Without a subject, the name is sent in its place
        if (TextUtils.isEmpty(subject)) {
            KallViewNewFragment.callAddContact(listener.fragment, listener.details.getKpostID(), listener.nameEdit.getText().toString(), listener.nameEdit.getText().toString(), listener.details.getUserMobile(), listener.dialog);
            return;
        }
        KallViewNewFragment.callAddContact(listener.fragment, listener.details.getKpostID(), listener.nameEdit.getText().toString(), subject, listener.details.getUserMobile(), listener.dialog);
    }

}
