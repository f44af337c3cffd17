package com.quarezo.mediumlarge.db;

import static org.junit.Assert.assertEquals;

import com.quarezo.mediumlarge.application.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The two Realm stores Application opens, used as the chat and dashboard screens use them. */
@RunWith(RobolectricTestRunner.class)
public class RealmStoresTest {

    @Before
    public void logIn() {
        Application.loginInfo.setUserIdPassword("asha01", "secret", "Asha", "Rao");
    }

    private static JSONObject dashboardMessage(long id, String text, long time) throws Exception {
        return new JSONObject().put("msgID", String.valueOf(id)).put("sender", "ravi02")
                .put("receiver", "asha01").put("messageType", 1).put("subject", "Budget")
                .put("actualMessage", text).put("messageTime", String.valueOf(time))
                .put("serverTime", time).put("senderName", "ravi").put("receiverName", "Asha");
    }

    @Test
    public void dashboardListsMessagesNewestFirst() throws Exception {
        CommanDashBoardDatabaseRealm store = CommanDashBoardDatabaseRealm.instance(RuntimeEnvironment.getApplication());
        store.doDeleteAllRecords();
        store.addRecord(dashboardMessage(11, "first", 1_700_000_000_000L));
        store.addRecord(dashboardMessage(13, "third", 1_700_000_200_000L));
        store.addRecord(dashboardMessage(12, "second", 1_700_000_100_000L));

        ArrayList<DashBoardDataBase> list = store.getListDashboard();
        assertEquals(3, list.size());
        assertEquals("third", list.get(0).getActualMessage());
        assertEquals("second", list.get(1).getActualMessage());
        assertEquals("first", list.get(2).getActualMessage());
        assertEquals("Ravi", list.get(2).getSenderName());
    }

    @Test
    public void chatMessageIsFoundBetweenItsSenderAndReceiver() {
        KatchupDatabase message = new KatchupDatabase();
        message.setMessageID("k-1");
        message.setSenderKpostId("ravi02");
        message.setRecieverKpostId("asha01");
        message.setMessageText("See you at ten");
        message.setServerTime(1_700_000_000_000L);
        message.setFormattedDate("14 Nov 2023");
        CommanKatchupDatabaseRealm.instance.addRecord(message, false);

        ArrayList<KatchupDatabase> withRavi = CommanKatchupDatabaseRealm.instance.getAllMessages("ravi02", false);
        assertEquals(1, withRavi.size());
        assertEquals("See you at ten", withRavi.get(0).getMessageText());
        assertEquals(0, CommanKatchupDatabaseRealm.instance.getAllMessages("meena03", false).size());
    }
}
