package com.quarezo.mediumlarge;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.quarezo.mediumlarge.utils.Comman;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Another member's device on the stand-in's socket, recording the events that reach it. */
public final class Peer implements AutoCloseable {

    private final String kpostId;
    private final Socket socket;
    private final Map<String, JSONObject> received = new ConcurrentHashMap<>();

    private Peer(String kpostId, String... events) throws Exception {
        this.kpostId = kpostId;
        IO.Options options = new IO.Options();
        options.forceNew = true;
        socket = IO.socket(Comman.baseUrl1, options);
        socket.on("userconnected", args -> {
            try {
                socket.emit("user-join", new JSONObject().put("kpostID", kpostId));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        socket.on("online-contact", args -> received.put("online-contact", new JSONObject()));
        for (String event : events) {
            socket.on(event, args -> received.put(event, (JSONObject) args[0]));
        }
        socket.connect();
        await("online-contact");
    }

    /** Connects as this member and waits until the stand-in counts it online. */
    public static Peer join(String kpostId, String... events) throws Exception {
        StandInServer.start();
        return new Peer(kpostId, events);
    }

    /** The last payload of an event, waiting for it as long as a busy machine needs; null if none came. */
    public JSONObject await(String event) throws Exception {
        StandInServer.settleUntil(() -> received.containsKey(event));
        return received.get(event);
    }

    /** Sends an event as this member's app does (e.g. "sendmessage" after its sendMessage call). */
    public void emit(String event, JSONObject payload) {
        socket.emit(event, payload);
    }

    /** Sends a member a text as this member's app does: the API call, then the socket event with its result; returns the message. */
    public JSONObject sendsMessage(String receiver, String text) throws Exception {
        JSONObject message = StandInServer.post("sendMessage", new JSONObject().put("sender", kpostId).put("receiver", receiver)
                .put("messageType", 1).put("actualMessage", text).put("subject", "").put("groupFlag", "false")
                .put("sessionID", kpostId + ":" + System.currentTimeMillis()))
                .getJSONArray("resultList").getJSONObject(0);
        emit("sendmessage", new JSONObject().put("message", message).put("isGroup", "false"));
        return message;
    }

    public boolean got(String event) {
        return received.containsKey(event);
    }

    @Override
    public void close() {
        socket.disconnect();
    }
}
