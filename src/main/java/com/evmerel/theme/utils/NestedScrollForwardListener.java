/*
 * Wraps an optional nested-scroll listener and passes each event through to it, then updates a
 * blur effect for scroll and content-translation events. Blur is computed by
 * ThemeUtils.callOutWrapLayoutBlurListener from the blur strategy, a scroll position and the
 * refresh layout's child bottom padding, and reported to the blur callback. The layout is read
 * without a null check, so it must be non-null whenever scroll or translation events arrive.
 */
package com.evmerel.theme.utils;

import android.view.View;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurStrategy;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

public final class NestedScrollForwardListener implements NestedScrollListener {

    public final NestedScrollListener scrollListener;
    public final NestedScrollRefreshLoadMoreLayout loadMoreLayout;
    public final ScrollBlurStrategy blurParams;
    public final ScrollBlurCallback blurCallback;

    public NestedScrollForwardListener(NestedScrollListener scrollListener,
                                       NestedScrollRefreshLoadMoreLayout layout,
                                       ScrollBlurStrategy blurParams,
                                       ScrollBlurCallback blurCallback) {
        this.scrollListener = scrollListener;
        this.loadMoreLayout = layout;
        this.blurParams = blurParams;
        this.blurCallback = blurCallback;
    }

    @Override
    public void OnFlingOverScrollEnd() {
        if (scrollListener != null) {
            scrollListener.OnFlingOverScrollEnd();
        }
    }

    @Override
    public void OnFlingOverScrollStart() {
        if (scrollListener != null) {
            scrollListener.OnFlingOverScrollStart();
        }
    }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Forwarding happens before the blur update, so the wrapped listener sees the event first.
        if (scrollListener != null) {
            scrollListener.OnScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
        // 设置模糊度
        int bottomPadding = loadMoreLayout.getChildBottomPadding();
        // Blur uses the refresh layout's own scrollY rather than the scrollY argument reported for
        // v.
        float scrollPos = loadMoreLayout.getScrollY();
        ThemeUtils.callOutWrapLayoutBlurListener(blurParams, scrollPos, bottomPadding, blurCallback);
    }

    @Override
    public void OnTransContent(float v) {
        if (scrollListener != null) {
            scrollListener.OnTransContent(v);
        }
        // 设置模糊度
        int bottomPadding = loadMoreLayout.getChildBottomPadding();
        // Here the translation value itself is passed as the scroll position for the blur.
        ThemeUtils.callOutWrapLayoutBlurListener(blurParams, v, bottomPadding, blurCallback);
    }

    @Override
    public void OnUserInterruptScroll() {
        if (scrollListener != null) {
            scrollListener.OnUserInterruptScroll();
        }
    }
}
