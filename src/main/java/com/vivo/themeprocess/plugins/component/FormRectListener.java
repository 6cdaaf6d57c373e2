/*
 * An animator update listener that copies four animated int values into one shared Rect on each
 * frame. It then pushes that Rect to a user image layer as its form rect and re-renders the view,
 * so the layer's rectangle follows the animation.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

public final class FormRectListener implements ValueAnimator.AnimatorUpdateListener {


    /**
     * This Rect is changed in place on every frame and passed again to setFormRect, so whoever
     * created it sees the latest animated bounds.
     */
    public final Rect rect;
    public final int viewType;
    public final VAGUserImageLayer layer;
    public final VAGBaseView view;
    public FormRectListener(Rect rect, int viewType, VAGUserImageLayer layer, VAGBaseView view) {
        this.rect = rect;
        this.viewType = viewType;
        this.layer = layer;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator a) {
        // The animator must define int properties named left, top, right and bottom; a missing or
        // non-int property makes these casts fail.
        this.rect.left = (int) a.getAnimatedValue("left");
        this.rect.top = (int) a.getAnimatedValue("top");
        this.rect.right = (int) a.getAnimatedValue("right");
        this.rect.bottom = (int) a.getAnimatedValue("bottom");
        MgrVLog.i("TouchAnimComponent", "TOUCH_EVENT_ANIM onAnimationUpdate viewType:" + this.viewType + ", formRectAnim:[" + this.rect.left + ", " + this.rect.top + ", " + this.rect.right + ", " + this.rect.bottom + "]");
        this.layer.setFormRect(this.rect);
        this.view.render(0);

    }
}
