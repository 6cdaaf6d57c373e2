/*
 * Animator update callback that writes each frame's float value into field q of its
 * AnimStrokeButton, then calls invalidate() so the button is drawn again.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeButton;

public class StrokeButtonRedrawAltListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimStrokeButton target;

    public StrokeButtonRedrawAltListener(AnimStrokeButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so a non-float animator throws ClassCastException.
        target.q = (float) animation.getAnimatedValue();
        target.invalidate();
    }
}
