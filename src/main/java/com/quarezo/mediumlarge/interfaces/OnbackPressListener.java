/*
 * Callback through which a listener handles a back press.
 */
package com.quarezo.mediumlarge.interfaces;

public interface OnbackPressListener {
    void onBackPressed();
}
