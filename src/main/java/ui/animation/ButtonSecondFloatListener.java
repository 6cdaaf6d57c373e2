/*
 * Animator update callback that copies each frame's float value into field m of its AnimButton,
 * and requests no redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimButton;

public class ButtonSecondFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;
    public ButtonSecondFloatListener(AnimButton target) {
        this.target = target;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so a non-float animator throws ClassCastException.
        target.m = (float) animation.getAnimatedValue();
    }
}
