/*
 * Routes taps on a wish row by the glyph text shown in its message-type icon. The info glyph posts
 * a 10 ms delayed runnable that opens a chat or group status. The share glyph sets
 * Comman.saveDashboardStatus and opens the info sheet and the shared-message details right away.
 * Both paths act only for messages whose main type is Katchup, ignoring case.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.DashBoardDataBase;
import com.quarezo.mediumlarge.utils.Comman;

public class WishInfoClickListener implements View.OnClickListener {

    public final KatchupDashboardMessages.WishesAdapter.WishHolder holder;
    public final DashBoardDataBase message;
    public final KatchupDashboardMessages.WishesAdapter adapter;

    public WishInfoClickListener(KatchupDashboardMessages.WishesAdapter t, KatchupDashboardMessages.WishesAdapter.WishHolder h, DashBoardDataBase m) {
        adapter = t;
        holder = h;
        message = m;
    }

    @Override
    public void onClick(View v) {
        // The icon text is compared with string resources, so any glyph other than these two makes
        // the tap do nothing.
        if (holder.messageTypeIcon.getText().toString().equals(adapter.fragment.getString(R.string.ic_INFO))) {
            adapter.fragment.handler.postDelayed(
                    new WishInfoDelayedRunnable(this)
                    , 10);
        } else if (holder.messageTypeIcon.getText().toString().equals(adapter.fragment.getString(R.string.ic_SHARE_COPY_NEW))) {
            try {
                if (message.getMessageMainType().equalsIgnoreCase("Katchup")) {
                    Comman.saveDashboardStatus = true;
                    // Both sheets are shown only when getDetailsByKPOSTIDr returns an entry for
                    // the sender id; otherwise nothing opens.
                    if (Application.db.getDetailsByKPOSTIDr(message.getSenderKpostId()) != null) {
                        KatchupDashboardMessages.showMessageInfoSheet(adapter.fragment, message, 4);
                        KatchupDashboardMessages.showSharedInfo(adapter.fragment, message.getSharedMessageDetails(), Long.parseLong(message.getSharedMessageId()), true);
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a non-numeric shared message id in Long.parseLong, is
                // only printed.
                e.printStackTrace();
            }
        }
    }
}
