package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The exchange history (sub-list 18): off a pad its theme tab is the first-level category page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class ResListContainerScrollToTopTest {

    private RequestQueue server;
    private ResListActivity page;
    private ResListContainerFragment container;

    /** Opens the exchange history with 40 exchanged themes; gives the theme tab's list once it has its rows. */
    private RecyclerView openThemeTab() throws InterruptedException {
        server = BasicConfigStoreTest.serve(url -> {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 40; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"resId\":\"x9317").append(i).append("\",\"packageId\":\"x9317k")
                        .append(i).append("\",\"name\":\"X-").append(i).append("\",\"category\":1,\"price\":0}");
            }
            return url.contains("redeemed/list") ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[" + rows + "]}" : "{\"stat\":\"200\"}";
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResExchangeHistory(caller);
        page = Robolectric.buildActivity(ResListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        ListPagingByTouchTest.idle(5);
        container = (ResListContainerFragment) page.getSupportFragmentManager().getFragments().get(0);
        ResTabCategoryListFirstLevelFragment themes = (ResTabCategoryListFirstLevelFragment) container.pagerAdapter.getInstantFragment(0);
        return ListPagingByTouchTest.awaitRows(() -> themes.selectedFragment() == null ? null : themes.selectedFragment().recyclerView, 20);
    }

    @After
    public void tearDown() throws java.io.IOException {
        server.stop();
        // the exchanged lists cache their answers per type
        java.io.File[] resFolders = new java.io.File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme").listFiles();
        for (java.io.File res : resFolders == null ? new java.io.File[0] : resFolders) {
            for (String type : new String[] {"403", "404", "503"}) {
                org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File(res, "cache/online/process/0/list/" + type));
            }
        }
    }

    /**
     * The theme tab shows its exchanged themes (the line above its category chips, a plain view of wrap_content
     * height, took the whole page, so the chips and the list had no height and the tab was blank).
     */
    @Test
    public void themeTabOfTheExchangeHistoryShowsItsRows() throws Exception {
        RecyclerView list = openThemeTab();
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
    }

    /**
     * A tap on the title brings the theme tab back to the top, as on the other tabs (the container scrolled only
     * search, list and waterfall pages, and nothing called the first-level page's own scrollToTop).
     */
    @Test
    public void titleTapScrollsTheThemeTabToTop() throws Exception {
        RecyclerView list = openThemeTab();
        for (int i = 0; i < 3; i++) {
            ListPagingByTouchTest.drag(page, 180, 700, 200);
        }
        assertTrue(list.computeVerticalScrollOffset() > 0);
        container.tabTitleBar.getTitleViewBar().getTitleTextView().performClick();
        ListPagingByTouchTest.idle(60);
        assertEquals(0, list.computeVerticalScrollOffset());
    }
}
