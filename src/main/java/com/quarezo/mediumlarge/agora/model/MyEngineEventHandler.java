/*
 * Each event is passed to the added handlers in the order they were added. Because the
 * copy-on-write list iterates over a snapshot, a handler added or removed during delivery does not
 * change the loop in progress; it takes effect from the next event.
 */
package com.quarezo.mediumlarge.agora.model;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's event handler: passes each event on to every added AGEventHandler. The engine may
 * call from its own thread, so the list can be changed while events are delivered.
 */
public class MyEngineEventHandler extends IRtcEngineEventHandler {

    private final CopyOnWriteArrayList<AGEventHandler> handlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        // A handler that is already present (by equals) is not added twice, so it gets each event
        // only once.
        handlers.addIfAbsent(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        // Removing a handler that was never added does nothing.
        handlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (AGEventHandler handler : handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (AGEventHandler handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        for (AGEventHandler handler : handlers) {
            handler.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (AGEventHandler handler : handlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (AGEventHandler handler : handlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }
}
