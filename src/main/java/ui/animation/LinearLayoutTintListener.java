/*
 * Animator update callback that stores each frame's int color in field z of its AnimLinearLayout.
 * It then sets that color as a single-color background tint blended by multiplication.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimLinearLayout;

public class LinearLayoutTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;

    public LinearLayoutTintListener(AnimLinearLayout animLinearLayout) {
        target = animLinearLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes an Integer, so the animator must produce ints, as ofInt or ofArgb do.
        target.z = (int) animation.getAnimatedValue();
        target.setBackgroundTintList(ColorStateList.valueOf(target.z));
        // MULTIPLY scales each background channel by the tint: white under a tint with green 0x40
        // yields green 64.
        target.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
