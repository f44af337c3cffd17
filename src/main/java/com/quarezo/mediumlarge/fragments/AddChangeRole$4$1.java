/*
 * An adapter-view item-selection listener: selecting an item checks that the fragment reference
 * reached through val$a is non-null and then throws, while clearing the selection does nothing.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

public class AddChangeRole$4$1 implements AdapterView.OnItemSelectedListener {
    public AddChangeRole$4 val$a;

    // always ends in a NullPointerException
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Objects.requireNonNull(val$a.this$0);
        throw null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
