/*
 * Animator listener that copies each frame's float value into field s of the given
 * BrineRiaRelativeLayout; no redraw is requested, so the value shows when the layout next draws.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaRelativeLayout;

public class RelativeAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaRelativeLayout layout;

        public RelativeAlphaUpdater(BrineRiaRelativeLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must emit Float values, or the cast throws.
            layout.s = (float) animation.getAnimatedValue();
        }
    }
