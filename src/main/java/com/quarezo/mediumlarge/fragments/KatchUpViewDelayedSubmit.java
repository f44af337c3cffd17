/*
 * Runs the deferred subject update that the submit listener posts when a subject already exists,
 * reading both input fields when it runs rather than at click time, and taking sender, receiver
 * and subject ids from the static katchUpViewFragment instead of the listener's fragment.
 */
package com.quarezo.mediumlarge.fragments;

public class KatchUpViewDelayedSubmit implements Runnable {
    public final KatchUpViewSubmitClickListener parent;

    public KatchUpViewDelayedSubmit(KatchUpViewSubmitClickListener p) {
        parent = p;
    }

    @Override
    public void run() {
        KatchUpViewFragment.updateContactSubject(
                parent.fragment,
                parent.contactId,
                KatchUpViewFragment.getSenderId(KatchUpViewFragment.katchUpViewFragment),
                KatchUpViewFragment.getReceiverId(KatchUpViewFragment.katchUpViewFragment),
                parent.messageInput.getText().toString(),
                parent.subjectInput.getText().toString(),
                KatchUpViewFragment.getSubjectId(KatchUpViewFragment.katchUpViewFragment),
                parent.dialog,
                parent.flag);
    }
}
