/*
 * Checks that messages beyond the first page reach the local dashboard store once the service
 * started by the home screen has run. Twenty-five messages are posted to the server before the
 * home activity loads, and its own fetch stores the newest 20. The captured service intent is then
 * run by hand, and the store is polled until it holds all 25.
 */
package com.quarezo.mediumlarge.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.DashBoardDataBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** KpostDashboardService, started by the home screen, pages the member's messages into the dashboard store. */
@RunWith(RobolectricTestRunner.class)
public class KpostDashboardServiceTest {

    private Organisation org;
    private String gita, hari;

    @Before
    public void logIn() throws Exception {
        org = Organisation.signUp("Company");
        gita = org.add("Gita", "Rao", "Designer");
        hari = org.add("Hari", "K", "Designer");
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    @Test
    public void everyPageOfMessagesReachesTheDashboardStore() throws Exception {
        org.logIn(gita, "Gita", false);
        // Twenty-five messages is five more than the 20-row page the home screen fetches itself,
        // and each one has a distinct timestamp.
        for (int i = 1; i <= 25; i++) {
            StandInServer.post("sendMessage", new JSONObject().put("sender", hari).put("receiver", gita)
                    .put("messageType", 1).put("actualMessage", "Note " + i).put("subject", "").put("messageTime", 1_700_000_000_000L + i));
        }
        Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settle();
        Intent started;
        // Skips every other started service until the KpostDashboardService intent turns up.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!KpostDashboardService.class.getName().equals(started.getComponent().getClassName()));

        assertEquals("the home screen's own fetch holds the newest page", 20, CommanDashBoardDatabaseRealm.instance.getListDashboard().size());

        // Robolectric does not run started services on its own, so the captured intent is driven
        // through create and startCommand.
        Robolectric.buildService(KpostDashboardService.class, started).create().startCommand(0, 1);
        StandInServer.settleUntil(() -> CommanDashBoardDatabaseRealm.instance.getListDashboard().size() >= 25);

        // A set of texts with 25 entries shows that every note from 1 to 25 arrived, however many
        // duplicate rows the store holds.
        Set<String> texts = new HashSet<>();
        for (DashBoardDataBase row : CommanDashBoardDatabaseRealm.instance.getListDashboard()) {
            texts.add(row.getActualMessage());
        }
        assertEquals(25, texts.size());
        assertEquals(true, texts.contains("Note 1"));
        assertEquals(true, texts.contains("Note 25"));
    }
}
