/*
 * Animator update callback that copies each frame's float value into field s of the
 * AnimLinearLayout it was built with, without requesting a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public class LinearLayoutFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;
    public LinearLayoutFloatListener(AnimLinearLayout animLinearLayout) {
        this.target = animLinearLayout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats.
        target.s = (float) animation.getAnimatedValue();
    }
}
