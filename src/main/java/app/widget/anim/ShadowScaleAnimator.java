/*
 * Animator listener that scales the given VShadowLayout about its center on each frame, reading
 * the named values scaleX and scaleY from the animator and then invalidating the view. Both type
 * cases run the same steps.
 */
package app.widget.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VShadowLayout;

public final class ShadowScaleAnimator implements ValueAnimator.AnimatorUpdateListener{
        public final int type;
        public final VShadowLayout view;
        public ShadowScaleAnimator(VShadowLayout view, int type) {
            this.type = type;
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            switch (type) {
                case 0:
                    // Recomputing the pivot every frame keeps it centered even if the size
                    // changes; a width of 301 shifted right by one gives a pivot of 150.
                    view.setPivotX(view.getWidth() >> 1);
                    view.setPivotY(view.getHeight() >> 1);
                    // The animator needs properties named scaleX and scaleY; for a missing name,
                    // getAnimatedValue returns null and unboxing it throws.
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                    view.invalidate();
                    break;
                default:
                    view.setPivotX(view.getWidth() >> 1);
                    view.setPivotY(view.getHeight() >> 1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                    view.invalidate();
                    break;
            }
        }
    }
