package app.indicator.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * ViewPager2 form of the dot-indicator forwarding: the indicator follows the selected page.
 */
public final class IndicatorPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final VPageIndicatorImp indicator;

    public IndicatorPageChangeCallback(VPageIndicatorImp vPageIndicator) {
        this.indicator = vPageIndicator;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i8) {
        VPageIndicatorImp.onPageSelect(this.indicator, i8);
    }
}
