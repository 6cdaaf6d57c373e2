/*
 * Animation update listener that copies each animated value onto the rotationY of GuideActivity's
 * newPreviewLayout; the animator must produce Float values.
 */
package com.evmerel.theme;

import android.animation.ValueAnimator;

public class GuideRotationYListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideActivity activity;

    public GuideRotationYListener(GuideActivity activity) {
        this.activity = activity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.activity.newPreviewLayout.setRotationY(value);
    }
}
