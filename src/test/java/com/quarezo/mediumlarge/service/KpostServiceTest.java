/*
 * Tests resending of chat messages and a location attachment written while the device was offline.
 * Each test opens the dashboard, keeps the service intent it starts, opens the friend's chat, then
 * cuts the network through the ConnectivityManager shadow and sends from the chat screen. The
 * local offline counters and the friend's unread list on the server show the item is queued but
 * not delivered. The captured service is then started by hand and a connectivity broadcast is
 * fired, after which the server is polled for delivery. After each test the network is restored
 * before process state is cleared.
 */
package com.quarezo.mediumlarge.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.fragments.KatchupDashboardMessages;
import com.quarezo.mediumlarge.fragments.MapViewFragment;
import com.quarezo.mediumlarge.utils.Comman;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/** KpostService: messages and attachments left unsent are sent once the connection comes back. */
@RunWith(RobolectricTestRunner.class)
public class KpostServiceTest {

    private String me, friend;
    private Intent serviceIntent;

    @Before
    public void logIn() throws Exception {
        Organisation org = Organisation.signUp("Company");
        me = org.add("Kira", "Shah", "Designer");
        friend = org.add("Omar", "K", "Designer");
        // This seeded message from the friend puts the friend's chat in row 0 of the recent list,
        // which openChat clicks.
        StandInServer.post("sendMessage", new JSONObject().put("sender", friend).put("receiver", me)
                .put("messageType", 1).put("actualMessage", "Are you there?").put("subject", ""));
        org.logIn(me, "Kira", false);
    }

    @After
    public void endProcess() throws Exception {
        // Restores connectivity first so the next test starts online.
        network(true);
        NewProcess.clear();
    }

    private static void network(boolean connected) {
        network(connected, ConnectivityManager.TYPE_WIFI);
    }

    private static void network(boolean connected, int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Detailed state and plain state are set as a pair, so a check of either one sees the same
        // connection; the subtype is 0 and the network is marked available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The dashboard as the app opens it, its chat with the friend, and the service it starts. */
    private KatchUpViewFragment openChat() throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settle();
        // Keeps the first service the dashboard started. Robolectric does not run it, so tests
        // start it themselves before the connection returns, which puts any receiver it registers
        // in place for the broadcast.
        serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        // Row 0 is the friend's chat, made recent by the message seeded in logIn.
        recents.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServer.settle();
        return KatchUpViewFragment.katchUpViewFragment;
    }

    private void writeOffline(KatchUpViewFragment chat, String text) throws Exception {
        // The network is cut before the send click so the send takes the app's offline path.
        network(false);
        chat.messageInput.setText(text);
        chat.getView().findViewById(R.id.btn_chat_send).performClick();
        StandInServer.settle();
    }

    private void connectionComesBack() throws Exception {
        network(true);
        // Restores the active network and then broadcasts CONNECTIVITY_ACTION, so registered
        // receivers see a working connection.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInServer.settle();
    }

    private JSONArray unreadOfFriend() throws Exception {
        // The friend's unread list on the server, which holds only what actually reached the
        // friend.
        return StandInServer.post("getUnreadCount", new JSONObject().put("receiver", friend)).getJSONArray("resultList");
    }

    @Test
    public void offlineMessageIsSentWhenTheConnectionReturns() throws Exception {
        KatchUpViewFragment chat = openChat();
        writeOffline(chat, "Sent from the tunnel");
        // Queued locally and absent on the server before the service runs.
        assertEquals(1, CommanKatchupDatabaseRealm.instance.getOfflineCount());
        assertEquals(0, unreadOfFriend().length());

        Robolectric.buildService(KpostService.class, serviceIntent).create().startCommand(0, 1);
        connectionComesBack();

        JSONArray unread = unreadOfFriend();
        assertEquals(1, unread.length());
        assertEquals("Sent from the tunnel", unread.getJSONObject(0).getString("actualMessage"));
        assertEquals(me, unread.getJSONObject(0).getString("sender"));

        // A second connectivity broadcast, this time on mobile data, must not send the message
        // again, and the offline queue must end up empty.
        network(true, ConnectivityManager.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInServer.settle();
        assertEquals(1, unreadOfFriend().length());
        assertEquals(0, CommanKatchupDatabaseRealm.instance.getOfflineCount());
    }

    @Test
    public void twoMessagesWrittenOfflineInOneSecondAreBothSent() throws Exception {
        KatchUpViewFragment chat = openChat();
        network(false);
        // Both sends happen with no pause between them, within the same second. The count of 2
        // below shows neither queued message replaced the other.
        for (String text : new String[]{"Running late", "Start without me"}) {
            chat.messageInput.setText(text);
            chat.getView().findViewById(R.id.btn_chat_send).performClick();
        }
        StandInServer.settle();
        assertEquals(2, CommanKatchupDatabaseRealm.instance.getOfflineCount());

        Robolectric.buildService(KpostService.class, serviceIntent).create().startCommand(0, 1);
        connectionComesBack();
        StandInServer.settleUntil(() -> unreadOfFriend().length() == 2);
        assertEquals(2, unreadOfFriend().length());
    }

    @Test
    public void aConnectionBroadcastWhileStillOfflineSendsNothing() throws Exception {
        KatchUpViewFragment chat = openChat();
        writeOffline(chat, "Still underground");
        Robolectric.buildService(KpostService.class, serviceIntent).create().startCommand(0, 1);

        // A broadcast while the network is still down sends nothing, and the item stays queued.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInServer.settle();

        assertEquals(0, unreadOfFriend().length());
        assertEquals(1, CommanKatchupDatabaseRealm.instance.getOfflineCount());
    }

    @Test
    public void locationPostedOfflineIsUploadedAndSentWhenTheConnectionReturns() throws Exception {
        // The location permission is granted up front, so the location button opens the map
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        KatchUpViewFragment chat = openChat();
        network(false);
        chat.getView().findViewById(R.id.img_chat_location).performClick();
        StandInServer.settle();
        // The map fragment takes the chat fragment's place in the same container, so it is found
        // by the chat's id.
        MapViewFragment map = (MapViewFragment) chat.getParentFragmentManager().findFragmentById(chat.getId());
        map.getView().findViewById(R.id.btn_post_map).performClick();
        StandInServer.settle();
        assertEquals(0, unreadOfFriend().length());

        Robolectric.buildService(KpostService.class, serviceIntent).create().startCommand(0, 1);
        connectionComesBack();
        StandInServer.settleUntil(() -> unreadOfFriend().length() > 0);

        JSONObject sent = unreadOfFriend().getJSONObject(0);
        // attachementPath is itself a JSON string whose attachmentList holds storage keys; the key
        // must sit under the sender id, "katchup" and the friend id.
        String key = new JSONObject(sent.getString("attachementPath")).getJSONArray("attachmentList").getString(0);
        assertEquals(true, key.startsWith(me + "/katchup/" + friend + "/"));
        // A 200 from the bucket URL built from the base URL shows the file was actually uploaded,
        // not just referenced.
        assertEquals(200, ((HttpURLConnection) new URL(Comman.baseUrl1 + "example-bucket/" + key).openConnection()).getResponseCode());
        StandInServer.settle();
        // Settling again still leaves exactly one message, and no file remains in the offline file
        // queue.
        assertEquals(1, unreadOfFriend().length());
        assertEquals(0, CommanKatchupDatabaseRealm.instance.getOfflineFileCount());
    }
}
