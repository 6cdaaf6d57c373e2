/*
 * Animator listener that copies each frame's float value into field t of the given
 * BrineRiaLinearLayout, without invalidating, so the change appears on the next draw.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaLinearLayout;

public class LinearScaleXUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaLinearLayout layout;

        public LinearScaleXUpdater(BrineRiaLinearLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // The cast needs Float values from the animator.
            layout.t = (float) animation.getAnimatedValue();
        }
    }
