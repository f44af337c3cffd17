// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine (the native video-call engine cannot load on the JVM).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

/**
 * One engine per process, as in the SDK: create() returns it, handing it the latest event
 * handler. No media flows; joining a channel succeeds at once and reports it to the handler, and
 * no remote user ever appears. Calls return 0 (success) as the SDK does. The channel joined last
 * (until it is left or the engine destroyed) can be read with joinedChannel().
 */
public class RtcEngine {

    private static RtcEngine instance;

    private IRtcEngineEventHandler handler;

    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) {
            instance = new RtcEngine(handler);
        } else {
            instance.handler = handler;
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static synchronized String joinedChannel() {
        return instance == null ? null : instance.channel;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * A uid of 0 lets the engine pick one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        int joinedUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        channel = channelName;
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, joinedUid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }
}
