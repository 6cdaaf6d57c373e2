/*
 * Routes to the local container fragment, gives it two tabs and attaches it to a bare
 * FragmentActivity, then checks that the pager made one local list page per tab. The
 * package-visible tab helper is also used by the online container test.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResListContainerFragmentRouteTest {

    /** The local container shows one tab per resource type and opens on the local list of the first. */
    @Test
    public void localContainerOpensOnTheLocalListOfItsFirstTab() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        // The tabs go into the routed fragment's resListInfo before the commit, so the pager's
        // first page comes from the font tab of category 4.
        ResListContainerFragment container = (ResListContainerFragment) ARouter.getInstance()
                .build("/BaseModule/ResListContainerFragment").navigation();
        container.resListInfo.tabList.add(tab(4, R.string.tab_font));
        container.resListInfo.tabList.add(tab(1, R.string.tab_theme));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, container).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the pager makes its pages when laid out
        // Two tabs give two pages. The first page is cast to ResListFragmentLocal, so a page of
        // another class fails the test with a ClassCastException.
        assertEquals(2, container.pagerAdapter.getCount());
        assertEquals(4, ((ResListFragmentLocal) container.pagerAdapter.getInstantFragment(0)).resListInfo.resType);
    }

    /**
     * Builds a tab holding only a category, which the assertions expect to become the page's
     * resType, and a string resource id for its title; every other field keeps its default.
     */
    static ThemeItem tab(int category, int title) {
        ThemeItem tab = new ThemeItem();
        tab.setCategory(category);
        tab.setTabResId(title);
        return tab;
    }
}
