package com.quarezo.mediumlarge;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric keeps library statics from one test to the next, where Android starts each run of
 * the app in a new process. Application.onCreate sets Glide's view tag id, which Glide refuses
 * once a picture has been loaded in the process; a test that loads pictures clears that mark after
 * itself, as a new process would have it. Likewise Razorpay Checkout's page and loader.
 */
public final class NewProcess {

    private NewProcess() {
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
    }

    private static void reset(String className, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
