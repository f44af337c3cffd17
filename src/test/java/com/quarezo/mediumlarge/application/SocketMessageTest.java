/*
 * Checks that a message sent over the socket by another member's Peer is stored in the Realm
 * database and shown in the open chat. The friend's phone joins and sends a first message before
 * the dashboard starts, so that chat is the first recent. The app announces itself with a
 * "new-contact" event, the test opens that chat, and a second message must then arrive both in the
 * database and as the chat's top row.
 */
package com.quarezo.mediumlarge.application;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.Peer;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.fragments.KatchupDashboardMessages;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Application's socket: a message another member sends arrives on the socket, is stored and shown in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class SocketMessageTest {

    private String me, friend;

    @Before
    public void logIn() throws Exception {
        Organisation org = Organisation.signUp("Company");
        me = org.add("Lena", "Roy", "Designer");
        friend = org.add("Tariq", "K", "Designer");
        // Logs the app in as me; the friend stays only on the Peer side.
        org.logIn(me, "Lena", false);
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private KatchUpViewFragment openChat(Peer friendsPhone) throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // Starting the dashboard makes the app join the socket, and the peer receives the app's
        // kpostID in a "new-contact" event.
        assertEquals("the app joined on the socket", me, friendsPhone.await("new-contact").optString("kpostID"));
        // Reads the recents list through the fragment's static instance; row 0 is the chat with
        // the friend, whose first message came earlier.
        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        recents.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServer.settle();
        // The chat fragment is reached through its static instance after the row click settles.
        return KatchUpViewFragment.katchUpViewFragment;
    }

    private static String newestRow(KatchUpViewFragment chat) {
        // Adapter position 0 is read as the newest message in the chat list.
        return ((TextView) chat.messageList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_chat_row_message)).getText().toString();
    }

    @Test
    public void messageArrivingOnTheSocketIsStoredAndShownInTheChat() throws Exception {
        // try-with-resources closes the peer's connection when the test ends.
        try (Peer friendsPhone = Peer.join(friend, "new-contact")) {
            friendsPhone.sendsMessage(me, "Shall we meet at ten?");
            KatchUpViewFragment chat = openChat(friendsPhone);
            assertEquals(friend, chat.receiverId);

            JSONObject sent = friendsPhone.sendsMessage(me, "Room 4 is free");
            // Waits until the message, found by the msgID the peer sent, is stored locally.
            StandInServer.settleUntil(() -> CommanKatchupDatabaseRealm.instance.getMessagePresent(sent.getString("msgID")));

            assertEquals("Room 4 is free", CommanKatchupDatabaseRealm.instance.getMessageDetails(sent.getString("msgID")).getMessageText());
            assertEquals("Room 4 is free", newestRow(chat));
        }
    }
}
