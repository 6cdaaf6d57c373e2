package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.widget.search.VSearchView2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The words the store suggests while a word is typed on the search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {

    private static volatile String searched;

    /** The suggestions in the form their parser reads; the page's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("api14.do")) {
            searched = url.replaceAll(".*[?&]k=([^&]*).*", "$1");
        }
        if (url.contains("/search/key/suggest")) {
            return "{\"stat\":\"200\",\"data\":{\"keys\":[\"<em>se</em>aside\",\"seal\"]}}";
        }
        return "{}";
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The suggestions drop down under the typed word and go with the search (the list stood beside the drop-down
     * container that the search hides, so the suggestions stayed over the results).
     */
    @Test
    public void suggestionsShowWhileTypingAndGoWithTheSearch() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(SearchSuggestionsTest::answer);
        try {
            ResListSearchActivity page = ResListScreensTest.openSearch(2, "summer").get();
            ResListSearchContainerFragment search = ResListScreensTest.container(page);
            EditText box = search.mSearchEditText;
            box.performClick();
            box.setText("se");
            ListView suggestions = search.searchTitleView.getSearchList();
            // the suggestion request runs on the app's worker threads
            for (int i = 0; i < 100 && suggestions.getAdapter().getCount() < 2; i++) {
                idle(1);
            }
            assertEquals(2, suggestions.getAdapter().getCount());
            assertTrue(suggestions.isShown());
            View row = box;
            while (!(row instanceof VSearchView2)) {
                row = (View) row.getParent();
            }
            ((VSearchView2) row).getSearchButton().performClick();
            idle(10);
            assertFalse(suggestions.isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * A tap on a suggestion searches it (the box took the word, but the search read its word under another name,
     * which the tap left empty, so the page showed its hot words again).
     */
    @Test
    public void tapOnASuggestionSearchesIt() throws Exception {
        searched = null;
        RequestQueue server = BasicConfigStoreTest.serve(SearchSuggestionsTest::answer);
        try {
            ResListSearchContainerFragment search = ResListScreensTest.container(ResListScreensTest.openSearch(2, "summer").get());
            search.mSearchEditText.performClick();
            search.mSearchEditText.setText("se");
            ListView suggestions = search.searchTitleView.getSearchList();
            for (int i = 0; i < 100 && suggestions.getAdapter().getCount() < 2; i++) {
                idle(1);
            }
            shadowOf(suggestions).performItemClick(1);
            for (int i = 0; i < 100 && searched == null; i++) {
                idle(1);
            }
            assertEquals("seal", searched);
            assertEquals("seal", ((ResListFragmentSearch) search.currentFragment).keyword);
        } finally {
            server.stop();
        }
    }
}
