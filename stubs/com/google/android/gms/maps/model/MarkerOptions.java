// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

/**
 * Where a marker goes and its title. The stand-in map draws nothing, so icon and dragging are not kept.
 */
public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
