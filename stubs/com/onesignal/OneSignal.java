// Stand-in for OneSignal 3.16.1's com.onesignal.OneSignal (the served AAR is built against the old Android support library, so the app's AndroidX code does not compile against it).
package com.onesignal;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Push set-up. No push service reaches this process: a push arrives only through deliver(), and
 * the received handler is never called. The device's push id is made once per install and kept in
 * the app's preferences; it is handed to idsAvailable handlers once init() has run.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;
    private static final List<IdsAvailableHandler> waiting = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            return this;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                appContext = context.getApplicationContext();
                for (IdsAvailableHandler handler : waiting) {
                    idsAvailable(handler);
                }
                waiting.clear();
            }
        }
    }

    /**
     * A push reaching the device, handed on as the SDK does: to the app's extender, the service of
     * this package that answers com.onesignal.NotificationExtender and, being run as a job, is
     * protected by BIND_JOB_SERVICE. Returns the start request, or null (nothing is shown) when the
     * app declares no extender.
     */
    public static Intent deliver(Context context, String body, JSONObject additionalData) {
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(context.getPackageName());
        for (ResolveInfo found : context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            if (Manifest.permission.BIND_JOB_SERVICE.equals(found.serviceInfo.permission)) {
                intent.setClassName(context, found.serviceInfo.name)
                        .putExtra("body", body)
                        .putExtra("additionalData", additionalData.toString());
                context.startService(intent);
                return intent;
            }
        }
        return null;
    }

    static void opened(OSNotificationOpenResult result) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }

    /**
     * Removes the notifications this app has shown.
     */
    public static synchronized void clearOneSignalNotifications() {
        if (appContext != null) {
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    /**
     * Reports the push id on the main thread; there is no registration id without a push service.
     */
    public static synchronized void idsAvailable(final IdsAvailableHandler handler) {
        if (appContext == null) {
            waiting.add(handler);
            return;
        }
        SharedPreferences preferences = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String id = preferences.getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("player_id", id).apply();
        }
        final String userId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.idsAvailable(userId, null);
            }
        });
    }
}
