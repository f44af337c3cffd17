/*
 * Robolectric tests for the home screen's RECENTS tab and the chat screen it opens. Messages are
 * seeded by posting sendMessage to StandInServer before login, or sent live by a Peer while the
 * home screen is open. A test then logs in, builds DashboardActivity and opens a chat from recents
 * or contacts. The assertions cover three places: recents order, the local message store
 * (CommanKatchupDatabaseRealm.instance and Application.db), and the server's unread list from
 * getUnreadCount. They also check the typing and read events that reach the other member.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.Peer;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KatchupDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The RECENTS tab of the home screen and the chat it opens. */
@RunWith(RobolectricTestRunner.class)
public class KatchupChatTest {

    /**
     * me is the member whose app is driven. It is set by ashaAndRavi, or to the admin in some
     * tests, and it must be set before sends is called, since every seeded message is addressed to
     * it.
     */
    private Organisation org;
    private String me, ravi;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private void ashaAndRavi() throws Exception {
        org = Organisation.signUp("Company");
        me = org.add("Asha", "Rao", "Designer");
        ravi = org.add("Ravi", "K", "Designer");
    }

    /** Another member's app sends the member a message (at this message time). */
    private void sends(String from, String text, long time) throws Exception {
        StandInServer.post("sendMessage", new JSONObject().put("sender", from).put("receiver", me)
                .put("messageType", 1).put("actualMessage", text).put("subject", "").put("messageTime", time)
                .put("sessionID", from + ":" + time));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so row
     * must already be on screen.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Logs in as me, builds the home screen, settles so recents load, then taps recents row 0, the
     * conversation with the newest message.
     */
    private KatchUpViewFragment openChatFromRecents() throws Exception {
        org.logIn(me, "Asha", false);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settle();
        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        recents.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServer.settle();
        return KatchUpViewFragment.katchUpViewFragment;
    }

    @Test
    public void recentsListNewestFirstAndOpenTheChat() throws Exception {
        ashaAndRavi();
        // Meena's message is 500,000 ms (500 s) older than ravi's, so ravi's conversation sorts
        // first and is the one the helper opens.
        sends(org.add("Meena", "K", "Designer"), "Lunch at one?", 1_700_000_000_000L);
        sends(ravi, "Report is ready", 1_700_000_500_000L);

        KatchUpViewFragment chat = openChatFromRecents();

        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        assertEquals("Report is ready", rowText(recents, 0, R.id.txt_recent_message));
        assertEquals("Lunch at one?", rowText(recents, 1, R.id.txt_recent_message));
        assertTrue(chat.isVisible());
        assertEquals(ravi, chat.receiverId);
    }

    @Test
    public void typedMessageIsSentAndStored() throws Exception {
        ashaAndRavi();
        sends(ravi, "Report is ready", 1_700_000_500_000L);
        KatchUpViewFragment chat = openChatFromRecents();

        // Sending stores the message locally and on the server under the same msgID; the unread
        // list for ravi shows it.
        chat.messageInput.setText("Thanks, reading it now");
        chat.getView().findViewById(R.id.btn_chat_send).performClick();
        StandInServer.settle();

        KatchupDatabase stored = CommanKatchupDatabaseRealm.instance.getAllMessages(ravi, false).get(0);
        assertEquals("Thanks, reading it now", stored.getMessageText());
        JSONObject unread = StandInServer.post("getUnreadCount", new JSONObject().put("receiver", ravi));
        assertEquals("Thanks, reading it now", unread.getJSONArray("resultList").getJSONObject(0).getString("actualMessage"));
        assertEquals(stored.getMessageID(), unread.getJSONArray("resultList").getJSONObject(0).getString("msgID"));
    }

    @Test
    public void messagesFromBeforeLoginAndWhileHomeWasOpenShowOnceInTheChatAndAreRead() throws Exception {
        org = Organisation.signUp("Company");
        // Here me is the admin, so the pre-login message from bala is addressed to the admin.
        me = org.admin;
        String bala = org.add("Bala", "K", "Designer");
        sends(bala, "Where are you?", 1_700_000_500_000L);
        org.logInAsAdmin();
        JSONObject onMyWay;
        try (Peer balasPhone = Peer.join(bala, "new-contact")) {
            Robolectric.buildActivity(DashboardActivity.class).setup();
            // Nothing is sent until bala's listener receives new-contact.
            balasPhone.await("new-contact");
            onMyWay = balasPhone.sendsMessage(me, "On my way");
            JSONObject sent = balasPhone.sendsMessage(me, "Almost there");
            // Waits until the second live message is in the local store before the listener is
            // closed.
            StandInServer.settleUntil(() -> CommanKatchupDatabaseRealm.instance.getMessagePresent(sent.getString("msgID")));
        }

        // The home screen opens anew and shows its RECENTS tab before its unread messages come.
        DashboardActivity home = StandInServer.answersLate(() -> Robolectric.buildActivity(DashboardActivity.class).setup().get());
        StandInServer.settleUntil(() -> Application.db.ismessagePresent(onMyWay.getString("msgID")));
        // The unread count is 3: one message from before login plus two sent while the first home
        // screen was open.
        assertEquals("3", KatchupDashboardMessages.katchupDashboardMessages.unreadText.getText().toString());
        // Row 0 of the contacts list is the header, so row 1 is bala.
        row(contactsTab(home).contactsRecyclerView, 1).performClick();
        StandInServer.settle();

        RecyclerView chat = KatchUpViewFragment.katchUpViewFragment.messageList;
        // Each message appears exactly once, newest at row 0. Opening the chat then marks them
        // read, and the server's unread list for me drains to empty.
        assertEquals(3, chat.getAdapter().getItemCount());
        assertEquals("Almost there", rowText(chat, 0, R.id.txt_chat_row_message));
        assertEquals("On my way", rowText(chat, 1, R.id.txt_chat_row_message));
        assertEquals("Where are you?", rowText(chat, 2, R.id.txt_chat_row_message));
        StandInServer.settleUntil(() -> StandInServer.post("getUnreadCount", new JSONObject().put("receiver", me)).getJSONArray("resultList").length() == 0);
        assertEquals(0, StandInServer.post("getUnreadCount", new JSONObject().put("receiver", me)).getJSONArray("resultList").length());
    }

    @Test
    public void typingAndReadingReachTheOtherMember() throws Exception {
        org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        org.logInAsAdmin();
        try (Peer balasPhone = Peer.join(bala, "new-contact", "updateTyping", "readcount")) {
            row(contactsTab().contactsRecyclerView, 1).performClick();
            StandInServer.settle();
            balasPhone.await("new-contact");

            // Typing alone, with no send, emits updateTyping to bala with the admin as sender and
            // bala as receiver.
            KatchUpViewFragment.katchUpViewFragment.messageInput.setText("On my w");
            JSONObject typing = balasPhone.await("updateTyping");
            assertEquals(org.admin, typing.getString("sender"));
            assertEquals(bala, typing.getString("receiver"));

            // A message arriving while its chat is open is read at once: a readcount event carries
            // its msgID and the server keeps no unread entry.
            JSONObject sent = balasPhone.sendsMessage(org.admin, "Where are you?");
            assertEquals(sent.getString("msgID"), balasPhone.await("readcount").getString("msgID"));
            assertEquals(0, StandInServer.post("getUnreadCount", new JSONObject().put("receiver", org.admin)).getJSONArray("resultList").length());
        }
    }
}
