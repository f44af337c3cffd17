/*
 * Builds its whole layout in code: the picker sits above a row of two buttons aligned to the end,
 * and both buttons call the listener.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Dialog with a date picker opened on the given date and Cancel / Done buttons. Done hands the
 * listener a new Calendar holding the picked day; neither button dismisses the dialog itself.
 */
public class DatePickerDailog extends Dialog {

    public interface DatePickerListner {
        void OnDoneButton(Dialog dialog, Calendar c);

        void OnCancelButton(Dialog dialog);
    }

    /**
     * Read only in onCreate, so changing it after the dialog is created does not move the picker.
     */
    private final Calendar calendar;
    private final DatePickerListner listener;

    public DatePickerDailog(Activity activity, Calendar calendar, DatePickerListner listener) {
        super(activity);
        this.calendar = calendar;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final DatePicker picker = new DatePicker(getContext());
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        // No change listener is set; the picked value is read when Done is pressed.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCancelButton(DatePickerDailog.this);
            }
        });
        Button done = new Button(getContext());
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes every field first, so the result is midnight at the start of the
                // picked day in the default time zone. The current time of day is not carried into
                // it.
                picked.clear();
                picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                listener.OnDoneButton(DatePickerDailog.this, picked);
            }
        });

        LinearLayout buttons = new LinearLayout(getContext());
        // END puts Cancel and then Done at the trailing edge of the row.
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(done);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(picker);
        root.addView(buttons);
        setContentView(root);
    }
}
