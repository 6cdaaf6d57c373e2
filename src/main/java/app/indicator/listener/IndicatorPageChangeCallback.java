package app.indicator.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * ViewPager2 form of the dot-indicator forwarding; every event goes to backgroundTask.
 */
public final class IndicatorPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final VPageIndicatorImp indicator;

    public IndicatorPageChangeCallback(VPageIndicatorImp vPageIndicator) {
        this.indicator = vPageIndicator;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i8) {
        // Any state other than SCROLL_STATE_IDLE (0) counts as scrolling.
        this.indicator.backgroundTask.setScrolling(i8 != 0);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int i8, float f10, int i10) {
        // Argument order becomes offset, position; the pixel offset is unused.
        this.indicator.backgroundTask.onScroll(f10, i8);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i8) {
        this.indicator.backgroundTask.selectPage(i8);
    }
}
