/*
 * Animator update callback that writes each frame's float value into field F of its
 * AnimLinearLayout and calls invalidate() to schedule a redraw of the view.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public class LinearLayoutRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;
    public LinearLayoutRedrawListener(AnimLinearLayout animLinearLayout) {
        this.target = animLinearLayout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires Float values, as produced by ValueAnimator.ofFloat.
        target.F = (float) animation.getAnimatedValue();
        target.invalidate();
    }
}
