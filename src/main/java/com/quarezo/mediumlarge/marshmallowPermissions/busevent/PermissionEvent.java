package com.quarezo.mediumlarge.marshmallowPermissions.busevent;

import java.util.ArrayList;

/**
 * Outcome of a permission request: whether all were granted, and the ones that were not.
 */
public class PermissionEvent {

    private final boolean permission;
    private final ArrayList<String> deniedPermissions;

    public PermissionEvent(boolean permission, ArrayList<String> deniedPermissions) {
        this.permission = permission;
        this.deniedPermissions = deniedPermissions;
    }

    public boolean hasPermission() {
        return permission;
    }

    public ArrayList<String> getDeniedPermissions() {
        return deniedPermissions;
    }
}
