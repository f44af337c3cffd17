// Stand-in for Google Maps' com.google.android.gms.maps.model.Polygon (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

/**
 * A filled shape on a map; the app only receives it in click callbacks, which the stand-in never makes.
 */
public final class Polygon {
}
