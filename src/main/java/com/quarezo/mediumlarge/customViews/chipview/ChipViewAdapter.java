package com.quarezo.mediumlarge.customViews.chipview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the views of a list of chips. Subclasses choose, per position, the layout (0 for a plain
 * text chip), the background colour or resource, and may adjust the view in onLayout. A chip's
 * text goes into the view with id android.R.id.text1.
 */
public abstract class ChipViewAdapter {

    private final Context context;
    private List<Chip> chipList = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes(int position);

    public abstract int getBackgroundColor(int position);

    public abstract int getBackgroundColorSelected(int position);

    public abstract int getBackgroundRes(int position);

    public abstract void onLayout(View view, int position);

    public void setChipList(List<Chip> chipList) {
        this.chipList = chipList;
    }

    public int getCount() {
        return chipList.size();
    }

    public Chip getChip(int position) {
        return chipList.get(position);
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public View getView(ViewGroup parent, int position) {
        int layoutRes = getLayoutRes(position);
        View view;
        if (layoutRes != 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        } else {
            view = new TextView(context);
            view.setId(android.R.id.text1);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getChip(position).getText());
        if (getBackgroundRes(position) != 0) {
            view.setBackgroundResource(getBackgroundRes(position));
        } else if (getBackgroundColor(position) != 0) {
            view.setBackgroundColor(getBackgroundColor(position));
        }
        onLayout(view, position);
        return view;
    }
}
