/*
 * Animator listener that copies each frame's float value into field w of the given
 * BrineRiaRelativeLayout, without invalidating, so the change appears on the next draw.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaRelativeLayout;

public class RelativeScaleYUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaRelativeLayout layout;

        public RelativeScaleYUpdater(BrineRiaRelativeLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // The cast needs Float values from the animator.
            layout.w = (float) animation.getAnimatedValue();
        }
    }
