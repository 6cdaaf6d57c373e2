package app.tabs.bridge;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.tabs.internal.m_2;

public class ViewPagerTabListener implements PagerTabSelectionListener {
    private final ViewPager viewPager;

    public ViewPagerTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void onTabUnselected(m_2 tab) {
    }

    public void onTabReselected(m_2 tab) {
    }

    public void onTabSelected(m_2 tab) {
        // Skips setCurrentItem when the pager already shows page tab.d.
        if (this.viewPager.getCurrentItem() != tab.d) {
            this.viewPager.setCurrentItem(tab.d);
        }
    }
}
