package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A search on the search page, answered by the store: its one page of results and the "you may like" list below them. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    private RequestQueue server;
    private ResListSearchActivity page;
    private RecyclerView list;
    private volatile String searched;
    private volatile String liked;
    private static volatile boolean noResults;
    private static volatile boolean refused;
    private static volatile boolean down;

    @Before
    public void searchSea() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        server = new RequestQueue(new NoCache(), request -> {
            if (down) {
                throw new com.android.volley.ServerError();
            }
            if (request.getUrl().contains("api14.do")) {
                searched = new String(request.getBody(), StandardCharsets.UTF_8);
            }
            if (request.getUrl().contains("/search/recommendResources")) {
                liked = new String(request.getBody(), StandardCharsets.UTF_8);
            }
            return new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        page = ResListScreensTest.openSearch(2, "summer").get();
        ResListScreensTest.searchWithTheButton(page, "sea");
        list = page.findViewById(R.id.recyclerview);
        // the requests run on the app's worker threads; the list takes the results and the liked list after them
        for (int i = 0; i < 300 && (searched == null || list.getAdapter().getItemCount() < 5); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @After
    public void stopServer() {
        noResults = false;
        refused = false;
        down = false;
        com.evmerel.theme.utils.SharedPrefUtils.putBooleanSPValue("searchPageOfficalResourcePromotion", false);
        server.stop();
    }

    /** The results and the liked list in the form the list parser reads; the search's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("api14.do") && refused) {
            return "{\"stat\":\"500\"}";
        }
        if (url.contains("api14.do") && noResults) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[]}";
        }
        if (url.contains("api14.do")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":300},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Seal\",\"category\":1,\"price\":100}]}";
        }
        if (url.contains("/search/recommendResources")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"b1\",\"packageId\":\"q1\",\"name\":\"Shell\",\"category\":1,\"price\":200}]}";
        }
        return "{}";
    }

    /**
     * The search opened from the theme list searches themes (its tabs lacked the "all" tab that the page counts
     * before the types, so it opened on the next type's tab and searched fonts).
     */
    @Test
    public void searchOpenedForThemesSearchesThemes() {
        assertTrue(searched, searched.contains("category=1&"));
    }

    /**
     * A result list that ends on its first page loads the liked list below it, and the page shows both (the
     * search asked for the hot recommendations of an empty search box instead, whose answer the page drops
     * while a word is typed, so the results never showed).
     */
    @Test
    public void resultsOfOnePageShowWithTheLikedListBelow() {
        // header, two results, the liked list's title and its one row
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /**
     * A second search on the same tab shows its results with its own liked list below them (the first search's
     * mark that the liked list was asked, and its title's place, stayed, so the second asked for none).
     */
    @Test
    public void secondSearchShowsItsResultsWithTheLikedListBelow() throws Exception {
        ResListScreensTest.searchWithTheButton(page, "shell");
        for (int i = 0; i < 300 && !(liked.contains("k=shell") && list.getAdapter().getItemCount() == 5); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(liked, liked.contains("k=shell"));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /**
     * The results fill the page below the title, and a tap on the liked row opens its preview (the AIGC
     * menu's placeholder, which only the wallpaper lists' pad menu shows, took the page's whole height).
     */
    @Test
    public void resultRowsShowAndOpenTheirPreview() {
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        View liked = list.getLayoutManager().findViewByPosition(4);
        assertNotNull(liked);
        assertEquals("Shell", ((TextView) liked.findViewById(R.id.item_title)).getText().toString());
        liked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals("b1", ((ThemeItem) preview.getExtras().get("themeItem")).getResId());
        assertTrue(list.getHeight() > 0);
    }

    /**
     * The search page shows its title area (tabs and search box) at the top, over the results, and the first
     * row below it (the container stacked the pager first, so the title lay below the window with height 0).
     */
    @Test
    public void titleAreaShowsAboveTheFirstRow() {
        View title = ((ResListSearchContainerFragment) page.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).titleViewLayout;
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int window = page.getWindow().getDecorView().getHeight();
        assertTrue("title at " + at[1] + ", height " + title.getHeight(),
                at[1] == 0 && title.getHeight() > 0 && title.getHeight() < window / 2);
        list.getChildAt(0).getLocationInWindow(at);
        assertTrue("first row at " + at[1], at[1] >= title.getHeight() && at[1] < window);
    }

    /**
     * The tab title bar stacks its rows: the sub-title row (the result labels) starts below the shown tabs
     * (the bar's layout laid every child at its top, one over another).
     */
    @Test
    public void subTitleRowShowsBelowTheTabs() {
        com.evmerel.theme.widget.BBKTabTitleBar bar = ((ResListSearchContainerFragment) page.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).tabTitleBar;
        View tabs = bar.getBaseVPageTabLayoutWithIcon();
        View subTitle = (View) bar.getSubTabLayoutDivider().getParent();
        assertTrue(tabs.isShown() && tabs.getHeight() > 0 && subTitle.isShown() && subTitle.getHeight() > 0);
        assertTrue("sub-title at " + subTitle.getTop() + ", tabs end at " + tabs.getBottom(),
                subTitle.getTop() >= tabs.getBottom());
    }

    /**
     * A search that finds nothing shows the liked list under a line that colours the searched word (the line's
     * text put the word at its end, so the colour fell on "for s" of its words).
     */
    @Test
    public void searchWithNoResultsColoursTheWordAboveTheLikedList() throws Exception {
        noResults = true;
        ResListScreensTest.searchWithTheButton(page, "abc");
        TextView line = null;
        for (int i = 0; i < 300 && line == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof com.evmerel.theme.widget.SearchRecommendView) {
                    line = list.getChildAt(c).findViewById(R.id.recommend_for_you);
                }
            }
        }
        android.text.Spanned text = (android.text.Spanned) line.getText();
        Object span = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class)[0];
        assertEquals(text.toString(), "abc", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim());
    }

    /**
     * A search that the store refuses ends its spinner and shows the "network error" page with its retry button
     * (only a toast was shown, and the page's spinner turned on over an empty page).
     */
    @Test
    public void refusedSearchEndsItsSpinnerWithTheRetryPage() throws Exception {
        refused = true;
        ResListScreensTest.searchWithTheButton(page, "abc");
        ResListFragmentSearch search = themeTabOnceItsSpinnerStops();
        assertEquals(View.GONE, search.loadingLayout2.getVisibility());
        assertEquals(View.VISIBLE, search.retryButton.getVisibility());
    }

    /**
     * A theme search on OS 14 while the store does not answer at all ends its spinner with the retry page (the
     * unanswered matching-resources request left the search with no result at all, so the spinner kept turning).
     */
    @Test
    public void searchWithTheStoreDownEndsItsSpinnerWithTheRetryPage() throws Exception {
        // a phone on OS 14 whose store turned its matching resources on
        com.evmerel.theme.VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "14.0");
        com.evmerel.theme.utils.SharedPrefUtils.putBooleanSPValue("searchPageOfficalResourcePromotion", true);
        down = true;
        ResListScreensTest.searchWithTheButton(page, "abc");
        ResListFragmentSearch search = themeTabOnceItsSpinnerStops();
        assertEquals(View.VISIBLE, search.retryButton.getVisibility());
    }

    /** The page's theme tab, once its spinner has stopped (or after five seconds). */
    private ResListFragmentSearch themeTabOnceItsSpinnerStops() throws InterruptedException {
        ResListFragmentSearch search = null;
        for (androidx.fragment.app.Fragment tab : ResListScreensTest.container(page).getChildFragmentManager().getFragments()) {
            if (tab instanceof ResListFragmentSearch && ((ResListFragmentSearch) tab).resListInfo.resType == 1) {
                search = (ResListFragmentSearch) tab;
            }
        }
        for (int i = 0; i < 100 && search.loadingLayout2.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return search;
    }
}
