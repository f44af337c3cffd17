// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (Play services never connect here).
package com.google.android.gms.location;

/**
 * How often and how precisely updates are wanted. The stand-in settings check does not look at
 * it, so nothing is kept.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
