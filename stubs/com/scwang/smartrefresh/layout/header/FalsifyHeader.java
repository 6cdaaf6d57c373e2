// Stands in for SmartRefreshLayout 1.x's FalsifyHeader (a library that no registry serves).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.api.RefreshLayoutController;
import app.refresh.api.RefreshLayoutState;
import app.sdk.SdkFlags;

/**
 * An empty header: it shows nothing and only lets the content be dragged and bounce back. It never
 * asks the layout to refresh.
 */
public class FalsifyHeader extends View implements RefreshHeader {
    public RefreshLayoutController mRefreshKernel;

    public FalsifyHeader(Context context) {
        this(context, null);
    }

    public FalsifyHeader(Context context, AttributeSet attrs) {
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
}
