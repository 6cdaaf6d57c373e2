/*
 * Links view pager events to the main tab fragment. Each event first goes to the tab layout's base
 * listener, then updates the fragment's state. The scroll state is stored in resumeCount, and
 * resumeFlag is cleared when scrolling goes idle. A page select records initPosition and, unless
 * resumeFlag is set, updates the sub type, the search key type and currentFragment. The
 * tab-selected listener sets resumeFlag and makes the same sub type and key updates itself, so a
 * tab tap returns early here instead of repeating them.
 */
package app.maintab2;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.Theme;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.widget.IconTopicLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import io.reactivex.internal.operators.observable.ObservableJust;

public class MainTabPageChangeListener extends VTabLayoutInternal.TabLayoutOnPageChangeListener {
    public final MainTabFragment mainTabFragment;

    public MainTabPageChangeListener(MainTabFragment fragment, VTabLayoutInternal tabLayout) {
        super(tabLayout);
        this.mainTabFragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i10) {
        super.onPageScrollStateChanged(i10);
        mainTabFragment.resumeCount = i10;
        // State 0 is ViewPager's idle state. Clearing the flag here means the next swipe is
        // handled fully on page select.
        if (i10 == 0) {
            mainTabFragment.resumeFlag = false;
        }
    }

    @Override
    public void onPageScrolled(int i10, float v, int i11) {
        super.onPageScrolled(i10, v, i11);
        // The presenter receives resumeFlag together with the position, the offset fraction and
        // the pixel offset.
        mainTabFragment.tabPresenter.onTabScrolled(mainTabFragment.resumeFlag, i10, v, i11);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // initPosition is stored before any early return, so the app bar listener always resets to
        // the latest page.
        mainTabFragment.initPosition = position;
        // Emits one item to IconTopicLayout's dailyDiscoveryDownloadStatus observer on each page
        // select, including after tab taps.
        new ObservableJust<>("").f(ub.a_2.a()).subscribe(IconTopicLayout.dailyDiscoveryDownloadStatus);
        CombinationlistItemVo item = mainTabFragment.combinationItems.get(position);
        if (item == null) {
            return;
        }

        // When set by a tab tap, the sub type and search key have already been updated, so this
        // returns without updating them again.
        if (mainTabFragment.resumeFlag) {
            return;
        }

        FragmentActivity activity = mainTabFragment.getActivity();
        if (activity instanceof Theme) {
            ((Theme) activity).setSubType(item.getCategory());
        }
        mainTabFragment.searchKeyType = item.getCategory();
        if (mainTabFragment.resListInfo.listType == 6) {
            VivoDataReporter.getInstance().reportClassTabClick(item.getCategory());
        }
        // The pager adapter's fragment for this position becomes the one that the tab-reselect
        // scroll-to-top acts on.
        mainTabFragment.currentFragment = mainTabFragment.pagerAdapter.getInstantFragment(position);
    }
}
