// Stand-in for Google Maps' com.google.android.gms.maps.model.Gap (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = length;
    }
}
