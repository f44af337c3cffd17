/*
 * Callbacks for a button click and for a network change.
 */
package com.quarezo.mediumlarge.interfaces;

public interface OnButtonClicked {

    void onCLicked();
    void onNetworkChanged();
}
