package com.quarezo.mediumlarge;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric keeps library statics from one test to the next, where Android starts each run of
 * the app in a new process. Application.onCreate sets Glide's view tag id, which Glide refuses
 * once a picture has been loaded in the process; a test that loads pictures clears that mark after
 * itself, as a new process would have it.
 */
public final class NewProcess {

    private NewProcess() {
    }

    public static void clear() throws ReflectiveOperationException {
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        tagUsed.setBoolean(null, false);
    }
}
