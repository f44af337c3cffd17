// Stand-in for Google Play services' com.google.android.gms.gcm.GcmListenerService (not served; GCM is retired).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A plain service whose subclasses receive downstream messages in onMessageReceived.
 */
public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
