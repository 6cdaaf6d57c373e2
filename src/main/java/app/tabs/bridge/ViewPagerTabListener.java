/*
 * Drives a classic ViewPager from tab selection. Selecting a tab moves the pager to the tab's
 * position through the one-argument setCurrentItem. Unselected and reselected tabs are ignored.
 */
package app.tabs.bridge;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class ViewPagerTabListener implements PagerTabSelectionListener {
    private final ViewPager viewPager;

    public ViewPagerTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void onTabUnselected(VTabLayoutInternal.Tab tab) {
    }

    public void onTabReselected(VTabLayoutInternal.Tab tab) {
    }

    public void onTabSelected(VTabLayoutInternal.Tab tab) {
        // Skips setCurrentItem when the pager already shows page tab.position.
        if (this.viewPager.getCurrentItem() != tab.position) {
            this.viewPager.setCurrentItem(tab.position);
        }
    }
}
