/*
 * Maps each show-animation frame's value onto animatedView's scale and alpha.
 */
package app.lorvovio;

import android.animation.ValueAnimator;

public class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LorvoVioWindow popup;

    public ShowUpdateListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Value 0 gives scale 0.8 and alpha 0, and value 1 gives full size and opacity;
        // animatedView must be non-null here.
        popup.animatedView.setScaleX(0.8f + 0.2f * value);
        popup.animatedView.setScaleY(0.8f + 0.2f * value);
        popup.animatedView.setAlpha(value);
    }
}
