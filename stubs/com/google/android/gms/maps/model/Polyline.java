// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line put on a GoogleMap.
 */
public final class Polyline {
    private final List<LatLng> points;
    private List<PatternItem> pattern;
    private Object tag;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public Object getTag() {
        return tag;
    }
}
