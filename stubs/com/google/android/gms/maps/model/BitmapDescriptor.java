// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

/**
 * A marker icon; the stand-in map draws nothing, so the picture is not kept.
 */
public final class BitmapDescriptor {
}
