/*
 * Callbacks a refresh component view receives from a refresh layout. They cover initialization
 * with the layout controller and sizes, drags, moves, release, animation start and finish. The
 * interface also exposes the component's view, spinner style, horizontal drag support and primary
 * colors.
 */
package app.refresh.api;

import android.view.View;

import app.sdk.SdkFlags;
import refresh.listener.StateChangeListener;

/**
 * 组件接口
 */
public interface RefreshComponent extends StateChangeListener {

    /**
     * 获取真实视图
     */
    View getView();

    SdkFlags getSpinnerStyle();

    void onInitialized(RefreshLayoutController laybro, int height, int headerHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    int onFinish(RefreshLayoutState layout, boolean success);

    void onReleased(RefreshLayoutState layout, int height, int extendAmount);

    void onMoving(boolean isDragging, float percent, int offset, int height, int extendAmount);

    void onStartAnimator(RefreshLayoutState layout, int height, int extendAmount);

    void setPrimaryColors(int... colors);
}
