/*
 * Builds the popup's appear effect from the animator's float value. Each frame scales the animated
 * view, sets its alpha to the value, and sets the content container's background to the matching
 * alpha.
 */
package app.tips;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class PopupAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final LorvoVioWindowBase popup;

    public PopupAnimatorUpdateListener(LorvoVioWindowBase popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The default branch repeats case 0, so mode does not alter the animation.
        switch (mode) {
            case 0:
                float v = (Float) animation.getAnimatedValue();
                View view = popup.animatedView;
                // Maps v linearly: v = 0 gives scale 0.8, v = 0.5 gives 0.9, and v = 1 gives 1.0.
                float value = 0.2f * v + 0.8f;
                view.setScaleX(value);
                popup.animatedView.setScaleY(value);
                popup.animatedView.setAlpha(v);
                Drawable background = popup.contentContainer.getBackground();
                // Drawable alpha is an int from 0 to 255, so v = 0.5 gives (int) 127.5 = 127.
                background.setAlpha((int) (255 * v));
                background.invalidateSelf();
                break;
            default:
                float value1 = (Float) animation.getAnimatedValue();
                View view1 = popup.animatedView;
                float value2 = 0.2f * value1 + 0.8f;
                view1.setScaleX(value2);
                popup.animatedView.setScaleY(value2);
                popup.animatedView.setAlpha(value1);
                Drawable background1 = popup.contentContainer.getBackground();
                background1.setAlpha((int) (255 * value1));
                background1.invalidateSelf();
                break;
        }
    }
}
