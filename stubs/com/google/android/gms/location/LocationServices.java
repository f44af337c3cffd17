// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (Play services never connect here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Location from the device's own LocationManager.
 */
public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();
}
