package com.quarezo.mediumlarge.agora.model;

/**
 * Receives the RTC engine's events through MyEngineEventHandler (added with
 * Application.addEventHandler).
 */
public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserMuteVideo(int uid, boolean muted);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
}
