/*
 * Drives a ViewPager2 from tab selection. Selecting a tab sets the pager to that tab's position,
 * smoothly when smoothScroll is true. Unselect and reselect do nothing. TabLayoutMediator.attach
 * registers one with smoothScroll set to true.
 */
package app.tabs.bridge;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class ViewPager2TabSelector implements PagerTabSelectionListener {

    public final boolean smoothScroll;
    public final ViewPager2 viewPager2;

    public ViewPager2TabSelector(ViewPager2 viewPager2, boolean smoothScroll) {
        this.viewPager2 = viewPager2;
        this.smoothScroll = smoothScroll;
    }

    public final void onTabUnselected(VTabLayoutInternal.Tab tab) {
    }

    public final void onTabReselected(VTabLayoutInternal.Tab tab) {
    }

    public final void onTabSelected(VTabLayoutInternal.Tab tab) {
        viewPager2.setCurrentItem(tab.position, smoothScroll);
    }
}
