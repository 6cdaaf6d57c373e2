/*
 * Animator update callback that copies each frame's float value into field l of the AnimButton it
 * was built with, and requests no redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimButton;

public class ButtonFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;

    public ButtonFloatListener(AnimButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats, as ValueAnimator.ofFloat
        // does.
        target.l = (float) animation.getAnimatedValue();
    }
}
