package app.indicator.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * ViewPager listener of the dot indicator (kind 0, the only kind created): the indicator follows
 * the selected page; scrolling itself does not move it.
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
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i8, float f10, int i10) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i8) {
        VPageIndicatorImp.onPageSelect((VPageIndicatorImp) this.view, i8);
    }
}
