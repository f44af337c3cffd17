// Stand-in for the Agora RTC SDK's io.agora.rtc.IRtcEngineEventHandler (the native video-call engine cannot load on the JVM).
package io.agora.rtc;

/**
 * Engine callbacks; an app overrides the ones it needs.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }
}
