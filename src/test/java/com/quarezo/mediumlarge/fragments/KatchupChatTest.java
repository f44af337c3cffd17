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
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KatchupDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The RECENTS tab of the home screen and the chat it opens. */
@RunWith(RobolectricTestRunner.class)
public class KatchupChatTest {

    private static int users;
    private String me;

    /** Each test logs in as a new user, so the stand-in holds no messages of earlier tests for it. */
    @Before
    public void logIn() throws Exception {
        StandInServer.start();
        me = "asha" + (++users);
        StandInServer.signUp(me, "Asha", "900000000" + users);
        StandInServer.signUp("ravi02", "Ravi", "9000000020");
        Application.loginInfo.setUserIdPassword(me, "secret", "Asha", "Rao");
        CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
        CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private void storeDashboardMessage(long id, String from, String text, long time) throws Exception {
        CommanDashBoardDatabaseRealm.instance.addRecord(new JSONObject().put("msgID", String.valueOf(id))
                .put("sender", from).put("receiver", me).put("messageType", 1).put("subject", "")
                .put("actualMessage", text).put("messageTime", String.valueOf(time)).put("serverTime", time)
                .put("senderName", from).put("receiverName", "Asha"));
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static KatchUpViewFragment openChatFromRecents() throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settle();
        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        recents.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServer.settle();
        return KatchUpViewFragment.katchUpViewFragment;
    }

    @Test
    public void recentsListNewestFirstAndOpenTheChat() throws Exception {
        storeDashboardMessage(21, "meena03", "Lunch at one?", 1_700_000_000_000L);
        storeDashboardMessage(22, "ravi02", "Report is ready", 1_700_000_500_000L);

        KatchUpViewFragment chat = openChatFromRecents();

        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        assertEquals("Report is ready", rowText(recents, 0, R.id.txt_recent_message));
        assertEquals("Lunch at one?", rowText(recents, 1, R.id.txt_recent_message));
        assertTrue(chat.isVisible());
        assertEquals("ravi02", chat.receiverId);
    }

    @Test
    public void typedMessageIsSentAndStored() throws Exception {
        storeDashboardMessage(23, "ravi02", "Report is ready", 1_700_000_500_000L);
        KatchUpViewFragment chat = openChatFromRecents();

        chat.messageInput.setText("Thanks, reading it now");
        chat.getView().findViewById(R.id.btn_chat_send).performClick();
        StandInServer.settle();

        KatchupDatabase stored = CommanKatchupDatabaseRealm.instance.getAllMessages("ravi02", false).get(0);
        assertEquals("Thanks, reading it now", stored.getMessageText());
        JSONObject unread = StandInServer.post("getUnreadCount", new JSONObject().put("receiver", "ravi02"));
        assertEquals("Thanks, reading it now", unread.getJSONArray("resultList").getJSONObject(0).getString("actualMessage"));
        assertEquals(stored.getMessageID(), unread.getJSONArray("resultList").getJSONObject(0).getString("msgID"));
    }

    @Test
    public void typingAndReadingReachTheOtherMember() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        org.logInAsAdmin();
        try (Peer balasPhone = Peer.join(bala, "new-contact", "updateTyping", "readcount")) {
            row(contactsTab().contactsRecyclerView, 1).performClick();
            StandInServer.settle();
            balasPhone.await("new-contact");

            KatchUpViewFragment.katchUpViewFragment.messageInput.setText("On my w");
            JSONObject typing = balasPhone.await("updateTyping");
            assertEquals(org.admin, typing.getString("sender"));
            assertEquals(bala, typing.getString("receiver"));

            JSONObject sent = StandInServer.post("sendMessage", new JSONObject().put("sender", bala).put("receiver", org.admin)
                    .put("messageType", 1).put("actualMessage", "Where are you?").put("subject", "").put("groupFlag", "false"))
                    .getJSONArray("resultList").getJSONObject(0);
            balasPhone.emit("sendmessage", new JSONObject().put("message", sent).put("isGroup", "false"));
            assertEquals(sent.getString("msgID"), balasPhone.await("readcount").getString("msgID"));
            assertEquals(0, StandInServer.post("getUnreadCount", new JSONObject().put("receiver", org.admin)).getJSONArray("resultList").length());
        }
    }

    @Test
    public void arrivingMessageShowsInTheOpenChat() throws Exception {
        storeDashboardMessage(24, "ravi02", "Report is ready", 1_700_000_500_000L);
        KatchUpViewFragment chat = openChatFromRecents();

        KatchupDatabase arriving = new KatchupDatabase();
        arriving.setMessageID("900");
        arriving.setSenderKpostId("ravi02");
        arriving.setRecieverKpostId(me);
        arriving.setMessageText("Call me when free");
        arriving.setServerTime(System.currentTimeMillis());
        KatchUpViewFragment.katchUpViewFragment.addLatestMessage(arriving);
        StandInServer.settle();

        assertEquals("Call me when free", rowText(chat.messageList, 0, R.id.txt_chat_row_message));
    }
}
