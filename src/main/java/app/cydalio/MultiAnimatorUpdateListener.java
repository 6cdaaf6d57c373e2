package app.cydalio;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Cross-fades two views as an animator runs from 0 to 1: the first fades out while the second
 * fades in. Type 0 is the only kind of fade the adapter asks for.
 */
public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View fadeOutView;
    public final View fadeInView;

    public MultiAnimatorUpdateListener(int type, View fadeOutView, View fadeInView) {
        this.type = type;
        this.fadeOutView = fadeOutView;
        this.fadeInView = fadeInView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        fadeOutView.setAlpha(1.0f - fraction);
        fadeInView.setAlpha(fraction);
    }
}
