/*
 * Base adapter over a list shared with subclasses: getCount and getItem read straight from items,
 * and itemSize holds a square cell size for subclasses to apply in getView.
 */
package com.quarezo.mediumlarge.imagePickerLiabrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Abstract custom adapter class
 */
public abstract class CustomGenericAdapter<T> extends BaseAdapter {

    public Context context;
    public int itemSize;
    public ArrayList<T> items;
    public LayoutInflater inflater;

    public CustomGenericAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are list positions, so they change when items are inserted or removed.
        return i;
    }

    /**
     * Call only once the adapter is no longer in use, because getCount and getItem throw while
     * items is null.
     */
    public void releaseResources() {
        items = null;
        context = null;
    }

    public void setLayoutParams(int size) {
        itemSize = size;
    }
    
}
