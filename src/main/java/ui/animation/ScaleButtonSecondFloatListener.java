/*
 * Animator update callback that copies each frame's float value into field t of the
 * AnimScaleButton stored in animScaleButton, without requesting a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimScaleButton;

public class ScaleButtonSecondFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton animScaleButton;
    public ScaleButtonSecondFloatListener(AnimScaleButton target) {
        this.animScaleButton = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats.
        this.animScaleButton.t = (float) animation.getAnimatedValue();
    }
}
