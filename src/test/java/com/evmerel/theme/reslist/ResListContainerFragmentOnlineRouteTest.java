/*
 * Robolectric tests that get the online container fragment through its ARouter route and check the
 * pages its pager builds. The first test adds two resource-type tabs to the routed fragment,
 * attaches it to a bare FragmentActivity and idles the main looper so the pager creates its pages,
 * then checks the page count and the first page's type. The second installs an input-method
 * package through the package manager shadow and starts the bought list through ResListUtils. It
 * selects the tab of category 17 and compares each created page's top padding with the title
 * layout's measured height. It uses the tab helper of the local container test.
 */
package com.evmerel.theme.reslist;

import static com.evmerel.theme.reslist.ResListContainerFragmentRouteTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResListContainerFragmentOnlineRouteTest {

    /** The online container shows one tab per resource type and opens on the online list of the first. */
    @Test
    public void onlineContainerOpensOnTheOnlineListOfItsFirstTab() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        // The routed fragment already holds a resListInfo with a tabList, and the tabs are added
        // before the commit so the container builds its pages from them.
        ResListContainerFragmentOnline container = (ResListContainerFragmentOnline) ARouter.getInstance()
                .build("/BaseModule/ResListContainerFragmentOnline").navigation();
        // Category 9 is added first, so the adapter's first page is expected to carry resType 9,
        // not 2.
        container.resListInfo.tabList.add(tab(9, R.string.wallpaper));
        container.resListInfo.tabList.add(tab(2, R.string.live_wallpaper));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // commitNow attaches the container synchronously, so its views exist before the looper is
        // idled below.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, container).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the pager makes its pages when laid out
        assertEquals(2, container.pagerAdapter.getCount());
        // The cast to ResListFragmentOnline fails with a ClassCastException, not an assertion
        // error, if the first page is some other fragment class.
        assertEquals(9, ((ResListFragmentOnline) container.pagerAdapter.getInstantFragment(0)).resListInfo.resType);
    }

    /**
     * The bought list's pages sit below the container's title; the input skin page (which shows the input title) keeps
     * a gap of margin_16 more. The session-written TitleViewPaddingRunnable stood where the first commit's
     * OnlinePaddingUpdater goes and gave every page the title's height alone.
     */
    @Test
    public void boughtInputSkinPageKeepsItsGapBelowTheTitle() {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        PackageInfo ime = new PackageInfo(); // an input method with skins: the bought list gets its skin tab (17)
        ime.packageName = "com.baidu.input_vivo";
        ime.applicationInfo = new ApplicationInfo();
        ime.applicationInfo.packageName = ime.packageName;
        ime.applicationInfo.metaData = new Bundle();
        // The flag goes into the application info's meta-data so that the package manager shadow
        // reports it with the installed package.
        ime.applicationInfo.metaData.putBoolean("support.thememain", true);
        shadowOf(app.getPackageManager()).installPackage(ime);
        // These skin-support caches are static, so an answer from an earlier test could outlive
        // it; they are cleared before the page reads the package and again in finally so later
        // tests do not see this package.
        InputImeUtils.supportSkinCache = null;
        InputImeUtils.supportBaiduSkinCache = null;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Starting the bought list only records the intent on the host's shadow; the next line
            // builds the page from that recorded intent.
            ResListUtils.startPayedListActivity(host, 1, "", 0);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            ResListContainerFragment container = (ResListContainerFragment) page.getSupportFragmentManager().getFragments().get(0);
            // Selects the tab whose category is 17. If no tab matches, the pager stays on its
            // first page and the loop below checks only the pages that exist.
            for (int i = 0; i < container.resListInfo.tabList.size(); i++) {
                if (container.resListInfo.tabList.get(i).getCategory() == 17) {
                    container.viewPager.setCurrentItem(i);
                }
            }
            // Idling lets layout run, so the title height and the pages' padding are final before
            // they are read.
            shadowOf(Looper.getMainLooper()).idle();
            int title = container.getTitleViewLayout().getMeasuredHeight();
            // Every child fragment is cast to ResListFragmentOnline. The expected top padding is
            // the title's height, plus margin_16 only for the type-17 page: for a title of 100 px
            // and a margin of 16 px, that is 116 for the skin page and 100 for each other page.
            for (androidx.fragment.app.Fragment fragment : container.getChildFragmentManager().getFragments()) {
                ResListFragmentOnline list = (ResListFragmentOnline) fragment;
                int gap = list.resListInfo.resType == 17 ? app.getResources().getDimensionPixelOffset(R.dimen.margin_16) : 0;
                assertEquals("type " + list.resListInfo.resType, title + gap, list.recyclerView.getPaddingTop());
            }
        } finally {
            InputImeUtils.supportSkinCache = null;
            InputImeUtils.supportBaiduSkinCache = null;
        }
    }
}
