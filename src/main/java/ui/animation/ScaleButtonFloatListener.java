/*
 * Animator update callback that copies each frame's float value into field s of the
 * AnimScaleButton it was built with, without requesting a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public class ScaleButtonFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;

    public ScaleButtonFloatListener(AnimScaleButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats.
        target.s = (float) animation.getAnimatedValue();
    }
}
