package com.quarezo.mediumlarge.fingerprintLib;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public final class FingerPrintUtils {

    private FingerPrintUtils() {
    }

    /**
     * Opens the device's security settings, where a screen lock and fingerprints are set up.
     */
    public static void openSecuritySettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
