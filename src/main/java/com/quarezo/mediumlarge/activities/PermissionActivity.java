package com.quarezo.mediumlarge.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.busevent.PermissionBusProvider;
import com.quarezo.mediumlarge.marshmallowPermissions.busevent.PermissionEvent;

import java.util.ArrayList;

/**
 * Invisible screen started by PermissionInstance: asks the system for the permissions in the
 * "permissions" extra that are not granted yet, posts the outcome as a PermissionEvent on
 * PermissionBusProvider and finishes.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_PERMISSIONS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the request is already on screen; its result still comes here.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> needed = Permission.notGranted(this, getIntent().getStringArrayExtra("permissions"));
        if (needed.isEmpty()) {
            finishWith(needed);
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request comes back empty: what is still not granted counts as denied.
        if (permissions.length == 0) {
            denied = Permission.notGranted(this, getIntent().getStringArrayExtra("permissions"));
        }
        finishWith(denied);
    }

    private void finishWith(ArrayList<String> denied) {
        PermissionBusProvider.getInstance().post(new PermissionEvent(denied.isEmpty(), denied));
        finish();
        overridePendingTransition(0, 0);
    }
}
