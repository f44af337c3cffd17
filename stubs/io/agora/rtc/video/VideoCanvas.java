// Stand-in for the Agora RTC SDK's io.agora.rtc.video.VideoCanvas (the native video-call engine cannot load on the JVM).
package io.agora.rtc.video;

import android.view.View;

/**
 * The view a user's video is drawn into.
 */
public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
