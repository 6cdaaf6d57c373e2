package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.ResItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImmersionPreviewListPagingTest {

    private static final List<String> lists = new CopyOnWriteArrayList<>();

    /** Each list request gets 12 new themes named by the index it asked ("i12-0" is the first row from index 12). */
    private static String answer(String url) {
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"swipe\"}]}}";
        }
        if (!url.contains("/resource/list") && !url.contains("api14.do")) {
            return "{}";
        }
        lists.add(url);
        String index = url.replaceAll(".*[?&]index=(\\d+).*", "$1");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"resId\":\"r").append(index).append('-').append(i)
                    .append("\",\"packageId\":\"k").append(index).append('-').append(i)
                    .append("\",\"name\":\"i").append(index).append('-').append(i).append("\",\"category\":1,\"price\":0}");
        }
        return "{\"stat\":\"200\",\"hasNext\":1,\"resList\":[" + rows + "]}";
    }

    /**
     * A theme opened from an online list, with the store's swipe-through-the-list strategy for that list, loads the
     * list's next rows as the user swipes near the end: it asks from where the list page stopped (index 12) and
     * appends new themes (the preview asked from index 0, so the list's first themes came round again).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void swipingNearTheEndAppendsTheListsNextRows() throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        ThemeConstants.detailSlideResourceStrategyMap.put(7, 1); // list id 7: a resource list by set id
        RequestQueue server = BasicConfigStoreTest.serve(ImmersionPreviewListPagingTest::answer);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 6);
            View row = null;
            for (int c = 0; row == null && c < list.getChildCount(); c++) {
                row = list.getChildAt(c) instanceof ResItemLayout ? list.getChildAt(c) : null;
            }
            DeviceInfo2.lastClickTime = 0;
            row.performClick();
            Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
            intent.setClass(page, ImmersionResPreviewActivity.class);
            ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ViewPager2 pager = preview.findViewById(R.id.immersion_res_view_paper2);
            assertEquals(12, pager.getAdapter().getItemCount());
            lists.clear();
            pager.setCurrentItem(9, false); // three from the end
            ListPagingByTouchTest.await(() -> pager.getAdapter().getItemCount() > 12);

            assertEquals(1, lists.size());
            assertTrue(lists.get(0), lists.get(0).contains("&index=12&") && lists.get(0).contains("setId=swipe"));
            List<String> names = new ArrayList<>();
            for (ThemeItem theme : preview.mResThemeItemList) {
                names.add(theme.getName());
            }
            assertEquals("i12-0", names.get(12));
            assertEquals(24, names.stream().distinct().count());
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            ThemeConstants.detailSlideResourceStrategyMap.clear();
            // the list pages keep the rows they were answered under target/test-storage
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/swipe"));
        }
    }

    /**
     * A theme opened from search results, swiped on near the end, loads the search's next pages: index 1, then 2
     * (the preview asked the list parser's page count, which starts at 1 and the search never uses: index 2 first).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void swipingOnFromASearchResultAsksTheSearchsNextPages() throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        ThemeConstants.detailSlideResourceStrategyMap.put(4, 1); // list id 4: search results
        RequestQueue server = BasicConfigStoreTest.serve(ImmersionPreviewListPagingTest::answer);
        try {
            ResListSearchActivity page = ResListScreensTest.openSearch(2, "summer").get();
            ResListScreensTest.searchWithTheButton(page, "sea");
            RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 6);
            View row = null;
            for (int c = 0; row == null && c < list.getChildCount(); c++) {
                row = list.getChildAt(c) instanceof ResItemLayout ? list.getChildAt(c) : null;
            }
            assertEquals(1, lists.size());
            DeviceInfo2.lastClickTime = 0;
            row.performClick();
            Intent intent = shadowOf(page).getNextStartedActivity();
            intent.setClass(page, ImmersionResPreviewActivity.class);
            ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ViewPager2 pager = preview.findViewById(R.id.immersion_res_view_paper2);
            lists.clear();
            for (int pages = 1; pages <= 2; pages++) {
                int rows = pager.getAdapter().getItemCount();
                pager.setCurrentItem(rows - 3, false);
                ListPagingByTouchTest.await(() -> pager.getAdapter().getItemCount() > rows);
                assertEquals(pages, lists.size());
                assertTrue(lists.get(pages - 1), lists.get(pages - 1).contains("api14.do") && lists.get(pages - 1).contains("&index=" + pages + "&"));
            }
        } finally {
            server.stop();
            lists.clear();
            GridSystemFactory.defaultDensityDpi = -1;
            ThemeConstants.detailSlideResourceStrategyMap.clear();
        }
    }

    /** The recommend tab's layout (one list component) and each page of its list: 20 themes named by page ("R2-0"). */
    private static String recommendAnswer(String url) {
        if (url.contains("setId=")) {
            String page = url.replaceAll(".*[?&]pageIndex=(\\d+).*", "$1");
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"resId\":\"p").append(page).append('-').append(i)
                        .append("\",\"packageId\":\"p").append(page).append('-').append(i)
                        .append("\",\"name\":\"R").append(page).append('-').append(i).append("\",\"category\":1,\"price\":0}");
            }
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":1,\"resList\":[" + rows + "]}}";
        }
        if (url.contains("/page/query.do")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"1\",\"category\":1,\"componentList\":["
                    + "{\"id\":2,\"type\":1,\"category\":1,\"title\":\"New\",\"setId\":5,\"displayNum\":0}]}}";
        }
        return "{}";
    }

    /**
     * A theme opened from the recommend tab, whose list holds back the last two of its 20 themes (a part-filled row)
     * until its next page comes, takes all 20 into the preview, so swiping on shows them before the next page's
     * themes (the preview took only the 18 shown and went on with page 2: the two were never shown).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void swipingOnFromTheRecommendTabShowsTheThemesItsListHeldBack() throws Exception {
        RecommendTabPagingByTouchTest.deleteOnlineCache();
        GridSystemFactory.defaultDensityDpi = 160;
        ThemeConstants.detailSlideResourceStrategyMap.put(1, 1); // list id 1: a waterfall page's list
        RequestQueue server = BasicConfigStoreTest.serve(ImmersionPreviewListPagingTest::recommendAnswer);
        try {
            Theme theme = ThemeLauncherTest.launch().visible().get();
            ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(theme);
            RecyclerView list = ListPagingByTouchTest.awaitRows(() -> recommend.recyclerView, 6);
            ListPagingByTouchTest.idle(10);
            View row = null;
            for (int c = 0; row == null && c < list.getChildCount(); c++) {
                row = list.getChildAt(c) instanceof ResItemLayout ? list.getChildAt(c) : null;
            }
            DeviceInfo2.lastClickTime = 0;
            row.performClick();
            Intent intent = shadowOf(theme).getNextStartedActivity();
            intent.setClass(theme, ImmersionResPreviewActivity.class);
            ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ViewPager2 pager = preview.findViewById(R.id.immersion_res_view_paper2);
            int rows = pager.getAdapter().getItemCount();
            pager.setCurrentItem(rows - 3, false);
            ListPagingByTouchTest.await(() -> pager.getAdapter().getItemCount() > rows);

            List<String> names = new ArrayList<>();
            for (ThemeItem item : preview.mResThemeItemList) {
                names.add(item.getName());
            }
            assertEquals(List.of("R1-18", "R1-19", "R2-0"), names.subList(18, 21));
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            ThemeConstants.detailSlideResourceStrategyMap.clear();
            RecommendTabPagingByTouchTest.deleteOnlineCache();
        }
    }
}
