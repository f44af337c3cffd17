package com.quarezo.mediumlarge.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.fragments.KatchupDashboardMessages;
import com.quarezo.mediumlarge.utils.Comman;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Application's socket: a message another member sends arrives on the socket, is stored and shown in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class SocketMessageTest {

    private static int users;
    private String me, friend;
    private Socket friendSocket;

    @Before
    public void logIn() throws Exception {
        StandInServer.start();
        users++;
        me = "lena" + users;
        friend = "tariq" + users;
        int company = StandInServer.post("admin_signup", new JSONObject().put("kpostId", me).put("companyName", "Lena Works")
                .put("firstName", "Lena").put("mobileNumber", "930000000" + users)).getInt("companyId");
        StandInServer.post("add_newuser", new JSONObject().put("signUpDetails", new JSONObject().put("kpostID", friend)
                .put("companyId", company).put("firstName", "Tariq").put("mobileNumber", "940000000" + users)));
        Application.loginInfo.setUserIdPassword(me, "secret", "Lena", "Roy");
        CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
        CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
    }

    @After
    public void endProcess() throws Exception {
        if (friendSocket != null) {
            friendSocket.disconnect();
        }
        NewProcess.clear();
    }

    /** The friend's phone: online, and told when this user's app has joined. */
    private CountDownLatch friendOnline() throws Exception {
        final CountDownLatch meJoined = new CountDownLatch(1);
        IO.Options options = new IO.Options();
        options.forceNew = true;
        friendSocket = IO.socket(Comman.baseUrl1, options);
        friendSocket.on("userconnected", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    friendSocket.emit("user-join", new JSONObject().put("kpostID", friend));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }).on("new-contact", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (me.equals(((JSONObject) args[0]).optString("kpostID"))) {
                    meJoined.countDown();
                }
            }
        });
        friendSocket.connect();
        return meJoined;
    }

    /** What the friend's app does on send: the API call, then the socket event with its result. */
    private JSONObject friendSends(String text) throws Exception {
        JSONArray result = StandInServer.post("sendMessage", new JSONObject().put("sender", friend).put("receiver", me)
                .put("messageType", 1).put("actualMessage", text).put("subject", "").put("groupFlag", "false"))
                .getJSONArray("resultList");
        friendSocket.emit("sendmessage", new JSONObject().put("message", result.getJSONObject(0)).put("isGroup", "false"));
        return result.getJSONObject(0);
    }

    private static KatchUpViewFragment openChat(CountDownLatch meJoined) throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settleUntil(() -> meJoined.getCount() == 0);
        assertTrue("the app joined on the socket", meJoined.await(1, TimeUnit.SECONDS));
        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        recents.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServer.settle();
        return KatchUpViewFragment.katchUpViewFragment;
    }

    private static String newestRow(KatchUpViewFragment chat) {
        return ((TextView) chat.messageList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_chat_row_message)).getText().toString();
    }

    @Test
    public void messageArrivingOnTheSocketIsStoredAndShownInTheChat() throws Exception {
        CommanDashBoardDatabaseRealm.instance.addRecord(new JSONObject().put("msgID", "1").put("sender", friend)
                .put("receiver", me).put("messageType", 1).put("subject", "").put("actualMessage", "Shall we meet at ten?")
                .put("messageTime", "1700000000000").put("serverTime", 1_700_000_000_000L));
        CountDownLatch meJoined = friendOnline();
        KatchUpViewFragment chat = openChat(meJoined);
        assertEquals(friend, chat.receiverId);

        JSONObject sent = friendSends("Room 4 is free");
        StandInServer.settleUntil(() -> CommanKatchupDatabaseRealm.instance.getMessagePresent(sent.getString("msgID")));

        assertEquals("Room 4 is free", CommanKatchupDatabaseRealm.instance.getMessageDetails(sent.getString("msgID")).getMessageText());
        assertEquals("Room 4 is free", newestRow(chat));
    }
}
