/*
 * Receives the outcome of a permission request, with the denied permissions listed.
 */
package com.quarezo.mediumlarge.marshmallowPermissions;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);

}
