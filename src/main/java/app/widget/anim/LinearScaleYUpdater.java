/*
 * Animator listener that copies each frame's float value into field w of the given
 * BrineRiaLinearLayout, without invalidating, so the change appears on the next draw.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaLinearLayout;

public class LinearScaleYUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaLinearLayout layout;

        public LinearScaleYUpdater(BrineRiaLinearLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // The cast needs Float values from the animator.
            layout.w = (float) animation.getAnimatedValue();
        }
    }
