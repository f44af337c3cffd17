/*
 * Finishes an info tap on a Katchup wish. When Application.db.isKPOSTID accepts the receiver id,
 * it opens the chat with the sender's details. When the receiver id instead matches a local group,
 * it shows the info sheet and fetches that group's message status.
 */
package com.quarezo.mediumlarge.fragments;

import android.util.Log;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

public class WishInfoDelayedRunnable implements Runnable {

    public final WishInfoClickListener parent;

    public WishInfoDelayedRunnable(WishInfoClickListener p) {
        parent = p;
    }

    @Override
    public void run() {
        try {
            if (parent.message.getMessageMainType().equalsIgnoreCase("Katchup")) {
                // The flag is set before either branch is checked, so it stays set even when
                // neither branch matches.
                Comman.saveDashboardStatus = true;
                if (Application.db.isKPOSTID(parent.message.getReceiverKpostId())) {
                    Log.i("d;ls;ld", "dskhfkjsdhkjd");
                    KatchupDashboardMessages.openKatchupChat(parent.adapter.fragment, Application.db.getDetailsByKPOSTIDr(parent.message.getSenderKpostId()), parent.message);
                } else if (Application.db.getLocalGroupbyID(parent.message.getReceiverKpostId()) != null) {
                    Log.i("d;ls;ld", "232353");
                    KatchupDashboardMessages.showMessageInfoSheet(parent.adapter.fragment, parent.message, 5);
                    KatchupDashboardMessages.fetchGroupMessageStatus(parent.adapter.fragment, String.valueOf(parent.message.getMessageId()), parent.message.getReceiverKpostId());
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failure here does not propagate into the
            // handler's thread.
            e.printStackTrace();
        }
    }
}
