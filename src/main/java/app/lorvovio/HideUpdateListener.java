/*
 * Maps each hide-animation frame's value onto animatedView's scale and alpha.
 */
package app.lorvovio;

import android.animation.ValueAnimator;

public class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LorvoVioWindow popup;

    public HideUpdateListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Value 1 gives scale 1 and alpha 1, and value 0 gives scale 0.8 and alpha 0; for example,
        // 0.5 gives scale 0.9.
        popup.animatedView.setScaleX(0.8f + 0.2f * value);
        popup.animatedView.setScaleY(0.8f + 0.2f * value);
        popup.animatedView.setAlpha(value);
    }
}
