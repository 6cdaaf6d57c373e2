package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ring.RingPlayState;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.RingItemLayout;

import app.grid.GridSystemFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A search on the "all" tab (type 100), where the launcher's search button opens the search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllTabTest {

    private RequestQueue server;
    private ResListSearchActivity page;
    private RecyclerView list;
    private final List<String> titles = new ArrayList<>();
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    private static volatile boolean paged;

    /**
     * The all tab's answer in the form its parser reads: groups of results, each with its type and rows (none for
     * "zzz"); the liked list's answer carries its page mark.
     */
    private static String answer(String url) {
        asked.add(url);
        if (url.contains("/search/recommendResources")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"px\":7,\"resList\":[{\"resId\":\"b1\",\"packageId\":\"q1\",\"name\":\"Shell\",\"category\":1}]}";
        }
        if (url.contains("api14.do") && url.contains("k=zzz")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"componentList\":[]}";
        }
        if (url.contains("api14.do") && url.contains("k=bell")) {
            StringBuilder rings = new StringBuilder();
            for (int i = 1; i <= 5; i++) {
                rings.append(i > 1 ? "," : "").append("{\"resId\":\"g47").append(i).append("\",\"packageId\":\"g47").append(i)
                        .append("\",\"name\":\"Bell").append(i).append("\",\"category\":6}");
            }
            String more = "";
            for (int c : new int[] {1, 4, 9, 2, 5}) {
                more += ",{\"type\":1,\"category\":" + c + ",\"resList\":[{\"resId\":\"x" + c + "\",\"name\":\"X\",\"category\":" + c + "}]}";
            }
            return "{\"stat\":\"200\",\"hasNext\":0,\"componentList\":[{\"type\":1,\"category\":6,\"resList\":[" + rings + "]}" + more + "]}";
        }
        if (url.contains("api14.do")) {
            return "{\"stat\":\"200\",\"hasNext\":" + (paged ? 1 : 0) + ",\"componentList\":[{\"type\":1,\"category\":1,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":300},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Seal\",\"category\":1,\"price\":0}]}]}";
        }
        return "{}";
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Before
    public void searchSea() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own.
        GridSystemFactory.defaultDensityDpi = 160;
        server = BasicConfigStoreTest.serve(SearchAllTabTest::answer);
        // jump source 0, as the launcher's search button gives: the search opens on the all tab
        page = ResListScreensTest.openSearch(0, "summer").get();
        ResListScreensTest.searchWithTheButton(page, "sea");
        list = page.findViewById(R.id.recyclerview);
        // the request runs on the app's worker threads
        for (int i = 0; i < 300 && titles.size() < 2; i++) {
            idle();
            titles.clear();
            collectTitles(list, titles);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        paged = false;
        asked.clear();
        RingPlayUtils.playState = null;
        GridSystemFactory.defaultDensityDpi = -1;
    }

    /**
     * The all tab shows the groups the store answers, with their rows (the search asked an address whose
     * answers the list task parses as a plain list, so the all tab never had a group and read "no results";
     * asked where the task parses groups, the rows, marked as search results, passed the promotion name where
     * the price layout reads the price, and a row's bind threw).
     */
    @Test
    public void allTabShowsTheGroupsRows() {
        assertEquals(List.of("Sea", "Seal"), titles);
    }

    /**
     * A group's "more" button opens the tab of its type (it emptied the all tab's list in place and stayed there).
     */
    @Test
    public void moreOfAGroupOpensTheTabOfItsType() throws Exception {
        CommonUtils2.lastClickTime = 0;
        list.findViewById(R.id.tv_more_interspersed_list).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        ResListSearchContainerFragment search = ResListScreensTest.container(page);
        // the all tab first, then the theme tab
        assertEquals(1, search.viewPager.getCurrentItem());
    }

    /**
     * After a word with no results (the all tab then shows the liked list), the next word's second page of groups
     * is asked from index 1 (the liked list's answer left its page mark, 7, which the all tab's answers never
     * replace, so the next page asked index=7, and every page after it asked index=7 again: the same groups).
     */
    @Test
    public void nextWordsSecondPageStartsAfterItsFirst() throws Exception {
        ResListScreensTest.searchWithTheButton(page, "zzz");
        await("/search/recommendResources");
        paged = true;
        ResListScreensTest.searchWithTheButton(page, "seal");
        await("k=seal");
        asked.clear();
        ((ResListFragmentSearch) ResListScreensTest.container(page).currentFragment).onLoadMore();
        String next = await("k=seal");
        assertTrue(next, next.contains("index=1&"));
    }

    /**
     * The rings sit three to a swiped row; a ring that stops while its row is swiped away shows stopped when the row
     * comes back (only a row on screen was redrawn, so the row kept in the list's cache came back still "playing").
     */
    @Test
    public void aRingStoppedWhileItsRowIsAwayShowsStoppedOnReturn() throws Exception {
        ResListScreensTest.searchWithTheButton(page, "bell");
        await("k=bell");
        RecyclerView rows = page.findViewById(R.id.rv_list_interspersed_list);
        ThemeItem bell5 = new ThemeItem();
        bell5.setResId("g475");
        showRow(rows, 1);
        RingPlayUtils.playState = new RingPlayState(bell5);
        RingPlayUtils.start("g475");
        showRow(rows, 0);
        RingPlayUtils.stop("g475");
        showRow(rows, 1);
        View bell = ring(rows.findViewHolderForAdapterPosition(1).itemView, "Bell5");
        assertEquals(View.GONE, bell.findViewById(R.id.playingview).getVisibility());
    }

    /**
     * The same once the ring group is scrolled out of the page (the page told only a group on screen, so the group
     * kept in the page's cache came back still "playing").
     */
    @Test
    public void aRingStoppedWhileItsGroupIsAwayShowsStoppedOnReturn() throws Exception {
        ResListScreensTest.searchWithTheButton(page, "bell");
        await("k=bell");
        ThemeItem bell2 = new ThemeItem();
        bell2.setResId("g472");
        RingPlayUtils.playState = new RingPlayState(bell2);
        RingPlayUtils.start("g472");
        showRow(list, list.getAdapter().getItemCount() - 1);
        RingPlayUtils.stop("g472");
        showRow(list, 0);
        assertEquals(View.GONE, ring(list, "Bell2").findViewById(R.id.playingview).getVisibility());
    }

    private static void showRow(RecyclerView rows, int row) throws InterruptedException {
        for (int i = 0; i < 20 && (i < 5 || rows.findViewHolderForAdapterPosition(row) == null); i++) {
            rows.scrollToPosition(row);
            idle();
        }
    }

    private static View ring(View view, String name) {
        if (view instanceof RingItemLayout) {
            return name.equals(((TextView) view.findViewById(R.id.name)).getText().toString()) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = ring(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first request holding the text, once it is answered and the page has taken the answer. */
    private static String await(String text) throws InterruptedException {
        for (int i = 0; i < 300 && asked.stream().noneMatch(u -> u.contains(text)); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return asked.stream().filter(u -> u.contains(text)).findFirst().orElse("none");
    }

    /**
     * The type tabs sit on the tab bar's plain colour (torviria_vtablayout_bg_color_rom13_0), which was a dark grey
     * under the unselected tabs' purple titles (contrast 1.05).
     */
    @Test
    public void unselectedTabTitlesReadOnTheTabBar() {
        ResListSearchContainerFragment search = ResListScreensTest.container(page);
        View bar = search.tabTitleBar.getBaseVPageTabLayoutWithIcon();
        int fill = ((GradientDrawable) ((LayerDrawable) bar.getBackground()).findDrawableByLayerId(R.id.vtablayout_background_drawable))
                .getColor().getDefaultColor();
        List<TextView> tabs = new ArrayList<>();
        com.evmerel.theme.mine.coupon.CouponsActivityTest.collectTexts(bar, tabs);
        assertTrue(tabs.size() > 1);
        for (TextView tab : tabs) {
            assertTrue(tab.getText() + " " + Integer.toHexString(fill), ColorUtils.calculateContrast(tab.getCurrentTextColor(), fill) >= 3);
        }
    }

    private static void collectTitles(View view, List<String> titles) {
        if (view.getId() == R.id.item_title) {
            titles.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTitles(((ViewGroup) view).getChildAt(i), titles);
        }
    }
}
