package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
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

    /** More hot words than the rows hold. */
    private static String manyWords(String url) {
        if (url.contains("/search/hotword")) {
            StringBuilder words = new StringBuilder();
            for (int i = 0; i < 40; i++) {
                words.append(i == 0 ? "" : ",").append("\"Summer word ").append(i).append('"');
            }
            return "{\"stat\":\"200\",\"words\":[" + words + "]}";
        }
        return "{}";
    }

    /**
     * With more hot words than the rows hold, the rows show the change-batch button (the rows never told the page
     * how many words they had room for, so the button stayed hidden and the words they dropped were out of reach).
     */
    @Test
    public void hotWordsBeyondTheRowsShowTheChangeButton() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(SearchHotWordsTitleTest::manyWords);
        try {
            ResListSearchActivity page = ResListScreensTest.openSearch(2, "").get();
            ViewGroup rows = page.findViewById(R.id.search_hotwords_layout);
            for (int i = 0; i < 200 && rows.findViewById(R.id.search_hot_flowlayout) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ViewGroup flow = rows.findViewById(R.id.search_hot_flowlayout);
            int shown = 0;
            for (int i = 0; i < flow.getChildCount(); i++) {
                shown += flow.getChildAt(i).getVisibility() == View.VISIBLE && flow.getChildAt(i).getHeight() > 0 ? 1 : 0;
            }
            assertTrue(shown > 0 && shown < 40);
            ResListFragmentSearch search = null;
            for (androidx.fragment.app.Fragment f : ResListScreensTest.container(page).getChildFragmentManager().getFragments()) {
                search = f instanceof ResListFragmentSearch && f.getView() != null && f.getView().findViewById(R.id.search_hotwords_layout) == rows
                        ? (ResListFragmentSearch) f : search;
            }
            assertTrue(search.refreshIcon.getVisibility() == View.VISIBLE);
            // the next batch starts at the first word the rows had no room for
            search.refreshIcon.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ViewGroup next = rows.findViewById(R.id.search_hot_flowlayout);
            assertEquals("Summer word " + shown, ((com.torviria.widget.button.VButton) next.getChildAt(0)).getText().toString());
        } finally {
            server.stop();
        }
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
