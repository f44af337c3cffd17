/*
 * Callback asking the listener to remove the user with this id.
 */
package com.quarezo.mediumlarge.interfaces;

public interface OnChipViewClicked {
    void onRemoveUser(String id);
}
