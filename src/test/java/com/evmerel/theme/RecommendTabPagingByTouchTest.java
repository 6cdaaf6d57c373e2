package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.AccountEvent;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import app.eventbus.EventBusHelper;
import app.grid.GridSystemFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher's recommend tab, whose list pages and refreshes through its refresh layout (VSmartRefreshLayout). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class RecommendTabPagingByTouchTest {

    private final List<String> asked = new CopyOnWriteArrayList<>();
    private RequestQueue server;
    /** Set to refuse the list page that a refresh asks for (its layout is still answered). */
    private volatile boolean refuseRefreshedList;

    /** The recommend page's layout (one list component) and each page of its list: 30 rows, more to come. */
    private String answer(String request) {
        asked.add(request);
        if (refuseRefreshedList && request.contains("setId=") && request.matches(".*[?&]refresh=1(&.*)?$")) {
            return "{\"stat\":\"500\"}";
        }
        if (request.contains("setId=")) {
            int page = count("setId=");
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 30; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"resId\":\"q").append(page).append('r').append(i)
                        .append("\",\"packageId\":\"q").append(page).append('r').append(i)
                        .append("\",\"name\":\"R").append(page).append('-').append(i).append("\",\"category\":1,\"price\":0}");
            }
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":1,\"resList\":[" + rows + "]}}";
        }
        if (request.contains("/page/query.do")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"1\",\"category\":1,\"componentList\":["
                    + "{\"id\":2,\"type\":1,\"category\":1,\"title\":\"New\",\"setId\":5,\"displayNum\":0}]}}";
        }
        return "{}";
    }

    private int count(String part) {
        return (int) asked.stream().filter(u -> u.contains(part)).count();
    }

    /**
     * The requests for the page's layout (a layoutId, where its list's pages carry a setId) that refresh it. Its fields
     * go as a hash map, whose order changes with the fields present: the address fields that the app keeps from the
     * first request of the process (an empty imei drops its field), made by whichever earlier test asked first.
     */
    private int layoutRefreshes() {
        return (int) asked.stream().filter(u -> u.contains("/page/query.do?") && u.contains("layoutId=")
                && u.matches(".*[?&]refresh=1(&.*)?$")).count();
    }

    /** The online pages kept by earlier starts (cache/online/5online*), which a start shows before asking the network. */
    static void deleteOnlineCache() throws Exception {
        try (Stream<java.nio.file.Path> files = Files.walk(ShadowInternalStorage.INTERNAL_STORAGE.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile)
                    .filter(f -> f.getPath().contains(File.separator + "online" + File.separator + "5online")).forEach(File::delete);
        }
    }

    @Before
    public void answerTheApp() throws Exception {
        deleteOnlineCache();
        GridSystemFactory.defaultDensityDpi = 160;
        server = BasicConfigStoreTest.serve(this::answer);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        deleteOnlineCache();
    }

    /** Starts the launcher and waits until its recommend tab shows the given number of rows or more. */
    private ThemeListFragmentBase startRecommendTab(int rows) throws Exception {
        ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(ThemeLauncherTest.launch().visible().get());
        ListPagingByTouchTest.awaitRows(() -> recommend.recyclerView, rows);
        ListPagingByTouchTest.idle(20);
        return recommend;
    }

    /**
     * Dragging the recommend tab up at its end asks its list's next page and appends it, and pulling it down at its
     * top asks the page anew (the refresh layout, a plain frame, took no drag and never called its listeners).
     */
    @Test
    public void draggingUpAtTheEndAsksTheNextPageAndDownAtTheTopRefreshes() throws Exception {
        ThemeListFragmentBase recommend = startRecommendTab(30);
        RecyclerView list = recommend.recyclerView;
        int pages = count("setId=");
        int rows = ListPagingByTouchTest.dragUpForMoreRows(recommend.requireActivity(), list, 4, 600, 150);
        assertTrue(count("setId=") > pages);
        assertTrue(list.getAdapter().getItemCount() > rows);
        list.scrollToPosition(0);
        ListPagingByTouchTest.idle(4);
        assertEquals(0, count("refresh=1"));
        ListPagingByTouchTest.drag(recommend.requireActivity(), 180, 150, 700);
        ListPagingByTouchTest.await(() -> count("refresh=1") > 0);
        assertTrue(layoutRefreshes() > 0);
    }

    /**
     * A start that shows the recommend page kept by the last one then refreshes it from the network, and its refresh
     * layout ends the refresh (going to refreshing never called the refresh listener, so the cached page stayed and
     * the layout stayed refreshing, which took no drags).
     */
    @Test
    public void aStartFromTheKeptPageRefreshesItFromTheNetwork() throws Exception {
        startRecommendTab(30);
        assertEquals(0, count("refresh=1"));
        ThemeListFragmentBase recommend = startRecommendTab(30);
        // the refresh's answer comes on the app's worker threads, and the layout ends the refresh after it; the wait is
        // for the layout's own refresh request (another refresh=1 request, of the list, could end it before that came)
        ListPagingByTouchTest.await(() -> layoutRefreshes() > 0 && recommend.refreshLayout.getState() == RefreshState.None);
        // the recommend page's layout asked anew, as a refresh asks it
        assertTrue(layoutRefreshes() > 0);
        assertEquals(RefreshState.None, recommend.refreshLayout.getState());
    }

    /**
     * A pull whose layout comes but whose list page is refused ends the refresh and keeps the rows shown, and a drag
     * at their end asks the page after them and appends it (the refresh had ended at the layout, so nothing rolled
     * its paging back, and load-more stayed off: the list never paged again).
     */
    @Test
    public void aRefreshWhoseListPageIsRefusedKeepsTheRowsAndPagesOn() throws Exception {
        ThemeListFragmentBase recommend = startRecommendTab(30);
        RecyclerView list = recommend.recyclerView;
        ListPagingByTouchTest.dragUpForMoreRows(recommend.requireActivity(), list, 4, 600, 150);
        ListPagingByTouchTest.idle(10);
        int rows = list.getAdapter().getItemCount();
        int pageIndex = recommend.pageListInfo.pageIndex;
        refuseRefreshedList = true;
        list.scrollToPosition(0);
        ListPagingByTouchTest.idle(4);
        ListPagingByTouchTest.drag(recommend.requireActivity(), 180, 150, 700);
        ListPagingByTouchTest.await(() -> count("refresh=1") > 1 && recommend.refreshLayout.getState() == RefreshState.None);
        ListPagingByTouchTest.idle(10);
        assertEquals(RefreshState.None, recommend.refreshLayout.getState());
        assertEquals(rows, list.getAdapter().getItemCount());
        refuseRefreshedList = false;
        list.scrollToPosition(rows - 1);
        ListPagingByTouchTest.idle(4);
        String nextPage = "&pageIndex=" + pageIndex + "&";
        int asks = count(nextPage);
        ListPagingByTouchTest.dragUpForMoreRows(recommend.requireActivity(), list, 4, 600, 150);
        assertTrue(count(nextPage) > asks);
        assertTrue(list.getAdapter().getItemCount() > rows);
    }

    /**
     * Swiped two tabs away (the pager removes its page) and back (the pager adds the same page again), the recommend
     * tab still asks and appends its list's next page at its end (leaving had disposed its model's request holder for
     * good, so each later list request was disposed as it was made and never sent).
     */
    @Test
    public void aTabSwipedAwayAndBackStillPagesOn() throws Exception {
        Theme theme = ThemeLauncherTest.launch().visible().get();
        ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(theme);
        ListPagingByTouchTest.awaitRows(() -> recommend.recyclerView, 30);
        ListPagingByTouchTest.idle(20);
        MainTabFragment tabs = ThemeLauncherTest.tabs(theme);
        int home = tabs.contentViewPager.getCurrentItem();
        tabs.contentViewPager.setCurrentItem(home + 2, false);
        ListPagingByTouchTest.idle(10);
        assertFalse(recommend.isAdded());
        tabs.contentViewPager.setCurrentItem(home, false);
        RecyclerView list = ListPagingByTouchTest.awaitRows(() -> recommend.recyclerView, 30);
        int pages = count("setId=");
        int rows = ListPagingByTouchTest.dragUpForMoreRows(theme, list, 4, 600, 150);
        assertTrue(count("setId=") > pages);
        assertTrue(list.getAdapter().getItemCount() > rows);
    }

    /** The page number in the name of the list's first laid-out row (R<n>-i), or 0. */
    private static int firstPage(ThemeListFragmentBase page) {
        List<String> titles = ListPagingByTouchTest.titles(page.recyclerView);
        return titles.isEmpty() ? 0 : Integer.parseInt(titles.get(0).substring(1, titles.get(0).indexOf('-')));
    }

    /**
     * Swiped two tabs away and back, the recommend tab still reloads its page at a sign-in (leaving unregistered its
     * account listener for good, so the page kept showing what it had asked signed out).
     */
    @Test
    public void aTabSwipedAwayAndBackReloadsAtSignIn() throws Exception {
        Theme theme = ThemeLauncherTest.launch().visible().get();
        ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(theme);
        ListPagingByTouchTest.awaitRows(() -> recommend.recyclerView, 30);
        MainTabFragment tabs = ThemeLauncherTest.tabs(theme);
        int home = tabs.contentViewPager.getCurrentItem();
        tabs.contentViewPager.setCurrentItem(home + 2, false);
        ListPagingByTouchTest.idle(10);
        tabs.contentViewPager.setCurrentItem(home, false);
        ListPagingByTouchTest.awaitRows(() -> recommend.recyclerView, 30);
        ListPagingByTouchTest.idle(20);
        // a list page's rows are named after the number of list pages asked by then (R<n>-0)
        int pages = count("setId=");
        EventBusHelper.getDefault().post(new AccountEvent(1));
        ListPagingByTouchTest.await(() -> firstPage(recommend) > pages);
        assertTrue(firstPage(recommend) > pages);
    }
}
