/*
 * Handles taps on the tab layout and extends the base listener bound to the view pager. Selecting
 * a tab sets resumeFlag, which makes the page-change listener skip its duplicate updates until
 * scrolling goes idle. It then updates the activity's sub type and the search key for the tapped
 * category. Reselecting a tab scrolls the current page to the top, but only once
 * tabSelectAnimating is already set. The first reselect, or the first after the app bar listener
 * clears the flag, only sets it.
 */
package app.maintab2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.arouter.IDiscoverFragmentService;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import router.ServiceLocator;

public class MainTabTabSelectedListener extends VTabLayoutInternal.k_2 {
    public final MainTabFragment mainTabFragment;

    public MainTabTabSelectedListener(MainTabFragment fragment, ViewPager viewPager) {
        super(viewPager);
        this.mainTabFragment = fragment;
    }

    @Override
    public void onTabReselected(VTabLayoutInternal.i_2 tab) {
        super.onTabReselected(tab);
        // currentFragment is resolved before its type is checked.
        mainTabFragment.ensureCurrentFragment();
        if (mainTabFragment.currentFragment instanceof ThemeListFragmentBase) {
            // Only a reselect made while the flag is set scrolls to the top. The flag is then left
            // set, so each further reselect also scrolls.
            if (mainTabFragment.tabSelectAnimating) {
                ((ThemeListFragmentBase) mainTabFragment.currentFragment).scrollToTop();
            }
            mainTabFragment.tabSelectAnimating = true;
        } else {
            // Pages that are not list fragments go through the discover service at this route. If
            // no provider is found, nothing happens and the flag stays unchanged.
            IDiscoverFragmentService discoverProvider = (IDiscoverFragmentService) ServiceLocator.getIProvider("/h5module/DiscoverFragmentServiceImpl");
            if (discoverProvider != null) {
                if (mainTabFragment.tabSelectAnimating) {
                    discoverProvider.scrollToTop(mainTabFragment.currentFragment);
                }
                mainTabFragment.tabSelectAnimating = true;
            }
        }
    }

    @Override
    public void onTabSelected(@NonNull VTabLayoutInternal.i_2 tab) {
        super.onTabSelected(tab);
        int pos = tab.d;
        // The flag is set before the bounds check, so even an out-of-range tab suppresses the
        // page-change updates until scrolling goes idle.
        mainTabFragment.resumeFlag = true;
        // A null list or an index past the last item returns early. With 3 items, only 0 to 2
        // continue.
        if (mainTabFragment.combinationItems == null || pos > mainTabFragment.combinationItems.size() - 1) {
            return;
        }
        CombinationlistItemVo item = mainTabFragment.combinationItems.get(pos);
        if (item == null) {
            return;
        }

        FragmentActivity activity = mainTabFragment.getActivity();
        if (activity instanceof Theme) {
            ((Theme) activity).setSubType(item.getCategory());
        }
        mainTabFragment.searchKeyType = item.getCategory();
        // Tab clicks are reported only for list type 6, as in the page-change listener.
        if (mainTabFragment.resListInfo.listType == 6) {
            VivoDataReporter.getInstance().reportClassTabClick(item.getCategory());
        }
    }

    @Override
    public void onTabUnselected(VTabLayoutInternal.i_2 tab) {
        super.onTabUnselected(tab);
    }
}
