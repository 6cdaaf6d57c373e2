/*
 * Animator update callback that writes each frame's float value into field F of its
 * AnimScaleButton, then calls invalidate() so the button is drawn again.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public class ScaleButtonRedrawAltListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;
    public ScaleButtonRedrawAltListener(AnimScaleButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires Float values, as produced by ofFloat.
        target.F = (float) animation.getAnimatedValue();
        target.invalidate();
    }
}
