/*
 * Drives the screen-writing toolbar blur from nested-scroll events. Scroll changes update it from
 * the list position. Content translation applies blur from the translation and the nested layout's
 * bottom padding. The fling and interrupt callbacks are empty.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.ScreenWritingFragment;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class ScreenWritingScrollListener implements com.vivo.springkit.nestedScroll.NestedScrollListener {
    public final ScreenWritingFragment fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback scrollCallback;
    public ScreenWritingScrollListener(ScreenWritingFragment fragment, RecyclerViewScrollBlur mScrollHelper, ScreenScrollCallback mScrollCallback) {
        this.fragment = fragment;
        scrollHelper = mScrollHelper;
        scrollCallback = mScrollCallback;
    }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // No footer is passed, so only the toolbar receives a blur value.
        scrollHelper.updateBlur(fragment.recyclerView, fragment.toolbar, null, scrollCallback);
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnTransContent(float transY) {
        // The nested layout's bottom padding is the margin for translation-based blur. Unlike the
        // create-font screen, no title divider is toggled here.
        int bottomMargin = fragment.nestedLayout.getChildBottomPadding();
        scrollHelper.applyScrollBlur(transY, bottomMargin, scrollCallback);
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }
}
