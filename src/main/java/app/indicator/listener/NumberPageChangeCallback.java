package app.indicator.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

/**
 * ViewPager2 callback for the number indicator; each event is logged at debug level, then handed
 * to pageHandler, which routes it to the number indicator (kind 1).
 */
public final class NumberPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final VPageIndicatorNumber indicator;
    public final IndicatorPageHandler pageHandler;

    public NumberPageChangeCallback(VPageIndicatorNumber vPageIndicatorNumber) {
        this.indicator = vPageIndicatorNumber;
        this.pageHandler = new IndicatorPageHandler(vPageIndicatorNumber, 1);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int i8) {
        VLogUtils.d("onPageScrollStateChanged state : " + i8);
        // Non-idle states (anything but 0) count as scrolling.
        this.pageHandler.setScrolling(i8 != 0);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int i8, float f10, int i10) {
        // Logged on every scroll frame; the pixel offset is logged but not forwarded.
        VLogUtils.d("onPageScrolled position : " + i8 + " positionOffset：" + f10 + " positionOffsetPixels:" + i10);
        this.pageHandler.onScroll(f10, i8);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i8) {
        VLogUtils.d("onPageSelected position : " + i8);
        this.pageHandler.selectPage(i8);
    }
}
