/*
 * Copies each animated value of a ValueAnimator onto the alpha of the guide activity's
 * fullClassicImage.
 */
package com.evmerel.theme;

import android.animation.ValueAnimator;

public class GuideAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideActivity activity;

    public GuideAlphaUpdateListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type throws ClassCastException on this
        // cast.
        float alpha = (Float) valueAnimator.getAnimatedValue();
        this.activity.fullClassicImage.setAlpha(alpha);
    }
}
