/*
 * Tests the KNews screen: feed tabs, opening articles, pull to refresh, and sharing an article.
 * @Before signs up an admin with two members and a group, logs in, opens the KNews tile and keeps
 * the fragment's root view in knews. tab() selects a feed tab and returns the list of the visible
 * page, and open() taps an article and reads the address the WebView last loaded. The sharing
 * tests tap rows in list_forward_knews and then check what arrives through getUnreadCount for each
 * member.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.utils.Comman;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;

/** KNews: each tab lists its feed's articles; tapping one opens it; pulling reloads; sharing one. */
@RunWith(RobolectricTestRunner.class)
public class KnewsTest {

    private Organisation org;
    /**
     * Member ids and the group id; siteWalk is compared with the receiver of the message sent to
     * the group.
     */
    private String bala, chitra, siteWalk;
    /**
     * Root view of KnewsViewFragment, which holds the tab layout, the WebView, the share icon and
     * the share list.
     */
    private View knews;

    /** Ada logged in, with Bala and Chitra, and Chitra in Ada's group "Site Walk". Home → KNews tile. */
    @Before
    public void logIn() throws Exception {
        org = Organisation.signUp("Company");
        bala = org.add("Bala", "K", "Designer");
        chitra = org.add("Chitra", "M", "Engineer");
        siteWalk = org.group("Site Walk", org.admin, org.admin, chitra);
        org.logInAsAdmin();
        contactsTab().knewsDashLayout.performClick();
        StandInServer.settle();
        // Takes the first KnewsViewFragment among the attached fragments; get() throws if the tile
        // did not open it.
        knews = DashboardActivity.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KnewsViewFragment).findFirst().get().getView();
    }

    @After
    public void endProcess() throws Exception {
        // The pull test switches real view animations on through a static setting, so this
        // switches them off again before the next test.
        ShadowView.setUseRealViewAnimations(false);
        NewProcess.clear();
    }

    /** Selects the tab with this title and returns its page's list once the feed has arrived. */
    private RecyclerView tab(String title) throws Exception {
        TabLayout tabs = knews.findViewById(R.id.tablayout);
        KNewsListViewFragment page = null;
        // Every tab is checked, and page is set on each match. If no title matches, page stays
        // null and the return line throws NullPointerException.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
                StandInServer.settle();
                // The pager keeps neighbouring pages resumed too, so the page is picked by
                // getUserVisibleHint as well, which the pager sets to true only on the selected
                // page.
                page = (KNewsListViewFragment) DashboardActivity.activity.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof KNewsListViewFragment && f.isResumed() && f.getUserVisibleHint())
                        .findFirst().orElse(null);
            }
        }
        return page.getView().findViewById(R.id.knews_list);
    }

    /** Taps an article and returns the address the article view opened. */
    private String open(RecyclerView news, int row) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the tests
        // only tap row 0, which is on screen.
        news.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.newsitem_layout).performClick();
        StandInServer.settle();
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        return shadowOf((WebView) knews.findViewById(R.id.webview_home_news)).getLastLoadedUrl();
    }

    @Test
    public void everyTabListsItsFeedAndEachArticleOpensItsPage() throws Exception {
        // Each pair holds a tab title and the last path segment of that feed's first article.
        String[][] feeds = {{"The Hindu", "metro-night"}, {"BBC", "ocean-treaty"}, {"One India", "new-highway"},
                {"Dinamalar", "film-festival"}, {"Zeenews", "library"}};
        for (String[] feed : feeds) {
            RecyclerView news = tab(feed[0]);
            // Zeenews is expected to list three articles and the other feeds two each; the tab
            // title is the failure message.
            assertEquals(feed[0], feed[0].equals("Zeenews") ? 3 : 2, news.getAdapter().getItemCount());

            String address = open(news, 0);

            assertTrue(knews.findViewById(R.id.webview_home_news).isShown());
            // For example, the BBC tab must open the local news address that ends in ocean-treaty.
            assertEquals("the link of the feed's first item", "http://127.0.0.1:8085/news/" + feed[1], address);
        }
    }

    /**
     * Robolectric's window has no surface and draws no frames; the spinner's animation, whose end
     * hands the pull to the page, runs as the test draws the page at each frame's time.
     */
    @Test
    public void pullingTheListDownLoadsTheFeedAgain() throws Exception {
        RecyclerView news = tab("BBC");
        // The layout places the list directly inside the SwipeRefreshLayout, which is what this
        // cast depends on.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) news.getParent();

        ShadowView.setUseRealViewAnimations(true);
        long t = SystemClock.uptimeMillis();
        // One down event, then sixteen moves from y 50 to 800 in steps of 50, then the release;
        // every event carries the same time t.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(pull.isRefreshing());
        // A bitmap canvas at the layout's size gives draw() a target to draw into.
        Canvas screen = new Canvas(Bitmap.createBitmap(pull.getWidth(), pull.getHeight(), Bitmap.Config.ARGB_8888));
        StandInServer.settleUntil(() -> {
            // Sets the view's private drawing time to the current uptime before each draw, so the
            // spinner's animation advances to that moment.
            ReflectionHelpers.setField(ReflectionHelpers.getField(pull, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            pull.draw(screen);
            return !pull.isRefreshing();
        });

        assertFalse(pull.isRefreshing());
        // The list still has two items rather than four, so the reload replaced the list instead
        // of adding to it.
        assertEquals(2, news.getAdapter().getItemCount());
    }

    @Test
    public void sharingAnArticleSendsItsPictureToAContactAndAGroup() throws Exception {
        String address = open(tab("Zeenews"), 0);
        knews.findViewById(R.id.img_share_news).performClick();
        StandInServer.settle();
        // "Designer" matches Bala's row through his designation, and "Site Walk" matches the
        // group's row by name.
        tapShareRows("Designer", "Site Walk");
        knews.findViewById(R.id.txt_forward_post_knews).performClick();
        // The forward is asynchronous, so the test waits until both Bala and Chitra have an unread
        // message.
        StandInServer.settleUntil(() -> unread(bala).length() > 0 && unread(chitra).length() > 0);

        JSONObject toBala = unread(bala).getJSONObject(0), toGroup = unread(chitra).getJSONObject(0);
        assertEquals(address, toBala.getString("actualMessage"));
        assertEquals(siteWalk, toGroup.getString("receiver"));
        // attachementPath holds JSON text itself; the first entry of its attachmentList names the
        // stored picture.
        String picture = new JSONObject(toBala.getString("attachementPath")).getJSONArray("attachmentList").getString(0);
        assertEquals(toBala.getString("attachementPath"), toGroup.getString("attachementPath"));
        // Fetches that picture from the server's example-drive path and requires at least one
        // byte.
        try (InputStream stored = new URL(Comman.baseUrl1 + "example-drive/" + picture).openStream()) {
            assertTrue(stored.readAllBytes().length > 0);
        }
    }

    @Test
    public void aContactTappedAgainIsLeftOutOfTheShare() throws Exception {
        open(tab("Zeenews"), 0);
        knews.findViewById(R.id.img_share_news).performClick();
        StandInServer.settle();
        RecyclerView people = knews.findViewById(R.id.list_forward_knews);
        for (int i = 0; i < people.getAdapter().getItemCount(); i++) {
            // Bala's row is tapped twice, so the second tap undoes the first; the group row is
            // tapped once.
            if (text(row(people, i), R.id.txt_forward_roaster_contact_name).equals("Designer")) {
                row(people, i).performClick();
                row(people, i).performClick();
            } else if (text(row(people, i), R.id.txt_forward_roaster_name).equals("Site Walk")) {
                row(people, i).performClick();
            }
        }
        knews.findViewById(R.id.txt_forward_post_knews).performClick();
        StandInServer.settleUntil(() -> unread(chitra).length() > 0);

        assertEquals(siteWalk, unread(chitra).getJSONObject(0).getString("receiver"));
        // Only the group received the article; Bala gets nothing.
        assertEquals(0, unread(bala).length());
    }

    @Test
    public void reopeningTheShareListStartsAFreshPick() throws Exception {
        open(tab("Zeenews"), 0);
        knews.findViewById(R.id.img_share_news).performClick();
        StandInServer.settle();
        tapShareRows("Designer", "Site Walk");
        // Opening the share list again before sending must discard the rows picked before.
        knews.findViewById(R.id.img_share_news).performClick();   // the member starts the pick again
        StandInServer.settle();
        tapShareRows("Engineer");
        knews.findViewById(R.id.txt_forward_post_knews).performClick();
        StandInServer.settleUntil(() -> unread(chitra).length() > 0);

        // A single message, addressed to Chitra herself rather than to the group, proves that the
        // earlier pick of Designer and Site Walk was dropped.
        assertEquals(1, unread(chitra).length());
        assertEquals(chitra, unread(chitra).getJSONObject(0).getString("receiver"));
        assertEquals(0, unread(bala).length());
    }

    /** Taps each share row whose name or designation is one of these. */
    private void tapShareRows(String... names) throws Exception {
        RecyclerView people = knews.findViewById(R.id.list_forward_knews);
        for (int i = 0; i < people.getAdapter().getItemCount(); i++) {
            for (String name : names) {
                // A row can match through either its contact-name field or its roster-name field.
                // If one row matches two of the given names it is tapped twice and so ends up
                // unpicked.
                if (text(row(people, i), R.id.txt_forward_roaster_contact_name).equals(name) || text(row(people, i), R.id.txt_forward_roaster_name).equals(name)) {
                    row(people, i).performClick();
                }
            }
        }
    }

    private static JSONArray unread(String member) throws Exception {
        // Returns the member's unread messages from resultList, each with sender, receiver, text
        // and attachment path.
        return StandInServer.post("getUnreadCount", new JSONObject().put("receiver", member)).getJSONArray("resultList");
    }
}
