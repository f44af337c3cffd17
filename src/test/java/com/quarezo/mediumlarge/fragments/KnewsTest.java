package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** KNews: a tab lists its feed's articles; tapping one opens it. */
@RunWith(RobolectricTestRunner.class)
public class KnewsTest {

    private DashboardActivity dashboard;
    private View knews;

    @Before
    public void logIn() throws Exception {
        StandInServer.start();
        StandInServer.signUp("reader1", "Uma", "9800000001");
        Application.loginInfo.setUserIdPassword("reader1", "secret", "Uma", "Iyer");
        CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
        CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandInServer.settle();
        dashboard.findViewById(R.id.view_knews_dash).performClick();
        StandInServer.settle();
        knews = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KnewsViewFragment).findFirst().get().getView();
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** Selects the tab with this title and returns its page's list once the feed has arrived. */
    private RecyclerView tab(String title) throws Exception {
        TabLayout tabs = knews.findViewById(R.id.tablayout);
        KNewsListViewFragment page = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
                StandInServer.settle();
                page = (KNewsListViewFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof KNewsListViewFragment && f.isResumed() && f.getUserVisibleHint())
                        .findFirst().orElse(null);
            }
        }
        return page.getView().findViewById(R.id.knews_list);
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_title_news)).getText().toString();
    }

    @Test
    public void feedTabListsArticlesAndTappingOneOpensIt() throws Exception {
        RecyclerView news = tab("Zeenews");

        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("City council opens new public library", title(news, 0));

        news.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsitem_layout).performClick();
        StandInServer.settle();

        assertEquals(View.VISIBLE, knews.findViewById(R.id.view_news_big).getVisibility());
        WebView article = knews.findViewById(R.id.webview_home_news);
        assertEquals("http://127.0.0.1:8085/news/library", shadowOf(article).getLastLoadedUrl());
        assertTrue(article.isShown());
    }
}
