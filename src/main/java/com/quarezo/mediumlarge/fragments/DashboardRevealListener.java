/*
 * Swaps a dashboard message row's layouts around an animation: the start schedules the read-time
 * layout to hide 300 ms later, and the end turns the unread layout into view.
 */
package com.quarezo.mediumlarge.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quarezo.mediumlarge.application.Application;

public class DashboardRevealListener extends AnimatorListenerAdapter {
    public final KatchupDashboardMessages.MessageInfoAdapter.Childs childs;

    public DashboardRevealListener(KatchupDashboardMessages.MessageInfoAdapter m, KatchupDashboardMessages.MessageInfoAdapter.Childs a) {
        childs = a;
    }

    @Override
    public void onAnimationStart(Animator a) {
        Application.applicationHandler.postDelayed(
                new DashboardHideRunnable(this), 300);
    }

    @Override
    public void onAnimationEnd(Animator a) {
        // Starting at -90 degrees keeps the layout edge-on and invisible, so the 250 ms turn to 0
        // flips it into view.
        childs.unreadLayout.setRotationY(-90f);
        childs.unreadLayout.setVisibility(View.VISIBLE);
        childs.unreadLayout.animate().rotationY(0f).setDuration(250).setListener(null);
    }
}
