/*
 * Picks each chip's layout and colours from the numeric type of its Tag. Types 1, 3 and 5 use the
 * chip_close layout, and type 2 chips get blue text in onLayout. The selected colour and
 * background resource are 0 for every chip.
 */
package com.quarezo.mediumlarge.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.customViews.chipview.ChipViewAdapter;
import com.quarezo.mediumlarge.utils.Tag;

public class MainChipViewAdapter extends ChipViewAdapter {

    public MainChipViewAdapter(Context context) {
        super(context);
    }

    /**
     * Types other than 1, 3 and 5 return 0 as their layout resource.
     */
    @Override
    public int getLayoutRes(int position) {
        Tag chip = (Tag) getChip(position);
        switch (chip.getType()) {
            case 1:
            case 3:
            case 5:
                return R.layout.chip_close;
        }
        return 0;
    }

    @Override
    public int getBackgroundColor(int position) {
        Tag chip = (Tag) getChip(position);
        // Types 1 and 3 to 5 get blue; type 2 and any other type return 0.
        switch (chip.getType()) {
            case 1:
            case 4:
            case 5:
                return getColor( R.color.blue);
            case 2:
                return 0;
            case 3:
                return getColor( R.color.blue);
            default:
                return 0;
        }
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    /**
     * Type 2 chips colour their android.R.id.text1 text blue, so their layout needs a TextView
     * with that id.
     */
    @Override
    public void onLayout(View view, int position) {
        if (((Tag) getChip(position)).getType() == 2) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor( getColor(R.color.blue));
        }
    }
}
