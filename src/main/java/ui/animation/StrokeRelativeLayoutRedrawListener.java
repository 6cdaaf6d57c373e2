/*
 * Animator update callback that writes each frame's float value into field q of the
 * AnimStrokeRelativeLayout it holds, then calls invalidate() to schedule a redraw.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeRelativeLayout;

public class StrokeRelativeLayoutRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimStrokeRelativeLayout target;
    public StrokeRelativeLayoutRedrawListener(AnimStrokeRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        AnimStrokeRelativeLayout relativeLayout = target;
        // The cast requires Float values; an Integer-producing animator throws ClassCastException
        // here.
        relativeLayout.q = (float) animation.getAnimatedValue();
        target.invalidate();
    }
}
