/*
 * Animator update callback that copies each frame's float value into field w of the
 * AnimScaleButton it holds, without requesting a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public class ScaleButtonThirdFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;

    public ScaleButtonThirdFloatListener(AnimScaleButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats.
        target.w = (float) animation.getAnimatedValue();
    }
}
