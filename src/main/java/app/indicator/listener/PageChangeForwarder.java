package app.indicator.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

/**
 * ViewPager listener that sends events to the dot indicator's backgroundTask (kind 0) or to the
 * number indicator's pageHandler.
 */
public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final View view;

    public PageChangeForwarder(View view, int i8) {
        this.kind = i8;
        this.view = view;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i8) {
        switch (this.kind) {
            case 0:
                ((VPageIndicatorImp) this.view).backgroundTask.setScrolling(i8 != 0);
                return;
            default:
                ((VPageIndicatorNumber) this.view).pageHandler.setScrolling(i8 != 0);
                return;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i8, float f10, int i10) {
        switch (this.kind) {
            case 0:
                ((VPageIndicatorImp) this.view).backgroundTask.onScroll(f10, i8);
                return;
            default:
                ((VPageIndicatorNumber) this.view).pageHandler.onScroll(f10, i8);
                return;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i8) {
        switch (this.kind) {
            case 0:
                ((VPageIndicatorImp) this.view).backgroundTask.selectPage(i8);
                return;
            default:
                ((VPageIndicatorNumber) this.view).pageHandler.selectPage(i8);
                return;
        }
    }
}
