/*
 * Animator update callback that writes each frame's float value into field F of the
 * AnimScaleButton it holds, then calls invalidate() to schedule a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public class ScaleButtonRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;
    public ScaleButtonRedrawListener(AnimScaleButton animScaleButton) {
        this.target = animScaleButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so a non-float animator throws ClassCastException.
        this.target.F = (float) animation.getAnimatedValue();
        this.target.invalidate();
    }
}
