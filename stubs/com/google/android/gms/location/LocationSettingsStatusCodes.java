// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsStatusCodes (Play services never connect here).
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
