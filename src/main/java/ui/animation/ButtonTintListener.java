/*
 * Animator update callback that stores each frame's int value in field n of its AnimButton. It
 * then tints the existing background drawable in place with multiply blending and sets that same
 * drawable back on the button.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.vivo.widget.common.AnimButton;

public class ButtonTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimButton target;
    public ButtonTintListener(AnimButton target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes an Integer, so the animator must produce ints, as ofInt or ofArgb do.
        target.n = (int) animation.getAnimatedValue();
        int currentColor = target.n;
        Drawable buttonBackgroundDrawable = target.getBackground();
        // A null background skips the tint, while n still holds the new color.
        if (buttonBackgroundDrawable != null) {
            Drawable coloredDrawableVersion = buttonBackgroundDrawable;
            coloredDrawableVersion.setTint(currentColor);
            // With MULTIPLY, a white pixel under a tint whose red is 0x80 keeps only half its red:
            // 255 becomes 128.
            coloredDrawableVersion.setTintMode(PorterDuff.Mode.MULTIPLY);
            target.setBackground(coloredDrawableVersion);
        }
    }
}
