package com.evmerel.theme.reslist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot words of the search page before a word is searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchHotWordsTitleTest {

    /** The hot words in the form their parser reads; the page's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("/search/hotword")) {
            return "{\"stat\":\"200\",\"hotWordFlag\":true,\"hotWordList\":[{\"name\":\"Dune\"},{\"name\":\"Reef\"}]}";
        }
        return "{}";
    }

    /**
     * The hot words show their title above their rows (the container held the title, and its removeAllViews
     * before the rows were added dropped it from the page).
     */
    @Test
    public void hotWordsShowTheirTitleAboveTheRows() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(SearchHotWordsTitleTest::answer);
        try {
            ResListSearchActivity page = ResListScreensTest.openSearch(2, "").get();
            ViewGroup rows = page.findViewById(R.id.search_hotwords_layout);
            // the request runs on the app's worker threads
            for (int i = 0; i < 200 && rows.findViewById(R.id.search_hot_flowlayout) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View row = rows.findViewById(R.id.search_hot_flowlayout);
            assertTrue(row != null && row.isShown());
            View title = page.findViewById(R.id.search_hotwords_title);
            assertTrue(title.isShown());
            assertTrue(title.getHeight() > 0);
            int[] titleAt = new int[2];
            int[] rowAt = new int[2];
            title.getLocationInWindow(titleAt);
            row.getLocationInWindow(rowAt);
            assertTrue(rowAt[1] >= titleAt[1] + title.getHeight());
        } finally {
            server.stop();
        }
    }
}
