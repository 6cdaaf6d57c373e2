/*
 * Animator listener that stores each frame's float value in field F of the given
 * BrineRiaLinearLayout and then invalidates it, so each frame redraws with the new value.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaLinearLayout;

public class LinearFloatInvalidator implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaLinearLayout layout;

        public LinearFloatInvalidator(BrineRiaLinearLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            layout.F = (float) animation.getAnimatedValue();
            // Invalidate runs after the write, so the redraw reads the new F.
            layout.invalidate();
        }
    }
