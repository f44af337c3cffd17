// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
