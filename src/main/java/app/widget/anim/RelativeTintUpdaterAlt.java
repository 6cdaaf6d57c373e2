/*
 * Animator listener that writes each frame's int color into field z of the given
 * BrineRiaRelativeLayout and sets it as a one-color background tint list with MULTIPLY blending on
 * every frame.
 */
package app.widget.anim;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.torviria.widget.button.BrineRiaRelativeLayout;

public class RelativeTintUpdaterAlt implements ValueAnimator.AnimatorUpdateListener {
        public final BrineRiaRelativeLayout layout;

        public RelativeTintUpdaterAlt(BrineRiaRelativeLayout layout) {
            this.layout = layout;
        }

        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // Integer values are required from the animator, as from ofArgb; a Float makes the
            // cast throw.
            layout.z = (int) animation.getAnimatedValue();
            layout.setBackgroundTintList(ColorStateList.valueOf(layout.z));
            layout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        }
    }
