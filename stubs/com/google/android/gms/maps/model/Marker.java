// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

/**
 * A marker put on a GoogleMap.
 */
public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
