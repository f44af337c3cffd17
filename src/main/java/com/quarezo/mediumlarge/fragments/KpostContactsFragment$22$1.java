/*
 * Runs after a delay to pass the edit text's current text and the old group name to
 * KpostContactsFragment.triggerEditGroupName.
 */
package com.quarezo.mediumlarge.fragments;

public class KpostContactsFragment$22$1 implements Runnable {
    public final KpostContactsFragment$22 listener;

    public KpostContactsFragment$22$1(KpostContactsFragment$22 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        KpostContactsFragment.triggerEditGroupName(this.listener.fragment, this.listener.nameEditText.getText().toString(), this.listener.groupName);
    }
}
