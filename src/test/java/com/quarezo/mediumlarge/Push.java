package com.quarezo.mediumlarge;

import static org.junit.Assert.assertNotNull;

import android.app.Service;
import android.content.Intent;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push reaching the device: OneSignal's stand-in hands it to the extender the manifest declares, which Android starts. */
public final class Push {

    private Push() {
    }

    @SuppressWarnings("unchecked")
    public static void arrives(String body, JSONObject additionalData) throws Exception {
        Intent start = OneSignal.deliver(RuntimeEnvironment.getApplication(), body, additionalData);
        assertNotNull("no extender declared", start);
        Robolectric.buildService((Class<Service>) Class.forName(start.getComponent().getClassName()), start).create().startCommand(0, 1);
    }
}
