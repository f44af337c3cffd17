// Stand-in for Google Play services' com.google.android.gms.common.api.Status (Play services never connect here).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;

/**
 * A status code and, when the user can fix the problem, the screen that lets them.
 */
public final class Status {

    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Opens the resolution screen; the outcome comes back to the activity's onActivityResult.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        if (resolution != null) {
            activity.startActivityForResult(resolution, requestCode);
        }
    }
}
