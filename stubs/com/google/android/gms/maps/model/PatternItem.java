// Stand-in for Google Maps' com.google.android.gms.maps.model.PatternItem (the map renderer needs Google Play services, which never call back here).
package com.google.android.gms.maps.model;

/**
 * One element of a line's stroke pattern.
 */
public class PatternItem {
}
