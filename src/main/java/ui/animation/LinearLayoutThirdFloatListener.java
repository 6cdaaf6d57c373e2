/*
 * Animator update callback that copies each frame's float value into field w of the
 * AnimLinearLayout it holds, without requesting a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public class LinearLayoutThirdFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;
    public LinearLayoutThirdFloatListener(AnimLinearLayout animLinearLayout) {
        target = animLinearLayout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats.
        target.w = (float) animation.getAnimatedValue();
    }
}
