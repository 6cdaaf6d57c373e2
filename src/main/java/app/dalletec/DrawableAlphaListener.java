/*
 * Fades a drawable by turning each frame's animated "alpha" fraction into the drawable's 0–255
 * alpha.
 */
package app.dalletec;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Drawable change alpha when value update
 */
public class DrawableAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final Drawable drawable;

    public DrawableAlphaListener(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is scaled to 0–255 and rounded half up, so 0.5 gives 127.5 + 0.5 = 128.
        // Results below zero are raised to 0.
        int alphaValue = Math.max((int) (((float) animation.getAnimatedValue("alpha")) * 255 + 0.5), 0);
        this.drawable.setAlpha(alphaValue);
    }
}
