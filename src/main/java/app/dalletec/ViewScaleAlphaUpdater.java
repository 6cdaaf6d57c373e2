/*
 * Drives a view's scale and alpha from a ValueAnimator. Flag bit 1 scales about the view's center
 * from the "scaleX" and "scaleY" values, and bit 2 applies the "alpha" value.
 */
package app.dalletec;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewScaleAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    // 标志位：1 缩放，2 透明度
    public final int flags;
    public final View view;

    public ViewScaleAlphaUpdater(int flags, View view) {
        this.flags = flags;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if ((flags & 1) != 0) {
            // The pivot is set to half the current width and height on every frame, so scaling
            // stays centered even if the view is resized mid-animation.
            this.view.setPivotX(this.view.getWidth() >> 1);
            this.view.setPivotY(this.view.getHeight() >> 1);

            this.view.setScaleX((float) animation.getAnimatedValue("scaleX"));
            this.view.setScaleY((float) animation.getAnimatedValue("scaleY"));
        }
        if ((flags & 2) != 0) {
            float alpha = (float) animation.getAnimatedValue("alpha");
            if (this.view != null) {
                // 优先使用 setTransitionAlpha，不支持时退回 setAlpha
                if (ViewHelper.transitionAlphaSupported) {
                    try {
                        this.view.setTransitionAlpha(alpha);
                        return;
                    } catch (NoSuchMethodError e) {
                        ViewHelper.transitionAlphaSupported = false;
                    }
                }
                this.view.setAlpha(alpha);
            }
        }

    }

}
