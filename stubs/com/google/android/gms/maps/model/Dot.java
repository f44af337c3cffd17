// Stand-in for Google Maps' com.google.android.gms.maps.model.Dot (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}
