/*
 * Tab-layout listener tied to a ViewPager. Selecting a tab runs the base handling and then moves
 * the pager to that tab's position. Reselecting a tab scrolls the fragment returned by the
 * adapter's getCurrentFragment back to the top.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.tabs.bridge.ViewPagerTabListener;

public final class TabSelectListener extends ViewPagerTabListener {
    public final TabFragment fragment;

    public TabSelectListener(TabFragment tabFragment, ViewPager viewPager){
        super(viewPager);
        fragment = tabFragment;
    }

    @Override
    public void onTabReselected(VTabLayoutInternal.Tab tabItem) {
        // Reselection needs both viewPager and pagerAdapter; if either is null, or no fragment is
        // found, nothing happens.
        int i = tabItem.position;
        if (fragment.viewPager != null && fragment.pagerAdapter != null){
            ThemeListFragmentBase currentFragment = fragment.pagerAdapter.getCurrentFragment(i);
            if (currentFragment != null) {
                currentFragment.scrollToTop();
            }
        }
    }

    @Override
    public void onTabSelected(VTabLayoutInternal.Tab tabItem) {
        super.onTabSelected(tabItem);
        this.fragment.viewPager.setCurrentItem(tabItem.position);
    }
}
