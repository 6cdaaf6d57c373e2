/*
 * Passes a ViewPager's new adapter to the tab layout, but only when that pager is still the one
 * the layout is bound to. The attached flag is passed along as-is and stays false unless the
 * caller sets it.
 */
package app.tabs.bridge;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class TabPagerAdapterListener implements ViewPager.OnAdapterChangeListener {

    public final VTabLayoutInternal tabLayout;
    public boolean attached;

    public TabPagerAdapterListener(VTabLayoutInternal tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (tabLayout.viewPager == viewPager) {
            tabLayout.setPagerAdapterInternal(newAdapter, attached);
        }
    }
}
