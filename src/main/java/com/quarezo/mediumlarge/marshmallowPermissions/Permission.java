package com.quarezo.mediumlarge.marshmallowPermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.quarezo.mediumlarge.marshmallowPermissions.busevent.PermissionEvent;

import java.util.ArrayList;

/**
 * Builder for a runtime permission request:
 * {@code new Permission(ctx).setPermissionListener(l).setPermissions(...).check()}.
 */
public class Permission {

    private final PermissionInstance instance;

    public Permission(Context context) {
        instance = new PermissionInstance(context);
    }

    public Permission setPermissionListener(PermissionListener listener) {
        instance.listener = listener;
        return this;
    }

    public Permission setPermissions(String... permissions) {
        instance.permissions = permissions;
        return this;
    }

    /**
     * When every permission is already granted the listener hears so at once; otherwise
     * PermissionActivity asks for them and reports back on the bus.
     */
    public void check() {
        if (notGranted(instance.context, instance.permissions).isEmpty()) {
            instance.onPermissionResult(new PermissionEvent(true, new ArrayList<String>()));
        } else {
            instance.checkPermissions();
        }
    }

    public static ArrayList<String> notGranted(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
