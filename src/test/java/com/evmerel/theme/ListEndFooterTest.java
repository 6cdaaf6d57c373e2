package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The end of an online list: its last page, and a next page the server fails to give. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class ListEndFooterTest {

    private static final String SET = "listend" + System.nanoTime();
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    /** How the second page is answered: "last" (hasNext 0) or "failOnce" (a refusal, then rows). */
    private static volatile String second;
    private RequestQueue server;

    private static String page(int n, int hasNext) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"resId\":\"e").append(n).append('r').append(i).append("\",\"packageId\":\"f")
                    .append(n).append('r').append(i).append("\",\"name\":\"E").append(n).append('-').append(i).append("\",\"category\":1,\"price\":0}");
        }
        return "{\"stat\":\"200\",\"hasNext\":" + hasNext + ",\"resList\":[" + rows + "]}";
    }

    private static String answer(String url) {
        asked.add(url);
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"" + SET + "\"}]}}";
        }
        if (url.contains("/resource/list") || url.contains("api14.do")) {
            int n = (int) asked.stream().filter(u -> u.contains("/resource/list") || u.contains("api14.do")).count();
            if (n == 2 && "failOnce".equals(second)) {
                return "{\"stat\":\"500\"}";
            }
            return page(n, n >= 2 && "last".equals(second) ? 0 : 1);
        }
        return "{}";
    }

    private static long asked(String index) {
        return asked.stream().filter(u -> u.contains(index)).count();
    }

    @Before
    public void serve() throws Exception {
        asked.clear();
        GridSystemFactory.defaultDensityDpi = 160;
        server = BasicConfigStoreTest.serve(ListEndFooterTest::answer);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/" + SET));
    }

    private static ResListActivity openThemeList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResMainListActivity(host, 1);
        return Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * After the last page the list's footer row says that the end is reached and shows no spinner (the footer's
     * layout held its spinner outside the loading row and its words outside the end row, with none given: a
     * spinner turned under the last row for good, and the end row was blank).
     */
    @Test
    public void lastPageEndsWithTheEndWordsAndNoSpinner() throws Exception {
        second = "last";
        ResListActivity page = openThemeList();
        RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 6);
        ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 700, 200);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ListPagingByTouchTest.idle(4);
        ResListFragment fragment = (ResListFragment) page.currentFragment;
        assertFalse(fragment.listHasMore);
        assertTrue(fragment.footLayout.isShown());
        TextView end = fragment.footLayout.findViewById(R.id.foot_text);
        assertTrue(end.isShown());
        assertEquals(page.getString(R.string.hint_str_reach_bottom), end.getText().toString());
        assertFalse(fragment.footLayout.findViewById(R.id.progress).isShown());
    }

    /**
     * A next page the server refuses ends the load-more footer, and a later pull asks that page again and
     * appends it (the footer stayed "loading" for good, with load-more off, so no pull asked again).
     */
    @Test
    public void refusedNextPageIsAskedAgainByTheNextPull() throws Exception {
        second = "failOnce";
        ResListActivity page = openThemeList();
        RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 6);
        int rows = ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 700, 200);
        assertEquals(2, asked("index=12&"));
        assertTrue(list.getAdapter().getItemCount() > rows);
    }

    /**
     * The same on the search results: a refused next page ends the footer and a later pull asks that page again
     * (the page kept its "loading a page" mark, so every later pull was dropped and the footer stayed loading).
     */
    @Test
    public void refusedNextSearchPageIsAskedAgainByTheNextPull() throws Exception {
        second = "failOnce";
        ResListSearchActivity page = ResListScreensTest.openSearch(2, "summer").visible().get();
        ResListScreensTest.searchWithTheButton(page, "sea");
        RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 6);
        shadowOf(Looper.getMainLooper()).idle();
        int rows = ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 700, 200);
        assertEquals(2, asked("&index=1&"));
        assertTrue(list.getAdapter().getItemCount() > rows);
    }
}
