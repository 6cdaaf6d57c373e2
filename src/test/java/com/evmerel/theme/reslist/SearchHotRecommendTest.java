package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot recommendations of the search page before a word is searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchHotRecommendTest {

    /** The hot recommendations in the form their parser reads; the page's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("/search/recommend.do")) {
            return "{\"stat\":\"200\",\"data\":{\"resList\":["
                    + "{\"resId\":\"h1\",\"packageId\":\"k1\",\"name\":\"Dune\",\"category\":1,\"price\":100},"
                    + "{\"resId\":\"h2\",\"packageId\":\"k2\",\"name\":\"Reef\",\"category\":1,\"price\":0}]}}";
        }
        return "{}";
    }

    /**
     * The hot recommendations show their rows below their title and the hot words (the blocks stood at the same
     * top, the list outside its block, and the list was measured once with no rows: the adapter took the rows
     * with no notice, and the follow-up diff compared them with the same rows).
     */
    @Test
    public void hotRecommendationsShowTheirRows() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(SearchHotRecommendTest::answer);
        try {
            ResListSearchActivity page = ResListScreensTest.openSearch(2, "").get();
            RecyclerView hot = page.findViewById(R.id.rec_search_recommend_list);
            // the request runs on the app's worker threads; the page posts the list on 300 ms later
            for (int i = 0; i < 200 && hot.getChildCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(2, hot.getChildCount());
            assertTrue(hot.isShown());
            assertTrue(hot.getHeight() > 0);
            // the rows stand below the recommendations' title, which stands below the hot words
            int[] rows = new int[2];
            int[] title = new int[2];
            int[] words = new int[2];
            hot.getLocationInWindow(rows);
            View titleView = page.findViewById(R.id.search_hotwords_recommend_title);
            titleView.getLocationInWindow(title);
            View wordsView = page.findViewById(R.id.search_hotwords_layout);
            wordsView.getLocationInWindow(words);
            assertTrue(rows[1] >= title[1] + titleView.getHeight());
            assertTrue(title[1] >= words[1] + wordsView.getHeight());
        } finally {
            server.stop();
        }
    }
}
