// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
