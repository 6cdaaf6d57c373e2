/*
 * Animator listener that writes each frame's float value into field F of the given
 * BrineRiaRelativeLayout, then invalidates the layout so the new value is drawn that frame.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.BrineRiaRelativeLayout;

public class RelativeInvalidatorAlt implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaRelativeLayout layout;

        public RelativeInvalidatorAlt(BrineRiaRelativeLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // Requires an animator that yields Float values; any other type makes the cast throw.
            layout.F = (float) animation.getAnimatedValue();
            layout.invalidate();
        }
    }
