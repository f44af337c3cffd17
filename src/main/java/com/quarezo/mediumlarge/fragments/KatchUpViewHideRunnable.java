/*
 * Hides the read-time layout of the row held by the parent reveal listener, which posts this task
 * 300 ms after its animation starts.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class KatchUpViewHideRunnable implements Runnable {
    public final KatchUpViewRevealListener parent;

    public KatchUpViewHideRunnable(KatchUpViewRevealListener p) {
        parent = p;
    }

    @Override
    public void run() {
        parent.childs.readTimeLayout.setVisibility(View.GONE);
    }
}
