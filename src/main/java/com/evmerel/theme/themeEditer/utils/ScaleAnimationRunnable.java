/*
 * Adds simultaneous scaleX and scaleY animations for one view to a caller-owned AnimatorSet when
 * run. For example, a start of 1 and an end of 0.9 on both axes shrinks the view to 90 percent.
 */
package com.evmerel.theme.themeEditer.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 为 AnimatorSet 设置缩放动画
 */
public final class ScaleAnimationRunnable implements Runnable {
    public final View view;
    public final float scaleXStart;
    public final float scaleXEnd;
    public final float scaleYStart;
    public final float scaleYEnd;
    public final AnimatorSet animatorSet;

    public ScaleAnimationRunnable(View view, float scaleXStart, float scaleXEnd, float scaleYStart, float scaleYEnd, AnimatorSet animatorSet) {
        this.view = view;
        this.scaleXStart = scaleXStart;
        this.scaleXEnd = scaleXEnd;
        this.scaleYStart = scaleYStart;
        this.scaleYEnd = scaleYEnd;
        this.animatorSet = animatorSet;
    }

    /**
     * Only registers the two animators with playTogether. The set is not started here, so the
     * caller must call start on it afterwards.
     */
    @Override
    public final void run() {
        animatorSet.playTogether(
                new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleX", scaleXStart, scaleXEnd),
                        ObjectAnimator.ofFloat(view, "scaleY", scaleYStart, scaleYEnd)
                }
        );
    }
}
