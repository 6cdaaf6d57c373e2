package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.component.ResFeedViewHolder;
import com.google.android.material.tabs.TabLayout;

import app.grid.GridSystemFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabFeedTest {

    /** Feed tags for themes in the basic config, and the recommend page's layout and list as RecommendTabRowsTest answers them. */
    private static String answer(String request) {
        if (request.contains("basicConfig")) {
            return "{\"stat\":\"200\",\"data\":{\"feedListTags\":{\"1\":["
                    + "{\"id\":1,\"name\":\"All\"},{\"id\":2,\"name\":\"New\"},{\"id\":3,\"name\":\"Hot\"}]}}}";
        }
        if (request.contains("feedResId=1&")) {
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r3\",\"packageId\":\"p3\",\"name\":\"Tagged\",\"category\":1,\"price\":0}]}}";
        }
        if (request.contains("setId=")) {
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Sky\",\"category\":1,\"price\":0}]}}";
        }
        if (request.contains("/page/query.do")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"1\",\"category\":1,\"componentList\":["
                    + "{\"id\":2,\"type\":1,\"category\":1,\"title\":\"New\",\"setId\":5,\"displayNum\":0}]}}";
        }
        return "{}";
    }

    /**
     * With feed tags for themes the launcher's recommend tab ends in the feed, which spans the list's width
     * (the span lookup gave the feed's view type a third of the row, as a grid cell, so the feed and the lists
     * it pages stood in one column of three). Its tag strip lies over its lists' top, the divider below the
     * strip, and each list keeps the strip's height as header space before its rows (the strip lay below the
     * pager with no height, then, with a text tab's stray plain View, took the whole feed's height, and the list
     * showed only the header space); a loaded page's spinner goes with its loading view (it stood above the list
     * for good); a tag's tap turns the pager (the page's list was not the inner list type the tap looks up), and the
     * tag's page asks its list with the picked tag (its request was the first tag's, so every tag showed the same rows)
     * and keeps that tag's rows apart from the default tag's cached page.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void feedSpansTheListWithItsTagStripOverItsLists() throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        // a new process reads the basic config (the feed's tags) once; an earlier test's start in this JVM had read it
        ThemeUtils.READ_BASIC_CONFIG_INFO = false;
        ThemeConstants.sShowFeedHashMap.clear();
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).saveSplashInstruction();
        MmkvUtils.putBooleanValue("feed_bubble_popup", true);
        List<String> asked = new CopyOnWriteArrayList<>();
        String setCache = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(5, 1, true) + "onlinelist/";
        RequestQueue server = BasicConfigStoreTest.serve(request -> {
            asked.add(request);
            return answer(request);
        });
        try {
            View feed = null;
            RecyclerView list = null;
            RecyclerView page = null;
            ResFeedViewHolder holder = null;
            ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(ThemeLauncherTest.launch().visible().get());
            // the basic config, layout and list requests run on the app's worker threads; the feed's page loads after it
            for (int i = 0; i < 200 && (page == null || page.getChildCount() <= 2); i++) {
                ListPagingByTouchTest.idle(1);
                list = recommend.recyclerView;
                for (int c = 0; list != null && c < list.getChildCount(); c++) {
                    if (list.getChildViewHolder(list.getChildAt(c)) instanceof ResFeedViewHolder) {
                        feed = list.getChildAt(c);
                        holder = (ResFeedViewHolder) list.getChildViewHolder(feed);
                    }
                }
                View first = feed == null ? null : ((RecyclerView) ((ViewPager2) feed.findViewById(R.id.feed_view_paper2))
                        .getChildAt(0)).getLayoutManager().findViewByPosition(0);
                page = first == null ? null : first.findViewById(R.id.recyclerview);
            }
            assertNotNull(feed);
            assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), feed.getWidth());
            View strip = feed.findViewById(R.id.tab_title);
            assertEquals(0, strip.getTop());
            assertTrue(strip.getHeight() > 0 && strip.getHeight() < feed.getHeight() / 4);
            assertEquals(strip.getBottom(), feed.findViewById(R.id.feed_linearLayout_tv).getTop());
            ViewPager2 pager = feed.findViewById(R.id.feed_view_paper2);
            assertEquals(strip.getHeight(), page.getChildAt(0).getHeight());
            assertTrue(page.getChildCount() > 2 && page.getChildAt(1).getTop() >= strip.getHeight());
            // the loaded page hides its loading view, and the spinner with it
            View loading = ((View) page.getParent()).findViewById(R.id.view_loading);
            ListPagingByTouchTest.await(() -> loading.getVisibility() != View.VISIBLE);
            View spinner = loading.findViewById(R.id.progress);
            assertTrue(spinner != null && !spinner.isShown());
            // after the leading default tag, "All" (id 1) is the second tab
            ((TabLayout) strip).getTabAt(1).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            // the page's own first load (not a later refresh) asks for the tag
            java.util.function.BooleanSupplier askedForTheTag = () -> asked.stream()
                    .anyMatch(r -> r.contains("setId=5") && r.contains("&refresh=0&") && r.contains("feedResId=1&"));
            ListPagingByTouchTest.await(askedForTheTag);
            assertTrue(asked.toString(), askedForTheTag.getAsBoolean());
            // the tag's rows are kept apart from the default tag's cached page, which the feed shows first on its next start
            ListPagingByTouchTest.await(() -> (LayoutCacheUtils.getCachedOnlineList("1", setCache)
                    + LayoutCacheUtils.getCachedOnlineList("1", setCache + "feed1/")).contains("Tagged"));
            assertFalse(LayoutCacheUtils.getCachedOnlineList("1", setCache).contains("Tagged"));
            // the strip stands well above the tab bar's 48dp, so the holder's delayed check shows the tag bubble once
            // (the bar's height was its resource id read as dp, so the strip always counted as covered)
            ResFeedViewHolder.showFeedBubbleCheck(holder);
            assertFalse(MmkvUtils.getBooleanValue("feed_bubble_popup", true));
        } finally {
            MmkvUtils.putBooleanValue("feed_bubble_popup", true);
            server.stop();
            new java.io.File(setCache + "feed1/1").delete();
            new java.io.File(setCache + "feed1").delete();
            GridSystemFactory.defaultDensityDpi = -1;
            ThemeConstants.sFeedResTagBeanHashMap.clear();
            ThemeConstants.sShowFeedHashMap.clear();
        }
    }
}
