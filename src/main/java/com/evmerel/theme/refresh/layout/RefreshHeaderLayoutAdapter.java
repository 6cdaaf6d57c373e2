/*
 * A view that receives refresh and refresh-state callbacks and ignores all of them, because each
 * override is empty. It can stand in as a header that shows no progress, and a subclass may
 * override only the callbacks it uses.
 */
package com.evmerel.theme.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import refresh.loadmore.RefreshCallback;
import refresh.loadmore.RefreshStateListener;

public class RefreshHeaderLayoutAdapter extends FrameLayout implements RefreshCallback, RefreshStateListener {
    /**
     * Used when inflating from XML; it delegates with defStyleAttr 0, so no default style
     * attribute is applied.
     */
    public RefreshHeaderLayoutAdapter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    public RefreshHeaderLayoutAdapter(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onComplete(boolean success) {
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
    public void onRefresh() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }
}
