/*
 * Runs the delayed add-contact step for a ContactSubmitClickListener, reading the field texts only
 * when it runs, 500 ms after the click, so it picks up any edits made in between.
 */
package com.quarezo.mediumlarge.fragments;

import android.text.TextUtils;

public class ContactSubmitRunnable implements Runnable {
    public final ContactSubmitClickListener listener;

    public ContactSubmitRunnable(ContactSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With an empty phone field, the alternate phone text fills both number arguments;
        // otherwise the phone text fills the second one.
        if (TextUtils.isEmpty(listener.phoneField.getText().toString())) {
            KallViewNewFragment.addContactFrom(listener.fragment, listener.mIsKenaFromCheck, listener.firstContactText, listener.secondContactText, listener.alternatePhoneField.getText().toString(), listener.alternatePhoneField.getText().toString(), listener.volleyLinkFromActivity, listener.dialog);
        } else {
            KallViewNewFragment.addContactFrom(listener.fragment, listener.mIsKenaFromCheck, listener.firstContactText, listener.secondContactText, listener.alternatePhoneField.getText().toString(), listener.phoneField.getText().toString(), listener.volleyLinkFromActivity, listener.dialog);
        }
    }
}
