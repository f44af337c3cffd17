// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsStates (Play services never connect here).
package com.google.android.gms.location;

/**
 * Which location settings are on; the callers read only the status beside it.
 */
public final class LocationSettingsStates {
}
