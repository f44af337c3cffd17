// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResult (Play services never connect here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    private final Status status;
    private final LocationSettingsStates states;

    public LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.status = status;
        this.states = states;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The states given here hold no settings, unlike the real result's, which tell which location
     * settings are usable.
     */
    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
