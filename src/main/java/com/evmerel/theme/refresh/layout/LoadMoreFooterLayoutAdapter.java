/*
 * A view that listens for load-more and refresh-state callbacks but does nothing: every callback
 * has an empty body, so placing it in a layout gives a footer with no reaction to pulling, loading
 * or resetting. Any subclass can override just the callbacks it needs.
 */
package com.evmerel.theme.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import refresh.loadmore.LoadMoreCallback;
import refresh.loadmore.RefreshStateListener;

public class LoadMoreFooterLayoutAdapter extends FrameLayout implements LoadMoreCallback, RefreshStateListener {
    /**
     * XML inflation uses this two-argument form, and it passes 0 as defStyleAttr, so no default
     * style attribute is applied.
     */
    public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    public LoadMoreFooterLayoutAdapter(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onComplete(boolean success) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadMoreComplete() {
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean isAutomatic, boolean isTouching) {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onReboundAnimationEnd() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }
}
