/*
 * Reacts to the main tab strip: a reselect scrolls the current page to the top, and a select
 * updates the fragment's resource type and service sub type and reports class-tab clicks.
 * tabInitialized makes a reselect only arm scrolling until it is set, and both handlers clear
 * specialTabReady after reading it, so a type-6 list sees each value once. resumeHandled, set on
 * every select, is read by MainTabPageChangeListener to skip its own click report until the pager
 * goes idle.
 */
package app.maintab;

import androidx.fragment.app.Fragment;

import app.log.LogUtils;
import app.service.RouteNavigator;
import app.tabs.bridge.ViewPagerTabListener;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.arouter.IDiscoverFragmentService;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import java.util.ArrayList;

public final class MainTabTabListener extends ViewPagerTabListener {
    public final MainTabFragment fragment;

    public MainTabTabListener(MainTabFragment fragment, ClassViewPaper paper) {
        super(paper);
        this.fragment = fragment;
    }

    @Override // app.tabs.bridge.ViewPagerTabListener
    public void onTabReselected(VTabLayoutInternal.Tab tabItem) {
        MainTabFragment fragment = this.fragment;
        fragment.ensureInstantFragment();
        StringBuilder scrollLog = new StringBuilder();
        scrollLog.append("onTabReselected: isWhetherScroll == ");
        scrollLog.append(fragment.tabInitialized);
        ThemeLog.nofi("MainTabFragment", scrollLog.toString());
        StringBuilder fragmentLog = new StringBuilder();
        fragmentLog.append("onTabReselected: mCurrentFragment == ");
        fragmentLog.append(fragment.currentFragment);
        ThemeLog.nofi("MainTabFragment", fragmentLog.toString());
        Fragment currentFragment = fragment.currentFragment;
        if ((currentFragment instanceof ThemeListFragmentBase)) {
            // Scrolling happens only once tabInitialized is already true; the first reselect after
            // it is cleared just sets it.
            if (fragment.tabInitialized) {
                ((ThemeListFragmentBase) currentFragment).scrollToTop();
            }
            fragment.tabInitialized = true;
        } else {
            // Pages that aren't list fragments are scrolled through the discover service looked up
            // by route; if it is absent, tabInitialized stays unchanged.
            IDiscoverFragmentService service = (IDiscoverFragmentService) RouteNavigator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
            StringBuilder serviceLog = new StringBuilder();
            serviceLog.append("onTabReselected: service == ");
            serviceLog.append(service);
            ThemeLog.nofi("MainTabFragment", serviceLog.toString());
            if (service != null) {
                if (fragment.tabInitialized) {
                    service.scrollToTop(fragment.currentFragment);
                }
                fragment.tabInitialized = true;
            }
        }
        // For list type 6 the sub type is re-sent only when specialTabReady was not set, and the
        // flag is consumed either way.
        if (fragment.resListInfo.listType == 6) {
            if (!fragment.specialTabReady) {
                MainTabFragment.setServiceSubType(fragment, fragment.resType);
            }
            fragment.specialTabReady = false;
        }
    }

    @Override // app.tabs.bridge.ViewPagerTabListener
    public void onTabSelected(VTabLayoutInternal.Tab tab) {
        try {
            // If the base selection throws, the error is logged and none of the fragment state
            // below changes.
            super.onTabSelected(tab);
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("onTabSelected ex :"), "MainTabFragment");
            return;
        }
        int position = tab.position;
        MainTabFragment fragment = this.fragment;
        fragment.resumeHandled = true;
        ArrayList<CombinationlistItemVo> arrayList = fragment.tabItemList;
        // With an empty list size()-1 is -1, so no position passes; resumeHandled was still set
        // just above.
        if (arrayList != null && position <= arrayList.size() - 1) {
            CombinationlistItemVo itemVo = fragment.tabItemList.get(position);
            if (itemVo != null) {
                if (fragment.resListInfo.listType == 6) {
                    // The non-short-circuit & always runs isSpecialResType(), and it reads
                    // specialTabReady before the clear below, so it keeps the value from before
                    // this selection.
                    fragment.specialTabEnabled = fragment.isSpecialResType() & fragment.specialTabReady;
                }
                MainTabFragment.setServiceSubType(fragment, itemVo.getCategory());
                fragment.specialTabReady = false;
                fragment.resType = itemVo.getCategory();
                if (fragment.resListInfo.listType == 6) {
                    DataGatherManager.getInstance().reportClassTabClick(itemVo.getCategory());
                }
            }
        }
    }

    @Override // app.tabs.bridge.ViewPagerTabListener
    public void onTabUnselected(VTabLayoutInternal.Tab tabItem) {
        super.onTabUnselected(tabItem);
    }
}
