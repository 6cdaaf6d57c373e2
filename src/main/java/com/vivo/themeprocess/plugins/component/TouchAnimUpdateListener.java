/*
 * Runs on every animation frame: reads the integer values "left", "top", "right" and "bottom",
 * writes them into formRect, applies the rect to the layer and requests a render of the views in
 * viewList, so the layer follows the animation frame by frame.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.List;

public final class TouchAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "TouchAnimComponent";
    public final ValueAnimator animator;
    public final Rect formRect;
    public final int viewType;
    public final VAGUserImageLayer layer;
    public final List viewList;

    public TouchAnimUpdateListener(ValueAnimator animator, Rect rect, int formRectType, VAGUserImageLayer image, List list) {
        this.animator = animator;
        formRect = rect;
        viewType = formRectType;
        layer = image;
        this.viewList = list;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The guard tests the animator stored at construction, while the values are read from the
        // callback argument; a null stored animator only logs an error and skips the frame.
        if (animator == null) {
            MgrVLog.e(TAG, "TOUCH_EVENT_ANIM valueAnimator == null");
            return;
        }
        formRect.left = (int) valueAnimator.getAnimatedValue("left");
        formRect.top = (int) valueAnimator.getAnimatedValue("top");
        formRect.right = (int) valueAnimator.getAnimatedValue("right");
        formRect.bottom = (int) valueAnimator.getAnimatedValue("bottom");
        MgrVLog.i(TAG, "TOUCH_EVENT_ANIM onAnimationUpdate viewType:" + viewType +
                ", formRectAnim:[" + formRect.left + ", " + formRect.top + ", " + formRect.right + ", " + formRect.bottom + "]");
        layer.setFormRect(formRect);
        MgrUtils.viewsRequestRender(viewList);

    }
}
