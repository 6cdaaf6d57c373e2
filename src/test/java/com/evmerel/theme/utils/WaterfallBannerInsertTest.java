package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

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
