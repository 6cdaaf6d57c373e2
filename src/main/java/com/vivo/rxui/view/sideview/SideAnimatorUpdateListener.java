/*
 * Turns each ValueAnimator frame into a progress value and passes it to the side-view controller
 * of the target. For types other than 0, the target must be a PageTransitionAnimator. The animated
 * fraction is mapped linearly from 0..1 onto startValue..endValue before forwarding.
 */
package com.vivo.rxui.view.sideview;

import android.animation.ValueAnimator;

import app.animation.PageTransitionAnimator;

public final class SideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;
    public final float startValue;
    public final float endValue;

    public SideAnimatorUpdateListener(float startValue, float endValue, int type, Object target) {
        this.type = type;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        Object target = this.target;
        float end = this.endValue;
        float start = this.startValue;
        switch (type) {
            case 0: {
                if (start - end == 0.0f) {
                    valueAnimator.getAnimatedFraction();
                } else {
                    valueAnimator.getAnimatedFraction();
                }
                throw null;
            }
            default: {
                float animatedFraction;
                // When start equals end, the raw fraction is passed through rather than a
                // constant.
                if (start - end == 0.0f) {
                    animatedFraction = valueAnimator.getAnimatedFraction();
                } else {
                    // Map the fraction onto the start..end range.
                    double fraction = valueAnimator.getAnimatedFraction();
                    double startDouble = start;
                    // For example, start 1, end 0 and fraction 0.25 give 0.25 × (0 − 1) + 1 =
                    // 0.75.
                    animatedFraction = (float) ((fraction - 0.0d) / 1.0d * (end - startDouble) + startDouble);
                }
                ((PageTransitionAnimator) target).sideViewController.updateAnimation(animatedFraction);
                return;
            }
        }
    }
}
