/*
 * Wraps a NestedScrollListener and passes every scroll event on to the delegate when one is set.
 * Scroll changes and content translations also drive a blur update through
 * ThemeUtils.callOutWrapLayoutBlurListener. That call receives the blur strategy, a position
 * value, the layout's child bottom padding and the blur callback. Fling over-scroll and
 * user-interrupt events are only forwarded and leave the blur untouched.
 */
package com.evmerel.theme.utils;

import android.view.View;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurStrategy;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

public final class NestedScrollBlurForwarder implements NestedScrollListener {
    public final ScrollBlurCallback blurConfig;
    public final ScrollBlurStrategy blurTarget;
    /**
     * May be null; each handler checks it before forwarding.
     */
    public final NestedScrollListener delegate;
    /**
     * Must be non-null, since the scroll and translation handlers use it without a check.
     */
    public final NestedScrollLayout scrollLayout;

    public NestedScrollBlurForwarder(NestedScrollListener nestedScrollListener, NestedScrollLayout nestedScrollLayout, ScrollBlurStrategy scrollBlurStrategy, ScrollBlurCallback scrollBlurCallback) {
        this.delegate = nestedScrollListener;
        this.scrollLayout = nestedScrollLayout;
        this.blurTarget = scrollBlurStrategy;
        this.blurConfig = scrollBlurCallback;
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public final void OnFlingOverScrollEnd() {
        NestedScrollListener nestedScrollListener = this.delegate;
        if (nestedScrollListener != null) {
            nestedScrollListener.OnFlingOverScrollEnd();
        }
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public final void OnFlingOverScrollStart() {
        NestedScrollListener nestedScrollListener = this.delegate;
        if (nestedScrollListener != null) {
            nestedScrollListener.OnFlingOverScrollStart();
        }
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public final void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NestedScrollListener nestedScrollListener = this.delegate;
        if (nestedScrollListener != null) {
            nestedScrollListener.OnScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
        }
        // The blur position is the layout's own getScrollY, not the scrollY argument passed with
        // the event.
        NestedScrollLayout nestedScrollLayout = this.scrollLayout;
        int childBottomPadding = nestedScrollLayout.getChildBottomPadding();
        float layoutScrollY = nestedScrollLayout.getScrollY();
        ScrollBlurCallback scrollBlurCallback = this.blurConfig;
        // This runs after the delegate, so the delegate's reaction to the scroll happens before
        // the blur is recomputed.
        ThemeUtils.callOutWrapLayoutBlurListener(this.blurTarget, layoutScrollY, childBottomPadding, scrollBlurCallback);
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public final void OnTransContent(float translation) {
        NestedScrollListener nestedScrollListener = this.delegate;
        if (nestedScrollListener != null) {
            nestedScrollListener.OnTransContent(translation);
        }
        int childBottomPadding = this.scrollLayout.getChildBottomPadding();
        // Here the translation offset itself is the position passed in place of scrollY, so
        // over-scroll displacement also updates the blur.
        ThemeUtils.callOutWrapLayoutBlurListener(this.blurTarget, translation, childBottomPadding, this.blurConfig);
    }

    @Override // com.vivo.springkit.nestedScroll.NestedScrollListener
    public final void OnUserInterruptScroll() {
        NestedScrollListener nestedScrollListener = this.delegate;
        if (nestedScrollListener != null) {
            nestedScrollListener.OnUserInterruptScroll();
        }
    }
}
