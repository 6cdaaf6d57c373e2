/*
 * Fades the guide activity's loading rectangle and loading cycle together by copying each frame's
 * animated value into the alpha of both views.
 */
package com.evmerel.theme;

import android.animation.ValueAnimator;

public class GuideAlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideActivity activity;
    public GuideAlphaAnimatorListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //用动画当前值设置两个View的透明度
        float acfValue = (Float) animation.getAnimatedValue();
        activity.loadingRectangle.setAlpha(acfValue);
        activity.loadingCycle.setAlpha(acfValue);
    }
}
