package com.evmerel.theme.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Each frame is passed, with the fixed from and to values, to the gradient update picked by the
 * index. 0 needs a CarouselBannerCpdProgressView and 1 a CpdProgressView; other values do nothing.
 * A view of the wrong type fails its cast on the first frame.
 */
public final class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final View view;
    public final float fromValue;
    public final float toValue;

    public ProgressAnimatorUpdateListener(int index, View view, float fromValue, float toValue) {
        super();
        this.index = index;
        this.view = view;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int index = this.index;
        float toValue = this.toValue;
        float fromValue = this.fromValue;
        View view = this.view;
        switch (index) {
            case 0: {
                CarouselBannerCpdProgressView.updateLintGradient((CarouselBannerCpdProgressView) view, fromValue, toValue, valueAnimator);
                return;
            }
            case 1: {
                CpdProgressView.updateLintGradient((CpdProgressView) view, fromValue, toValue, valueAnimator);
                return;
            }
        }
    }
}
