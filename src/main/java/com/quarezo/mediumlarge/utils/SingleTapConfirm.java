/*
 * Reports every single-tap-up as handled, so a detector using this listener consumes completed
 * taps.
 */
package com.quarezo.mediumlarge.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        return true;

    }

}
