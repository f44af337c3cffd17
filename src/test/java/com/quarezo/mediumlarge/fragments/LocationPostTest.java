/*
 * Checks that a location snapshot posted from a chat reaches the other member. Setup grants fine
 * location and sends one text from Devan to Mira, so Mira's recents hold that chat, and then logs
 * in as Mira. The test opens the dashboard, taps the first recent chat and opens the map from the
 * chat's location icon. It then posts, waits until Devan has an unread message, and checks the
 * sender, the .jpg attachment, and that the map has left while the chat is visible again.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MapViewFragment from the chat: a snapshot of the current location is posted to the chat. */
@RunWith(RobolectricTestRunner.class)
public class LocationPostTest {

    private DashboardActivity dashboard;
    private String mira, devan;

    @Before
    public void logIn() throws Exception {
        Organisation org = Organisation.signUp("Company");
        mira = org.add("Mira", "Sen", "Designer");
        devan = org.add("Devan", "K", "Designer");
        // Granted so that the map can turn on its my-location layer, which the test asserts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This is the only message, so row 0 of Mira's recents is the chat with Devan.
        StandInServer.post("sendMessage", new JSONObject().put("sender", devan).put("receiver", mira)
                .put("messageType", 1).put("actualMessage", "Where are you?").put("subject", ""));
        org.logIn(mira, "Mira", false);
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    @Test
    public void currentLocationSnapshotIsPostedToTheChat() throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandInServer.settle();
        RecyclerView recents = KatchupDashboardMessages.katchupDashboardMessages.getView().findViewById(R.id.list_recents);
        recents.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServer.settle();
        // Static reference to the chat fragment that the row tap opened, kept so its visibility
        // can be checked after the map closes.
        KatchUpViewFragment chat = KatchUpViewFragment.katchUpViewFragment;

        chat.getView().findViewById(R.id.img_chat_location).performClick();
        StandInServer.settle();
        MapViewFragment map = (MapViewFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapViewFragment).findFirst().get();
        assertTrue(map.map.myLocationEnabled);
        map.getView().findViewById(R.id.btn_post_map).performClick();
        // The post is asynchronous; the test waits until Devan's unread list is no longer empty.
        StandInServer.settleUntil(() -> unreadOfDevan().length() > 0);
        JSONArray unread = unreadOfDevan();

        assertEquals(1, unread.length());
        assertEquals(mira, unread.getJSONObject(0).getString("sender"));
        // attachementPath is JSON text; the first listed attachment must be a .jpg file.
        assertTrue(new JSONObject(unread.getJSONObject(0).getString("attachementPath")).getJSONArray("attachmentList")
                .getString(0).endsWith(".jpg"));
        // Accepts the map fragment either still in removal or already detached.
        assertTrue(map.isRemoving() || !map.isAdded());
        assertTrue(chat.isVisible());
    }

    private JSONArray unreadOfDevan() throws Exception {
        return StandInServer.post("getUnreadCount", new JSONObject().put("receiver", devan)).getJSONArray("resultList");
    }
}
