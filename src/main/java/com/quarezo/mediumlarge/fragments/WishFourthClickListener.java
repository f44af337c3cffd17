/*
 * On click, shows a short "Fourth" toast using the activity of the adapter's fragment; the adapter
 * must be set first.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.Toast;

public class WishFourthClickListener implements View.OnClickListener {
    public KatchupDashboardMessages.WishesAdapter adapter;
    @Override
    public void onClick(final View view) {
        Toast.makeText(adapter.fragment.getActivity(),"Fourth",Toast.LENGTH_SHORT).show();
    }
}
