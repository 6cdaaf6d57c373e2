/*
 * Animates the bottom panel's height. A ValueAnimator of Integer values calls onAnimationUpdate on
 * each frame, and each positive value is written into the panel's layout params and set back on
 * the panel so it lays out at that height.
 */
package app.attendance;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class AnimatedHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final SoftKeyboardLayoutListener panel;

    public AnimatedHeightListener(SoftKeyboardLayoutListener panel) {
        this.panel = panel;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Zero or negative frames are skipped, so this listener never sets the panel to a zero
        // height.
        if (intValue > 0) {
            SoftKeyboardLayoutListener softKeyboardLayoutListener = this.panel;
            ViewGroup.LayoutParams layoutParams = softKeyboardLayoutListener.activity.bottomPanel.getLayoutParams();
            layoutParams.height = intValue;
            softKeyboardLayoutListener.activity.bottomPanel.setLayoutParams(layoutParams);
        }
    }
}
