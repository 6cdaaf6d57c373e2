/*
 * Animator update callback that writes each frame's float value into field F of its
 * AnimRelativeLayout, then calls invalidate() so the layout is drawn again.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimRelativeLayout;

public class RelativeLayoutRedrawAltListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;
    public RelativeLayoutRedrawAltListener(AnimRelativeLayout target) {
        this.target = target;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        AnimRelativeLayout layout = target;
        // The cast unboxes a Float, so a non-float animator throws ClassCastException.
        layout.F = (float) animation.getAnimatedValue();
        target.invalidate();
    }
}
