package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnListOpensAtTypeTest {

    private static ResListContainerFragment openedPage(Activity caller) throws InterruptedException {
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().visible().get();
        ListPagingByTouchTest.idle(5);
        return (ResListContainerFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    private static int openedType(Activity caller) throws InterruptedException {
        ResListContainerFragment container = openedPage(caller);
        return container.resListInfo.tabList.get(container.viewPager.getCurrentItem()).getCategory();
    }

    /**
     * An empty bought list shows, under its empty words, the footer row that opens the "purchase not found" help; the
     * row (and the list's other "payed" footer rows) had no text, so it showed blank.
     */
    @Test
    public void emptyBoughtListFooterAsksForAMissingPurchase() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("list/resource")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[]}" : "{\"stat\":\"200\"}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startPayedListActivity(caller, 1, "", 0);
            ResListContainerFragment container = openedPage(caller);
            ResListFragment list = (ResListFragment) container.pagerAdapter.getInstantFragment(container.viewPager.getCurrentItem());
            ListPagingByTouchTest.idle(5);
            assertEquals(View.VISIBLE, list.emptyFooterTextPayed.getVisibility());
            assertEquals(caller.getString(R.string.res_payed_not_found_entry), list.emptyFooterTextPayed.getText().toString());
        } finally {
            server.stop();
            clearListCaches();
        }
    }

    /**
     * With widgets and icons shown, the collect list opened at the icon type (as a collected item's discount bar opens
     * it) and the bought list opened at the widget type (as H5 and deep links open it) each show that type's tab (the
     * collect list's table predated the widget and icon tabs; the bought list always opened its first tab).
     */
    @Test
    public void collectAndBoughtListsOpenAtTheirTypesTab() throws Exception {
        CommonUtils2.supportWidget = true;
        CommonUtils2.supportIcons = true;
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("list/resource")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[]}" : "{\"stat\":\"200\"}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startCollectListActivity(caller, 18, 1);
            assertEquals(18, openedType(caller));
            ResListUtils.startPayedListActivity(caller, 16, "", 8);
            assertEquals(16, openedType(caller));
        } finally {
            CommonUtils2.supportWidget = null;
            CommonUtils2.supportIcons = null;
            server.stop();
            clearListCaches();
        }
    }

    /**
     * A ring ranking (two tabs, which the page places by no link value) opened after a theme ranking's free tab shows
     * its first tab; it opened on the tab index the earlier page left in the shared static tab position ("New").
     */
    @Test
    public void ringRankingAfterTheFreeRankingOpensOnItsFirstTab() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[]}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ThemeItem free = new ThemeItem();
            free.setCategory(1);
            free.setSubListTypeValue("2");
            ResListUtils.startResRankActivity(caller, free);
            assertEquals(2, openedPage(caller).viewPager.getCurrentItem());
            ThemeItem ring = new ThemeItem();
            ring.setCategory(6);
            ring.setSubListTypeValue("1");
            ResListUtils.startResRankActivity(caller, ring);
            assertEquals(0, openedPage(caller).viewPager.getCurrentItem());
        } finally {
            server.stop();
        }
    }

    /** The collect and bought lists' answers that the pages cache in the shared test storage. */
    private static void clearListCaches() throws java.io.IOException {
        java.io.File[] resFolders = new java.io.File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme").listFiles();
        for (java.io.File res : resFolders == null ? new java.io.File[0] : resFolders) {
            org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File(res, "cache/online/process/0/list/1003"));
            org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File(res, "cache/online/process/0/list/1004"));
        }
    }
}
