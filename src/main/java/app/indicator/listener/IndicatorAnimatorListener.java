/*
 * Repaints a dot indicator as a ValueAnimator runs: on each frame the listener copies animated
 * values into the indicator's fields, then invalidates the view so the next draw uses them. The
 * index fixed at construction picks the behaviour. Index 1 reads four named properties (FADE,
 * FADE_REVERSE, SCALE, SCALE_REVERSE), so its animator must supply values under exactly those
 * names. Every other index reads the single unnamed animated value as an alpha for the long-press
 * background.
 */
package app.indicator.listener;

import android.animation.ValueAnimator;

import app.format.TextHelper;

import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final VPageIndicatorImp indicator;

    public IndicatorAnimatorListener(VPageIndicatorImp vPageIndicator, int i8) {
        this.index = i8;
        this.indicator = vPageIndicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i8 = this.index;
        VPageIndicatorImp vPageIndicator = this.indicator;
        switch (i8) {
            case 0:
                // The animated Integer replaces only the alpha of backgroundColor, and the result
                // goes into longPressBgColor; backgroundColor itself is not changed, so every
                // frame starts again from the same base color.
                vPageIndicator.longPressBgColor = VPageIndicatorImp.withAlpha(vPageIndicator.backgroundColor, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                vPageIndicator.invalidate();
                return;
            case 1:
                // getAnimatedValue(String) returns null for a name the animator does not hold, and
                // unboxing that null throws, so all four names must be present on this animator.
                vPageIndicator.fadeColor = ((Integer) valueAnimator.getAnimatedValue("FADE")).intValue();
                vPageIndicator.fadeReverseColor = ((Integer) valueAnimator.getAnimatedValue("FADE_REVERSE")).intValue();
                vPageIndicator.scaleSelectedRadius = ((Float) valueAnimator.getAnimatedValue("SCALE")).floatValue();
                vPageIndicator.scaleOtherRadius = ((Float) valueAnimator.getAnimatedValue("SCALE_REVERSE")).floatValue();
                vPageIndicator.invalidate();
                // The log is built only when the indicator's static debug flag is set, and only
                // after invalidate has already been requested.
                if (VPageIndicatorImp.debugEnabled) {
                    StringBuilder sb2 = new StringBuilder("mScaleValueAnimator, onAnimationUpdate, mFadeColor = ");
                    PluginUtils.appendHexInt(vPageIndicator.fadeColor, sb2, ", mFadeReverseColor = ");
                    PluginUtils.appendHexInt(vPageIndicator.fadeReverseColor, sb2, ", mScaleRadius = ");
                    TextHelper.logFloat(sb2.append(vPageIndicator.scaleSelectedRadius).append(", mScaleReverseRadius = "), vPageIndicator.scaleOtherRadius, "vpageindicator_6.0.2.2");
                    return;
                }
                return;
            default:
                // Same as index 0: any index other than 1 animates the long-press background
                // alpha.
                vPageIndicator.longPressBgColor = VPageIndicatorImp.withAlpha(vPageIndicator.backgroundColor, ((Integer) valueAnimator.getAnimatedValue()).intValue());
                vPageIndicator.invalidate();
                return;
        }
    }
}
