/*
 * Forwards nested-scroll events from the about view's scroll container to a blur helper so the
 * toolbar follows scrolling. Spring translation also moves the fast-scroll thumb offset, while the
 * interrupt and overscroll callbacks do nothing.
 */
package com.torviria.widget.about;

import android.view.View;

import app.blur.NestedScrollViewBlur;

import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

public final class AboutScrollListener implements NestedScrollListener {

    public final VAboutView aboutView;
    public final NestedScrollViewBlur scrollHelper;

    public AboutScrollListener(VAboutView aboutView, NestedScrollViewBlur scrollHelper) {
        this.aboutView = aboutView;
        this.scrollHelper = scrollHelper;

    }

    @Override
    public final void OnUserInterruptScroll() {}

    @Override
    public final void OnFlingOverScrollStart() {}

    @Override
    public final void OnFlingOverScrollEnd() {}

    @Override
    public final void OnTransContent(float dy) {
        // Only a VFastNestedScrollView with a fastScroll attached gets its offset moved; the int
        // cast truncates toward zero, so dy 3.7 gives 3 and -3.7 gives -3.
        if (aboutView.scrollView instanceof VFastNestedScrollView) {
            VFastNestedScrollView scrollView = (VFastNestedScrollView) aboutView.scrollView;
            if (scrollView.fastScroll != null) {
                scrollView.fastScroll.updateScrollOffset((int) dy);
            }
        }
        scrollHelper.calculateNestedScroll(aboutView.scrollView, aboutView.appInfoPaddingTop, 0, aboutView.toolbar, null, dy, aboutView);
    }

    @Override
    public final void OnScrollChange(View v, int oldScrollX, int oldScrollY, int scrollX, int scrollY) {
        // The passed coordinates are unused; the helper reads the scroll state from the scroll
        // view itself.
        scrollHelper.calculateScroll(aboutView.scrollView, aboutView.appInfoPaddingTop, 0, aboutView.toolbar, null, aboutView);
    }
}
