/*
 * Animator update callback that copies each frame's float value into field s of the
 * AnimRelativeLayout it was built with, without requesting a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimRelativeLayout;

public class RelativeLayoutFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;

    public RelativeLayoutFloatListener(AnimRelativeLayout animRelativeLayout) {
        target = animRelativeLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce floats.
        target.s = (float) animation.getAnimatedValue();
    }
}
