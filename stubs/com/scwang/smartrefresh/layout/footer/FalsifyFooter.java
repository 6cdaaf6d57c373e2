// Stands in for SmartRefreshLayout 1.x's FalsifyFooter (a library that no registry serves).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.api.RefreshLayoutController;
import app.refresh.api.RefreshLayoutState;
import app.sdk.SdkFlags;

/**
 * An empty footer: it shows nothing and only lets the content be dragged and bounce back. It never
 * asks the layout to load.
 */
public class FalsifyFooter extends View implements RefreshFooter {
    public RefreshLayoutController mRefreshKernel;

    public FalsifyFooter(Context context) {
        this(context, null);
    }

    public FalsifyFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SdkFlags getSpinnerStyle() {
        return SdkFlags.DEFAULT;
    }

    @Override
    public void onInitialized(RefreshLayoutController kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayoutState layout, boolean success) {
        return 0;
    }

    /** Released past the trigger, it cancels at once: the offset goes back to 0. */
    @Override
    public void onReleased(RefreshLayoutState layout, int height, int maxDragHeight) {
        if (mRefreshKernel != null) {
            mRefreshKernel.applyRefreshState(RefreshState.None);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayoutState layout, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayoutState refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
