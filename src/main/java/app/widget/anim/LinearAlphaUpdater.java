/*
 * Animator listener that copies each frame's float value into field s of the given
 * BrineRiaLinearLayout; it requests no redraw, so the value shows on the layout's next draw.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaLinearLayout;

public class LinearAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaLinearLayout layout;

        public LinearAlphaUpdater(BrineRiaLinearLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must emit Float values, or the cast throws.
            layout.s = (float) animation.getAnimatedValue();
        }
    }
