package com.quarezo.mediumlarge;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.fragments.KatchupDashboardContacts;
import com.quarezo.mediumlarge.fragments.KatchupRoastersNewFragment;

import org.robolectric.Robolectric;

/** The home screen as the user reaches it, and reading its lists. */
public final class Home {

    private Home() {
    }

    /** Opens the home screen (in a newly started process) and selects its CONTACTS tab. */
    public static KatchupDashboardContacts contactsTab() throws Exception {
        NewProcess.start();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandInServer.settle();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        StandInServer.settle();
        for (Fragment f : KatchupRoastersNewFragment.katchupRoastersNewFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof KatchupDashboardContacts) {
                return (KatchupDashboardContacts) f;
            }
        }
        throw new AssertionError("no CONTACTS tab");
    }

    /** Scrolls a list to a row and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
