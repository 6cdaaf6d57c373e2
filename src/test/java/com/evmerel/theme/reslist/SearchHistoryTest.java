package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import app.point.ThemeSearchUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search history of the search page: the words searched before, shown newest first, tapped to search again. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private final List<String> searched = Collections.synchronizedList(new ArrayList<>());
    private RequestQueue server;
    private ResListSearchContainerFragment search;
    private ResListFragmentSearch tab;
    private RecyclerView rows;
    private volatile String lastSearch;

    /** The theme history holds "alpha" and then "beta"; the store answers hot words and one result. */
    @Before
    public void openWithHistory() throws Exception {
        history().edit().putString("1_Historys", "alpha\bbeta").putString("4_Historys", "gamma").commit();
        server = BasicConfigStoreTest.serve(url -> {
            if (url.contains("/search/hotword")) {
                return "{\"stat\":\"200\",\"hotWordFlag\":true,\"hotWordList\":[{\"name\":\"Dune\"}]}";
            }
            if (url.contains("api14.do")) {
                searched.add(url.replaceAll(".*[?&]k=([^&]*).*", "$1"));
                lastSearch = url;
                return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1}]}";
            }
            return "{}";
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchUtils.startThemeSearch(host, 1, 2, "summer");
        ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        search = (ResListSearchContainerFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        search.ensureInstantFragment();
        tab = (ResListFragmentSearch) search.currentFragment;
        rows = tab.searchHistoryView.recyclerView;
        // the hot words come from the app's worker threads; the history shows with them
        for (int i = 0; i < 200 && rows.getChildCount() < 2; i++) {
            idle();
        }
    }

    @After
    public void stop() {
        server.stop();
        history().edit().clear().commit();
    }

    private static android.content.SharedPreferences history() {
        return ApplicationProvider.<Context>getApplicationContext().getSharedPreferences("search_history_info", 0);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private List<String> shownWords() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            words.add(((TextView) rows.getChildAt(i).findViewById(R.id.search_history_item_text)).getText().toString());
        }
        return words;
    }

    /**
     * The saved words show newest first, and a tap on one searches it and makes it the newest (the history view
     * stood visible from the start, so the page took the saved words as already shown and never set them; its rows'
     * layouts had no text views, which the adapter casts, so the page crashed whenever it set them).
     */
    @Test
    public void savedWordsShowNewestFirstAndATapSearchesOne() throws Exception {
        assertTrue(tab.searchHistoryView.isShown());
        assertEquals(List.of("beta", "alpha"), shownWords());
        rows.getChildAt(1).performClick();
        for (int i = 0; i < 100 && searched.isEmpty(); i++) {
            idle();
        }
        assertEquals(List.of("alpha"), searched);
        assertEquals("beta\balpha", history().getString("1_Historys", ""));
    }

    /**
     * Emptying the box after a search of a history word brings back the page before the search, the word first in
     * the history (the search box's text reached the search page under another name than the one its empty-box
     * search reads, so the emptied box searched the history word again).
     */
    @Test
    public void emptiedBoxAfterAHistorySearchShowsTheHistoryAgain() throws Exception {
        rows.getChildAt(1).performClick();
        for (int i = 0; i < 100 && searched.isEmpty(); i++) {
            idle();
        }
        search.mSearchEditText.setText("");
        for (int i = 0; i < 40; i++) {
            idle();
        }
        assertEquals(List.of("alpha"), searched);
        assertTrue(tab.hotRootLayout.isShown());
        assertEquals(List.of("alpha", "beta"), shownWords());
    }

    /**
     * A history word tapped on a search opened from the font list tells the store the search was opened there
     * (each tab's page holds a copy of the search's info, which dropped the type the search opened with, so every
     * search was reported as opened from the theme list: cfrom 826 where the font entry gives 832).
     */
    @Test
    public void historyWordOfAFontSearchReportsTheFontEntry() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchUtils.startThemeSearch(host, 4, 2, "summer");
        ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ResListSearchContainerFragment fonts = (ResListSearchContainerFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fonts.ensureInstantFragment();
        RecyclerView fontRows = ((ResListFragmentSearch) fonts.currentFragment).searchHistoryView.recyclerView;
        for (int i = 0; i < 200 && fontRows.getChildCount() < 1; i++) {
            idle();
        }
        searched.clear();
        fontRows.getChildAt(0).performClick();
        for (int i = 0; i < 100 && searched.isEmpty(); i++) {
            idle();
        }
        assertTrue(lastSearch, lastSearch.contains("k=gamma&") && lastSearch.contains("category=4&") && lastSearch.contains("cfrom=832&"));
    }
}
