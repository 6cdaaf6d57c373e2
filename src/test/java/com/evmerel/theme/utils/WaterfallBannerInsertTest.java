package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ThemeItem;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvabex.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Banner groups of a waterfall page go into the shown list as the page load puts them. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallBannerInsertTest {

    @Test
    public void adSlotWithoutAdDataIsDroppedAndNextBannerShows() {
        // a waterfall page gives each banner its own group; the first is an ad slot (type 26)
        ArrayList<ArrayList<BannerItem>> groups = new ArrayList<>();
        groups.add(banner("ad slot", 26, true));
        groups.add(banner("Banner", 1, false));
        DoubleArrayList<ComponentVo> shown = new DoubleArrayList<>();
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        // no ad data came back (bean null), as for a member or with CPD off
        NetworkUtils.getInstance().insertWaterfallPageRes(new ArrayList<>(), groups,
                new ArrayList<ExplicitBannerItem>(), 1, false, shown,
                new NetworkUtils.PageListInfo(), 0, info, true, null, false);
        assertEquals(1, shown.size());
        assertEquals("Banner", ((ThemeItem) shown.get(0)).getName());
    }

    @Test
    public void explicitBannerPastThePageShowsOnTheNextPage() throws Exception {
        // a waterfall list's first page has two rows and an explicit banner for row 4; the next page two more rows
        String row = "{\"resId\":\"r\",\"name\":\"Row\",\"category\":1}";
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"stat\":\"200\",\"data\":{\"hasNext\":1,\"resList\":["
                + row + "," + row + "]" + (!request.contains("page=1") ? "" : ",\"explicitBannerList\":[{\"row\":4,"
                + "\"title\":\"Picks\",\"list\":[{\"resId\":\"e\",\"name\":\"Pick\",\"category\":1}]}]") + "}}");
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.isWaterfallList = true;
        NetworkUtils.PageListInfo page = new NetworkUtils.PageListInfo();
        page.setId = "explicitBannerCarry"; // a cache folder of its own
        String cache = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(info.listType, info.resType, true)
                + "onlinelist" + page.setId + "/";
        try {
            DoubleArrayList<ComponentVo> shown = new DoubleArrayList<>();
            for (String url : new String[] {"http://list.test/w?page=1", "http://list.test/w?page=2", "http://list.test/w?page=3"}) {
                AtomicBoolean done = new AtomicBoolean();
                ResListLoader.getInstance().requestListData(url, null, info, page, shown, new LoadCallback() {
                    public void onLoadFail() { done.set(true); }
                    public void onLoadSuccess(Object ok) { done.set(true); }
                }, true);
                ListPagingByTouchTest.await(done::get);
            }
            // the banner waits for its row on the next page (it was dropped with the first page), and shows once
            assertEquals(7, shown.size());
            assertTrue(shown.get(4) instanceof ExplicitBannerItem);
            assertTrue(shown.get(5) instanceof ThemeItem);
        } finally {
            server.stop();
            new java.io.File(cache + "1").delete();
            new java.io.File(cache + "2").delete();
            new java.io.File(cache + "3").delete();
            new java.io.File(cache).delete();
        }
    }

    @Test
    public void bannerCarriedToTheNextPageDoesNotHoldBackLaterBanners() throws Exception {
        // three waterfall pages of two rows: the first page's banner is for row 4, the third page's for row 6
        String row = "{\"resId\":\"r\",\"name\":\"Row\",\"category\":1}";
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"stat\":\"200\",\"data\":{\"hasNext\":1,\"resList\":["
                + row + "," + row + "]" + (request.contains("page=2") ? "" : ",\"bannerList\":[{\"row\":"
                + (request.contains("page=3") ? 6 : 4) + ",\"title\":\"Banner\",\"category\":1}]") + "}}");
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.isWaterfallList = true;
        NetworkUtils.PageListInfo page = new NetworkUtils.PageListInfo();
        page.setId = "bannerCarryThreePages"; // a cache folder of its own
        String cache = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(info.listType, info.resType, true)
                + "onlinelist" + page.setId + "/";
        try {
            DoubleArrayList<ComponentVo> shown = new DoubleArrayList<>();
            for (int i = 1; i <= 3; i++) {
                AtomicBoolean done = new AtomicBoolean();
                ResListLoader.getInstance().requestListData("http://list.test/w?page=" + i, null, info, page, shown, new LoadCallback() {
                    public void onLoadFail() { done.set(true); }
                    public void onLoadSuccess(Object ok) { done.set(true); }
                }, true);
                ListPagingByTouchTest.await(done::get);
                new java.io.File(cache + i).delete();
            }
            // Row Row Row Banner Row Row Banner Row: the third page's banner is not held back by the one already shown
            assertEquals(8, shown.size());
            assertEquals("Banner", ((ThemeItem) shown.get(6)).getName());
        } finally {
            server.stop();
            new java.io.File(cache).delete();
        }
    }

    private static ArrayList<BannerItem> banner(String title, int layoutType, boolean linkAd) {
        BannerItem item = new BannerItem();
        item.setTitle(title);
        item.setLayoutType(layoutType);
        item.setLinkAd(linkAd);
        item.setBannerRow(1);
        ArrayList<BannerItem> group = new ArrayList<>();
        group.add(item);
        return group;
    }
}
