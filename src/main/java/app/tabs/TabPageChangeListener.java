/*
 * Page-change listener that passes each event to LegacyTabPageListener and keeps TabFragment state
 * in step. onPageScrolled writes the static lastTabPosition, and onPageSelected writes
 * blurTabIndex. onPageScrollStateChanged reapplies the blur alpha once paging is idle, but only on
 * phone or flip devices, for fromListType 5 or 6, and when viewPager, pagerAdapter and the current
 * item fragment all exist.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.tabfragment.TabItemListFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.tabs.VTabLayout;

import app.tabs.bridge.LegacyTabPageListener;

import java.util.ArrayList;

public final class TabPageChangeListener extends LegacyTabPageListener {
    public final TabFragment fragment;

    public TabPageChangeListener(TabFragment tabFragment, VTabLayout vTabLayout){
        super(vTabLayout);
        fragment = tabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        // State 0 is ViewPager's idle state, reached after a drag or settle ends.
        if (i == 0){
            // Once paging settles, restore the blur alpha of the tab that is now shown.
            if (i == 0 && CommonUtils2.getInstance().isPhoneOrFlip()) {
                int fromListType = this.fragment.resListInfo.fromListType;
                if (fromListType == 5 || fromListType == 6) {
                    ViewPager viewPager = this.fragment.viewPager;
                    if (viewPager != null) {
                        TabPagerAdapter pagerAdapter = this.fragment.pagerAdapter;
                        if (pagerAdapter != null) {
                            TabItemListFragment currentFragment = pagerAdapter.getCurrentFragment(viewPager.getCurrentItem());
                            if (currentFragment != null) {
                                boolean listScrollToTop = currentFragment.listScrollToTop();
                                float f = 0.0F;
                                // A list at its top gets alpha 0. Otherwise it gets the alpha
                                // stored at blurTabIndex, or 0 when that index is outside
                                // norvoMexAlphaList.
                                if (listScrollToTop) {
                                    this.fragment.updateBlurViewAlpha(0.0F, true);
                                } else {
                                    ArrayList list = this.fragment.norvoMexAlphas;
                                    if (list != null) {
                                        int index = this.fragment.blurTabIndex;
                                        // For example, with three stored alphas index 2 is read,
                                        // while index 3 fails the check and leaves f at 0.
                                        if (index >= 0 && index <= list.size() - 1) {
                                            f = (Float) list.get(this.fragment.blurTabIndex);
                                        }
                                    }
                                    this.fragment.updateBlurViewAlpha(f, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i10) {
        super.onPageScrolled(i, f, i10);
        // lastTabPosition is static, so every TabFragment shares it. During a drag it holds the
        // left page index, for example 2 while swiping between pages 2 and 3.
        TabFragment.lastTabPosition = i;
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // ViewPager reports the selection before the scroll state returns to idle, so blurTabIndex
        // already names the new page when the alpha is looked up.
        this.fragment.blurTabIndex = i;
    }
}
