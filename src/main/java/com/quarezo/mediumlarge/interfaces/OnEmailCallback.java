package com.quarezo.mediumlarge.interfaces;

import androidx.annotation.NonNull;

/**
 * Callback for a lookup by email
 */
public interface OnEmailCallback {
    /**
     * Called when the call fails
     */
    void onError(@NonNull Throwable throwable);

    /*
     * Called with the result when the call succeeds
     * */
    void onSuccess(@NonNull String userId);
}
