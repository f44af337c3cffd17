// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest (Play services never connect here).
package com.google.android.gms.location;

/**
 * The requests whose settings are checked. The stand-in check looks only at whether a location
 * provider is on.
 */
public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
