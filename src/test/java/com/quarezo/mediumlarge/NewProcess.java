package com.quarezo.mediumlarge;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.bumptech.glide.request.target.ViewTarget;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * What Android does for a new process of the app and Robolectric does not. Robolectric keeps library
 * statics from one test to the next: Application.onCreate sets Glide's view tag id, which Glide
 * refuses once a picture has been loaded in the process; a test that loads pictures clears that mark
 * after itself, as a new process would have it. It also creates no content providers and decodes
 * no media ({@link #start}). Likewise Razorpay Checkout's page and loader, and the login screens'
 * marks that the member chose to log in with another id.
 */
public final class NewProcess {

    private NewProcess() {
    }

    /**
     * Creates the content providers the manifest declares (Picasso's, the FileProvider), as Android
     * does when it starts the app's process; Robolectric does not, and keeps the FileProvider's paths
     * of an earlier test's folders. Media the app plays (its ring tones) are known to Robolectric's
     * MediaPlayer as one-second clips.
     */
    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        reset("androidx.core.content.FileProvider", "sCache", new HashMap<>());
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    public static void clear() throws ReflectiveOperationException {
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        tagUsed.setBoolean(null, false);
        // Razorpay Checkout keeps the page it preloaded and the loader it shows while opening.
        reset("com.razorpay.Checkout", "sPreloadView", null);
        Method dismissLoader = Class.forName("com.razorpay.CheckoutUtils").getDeclaredMethod("a");
        dismissLoader.setAccessible(true);
        dismissLoader.invoke(null);
        UserLoginActivity.isLoggedInOther = false;
        AdminLoginActivity.isLoggedInOtherAdmin = false;
    }

    private static void reset(String className, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
