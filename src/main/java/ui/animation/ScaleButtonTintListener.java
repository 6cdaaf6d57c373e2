/*
 * Animator update callback that stores each frame's int color in field z of its AnimScaleButton.
 * It then sets that color as a single-color background tint blended by multiplication.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimScaleButton;

public class ScaleButtonTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimScaleButton target;

    public ScaleButtonTintListener(AnimScaleButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes an Integer, so the animator must produce ints, as ofInt or ofArgb do.
        target.z = (int) animation.getAnimatedValue();
        AnimScaleButton button = target;
        button.setBackgroundTintList(ColorStateList.valueOf(button.z));
        // MULTIPLY scales each background channel by the tint: white under a tint with red 0x40
        // yields red 64.
        button.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
