/*
 * Gives a hover item's view its enter, exit and follow-the-pointer motion. start scales the view
 * from 1 up to the item's hoverScale, and cancel scales it back to 1 while also returning its
 * translation to the item's recorded start position. animate moves the view by setting translation
 * directly, with no animator. start and cancel share one interpolator and a 217 ms duration, so
 * entering and leaving run as mirror images.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.hover.HoverAnimator;

import hover.anim.HoverItem;

public class ScaleTranslateAnimator extends HoverAnimator {

    /**
     * Control points of the easing curve shared by start and cancel, so both directions of the
     * hover ease the same way.
     */
    public final PathInterpolator interpolator = new PathInterpolator(
            0.25F,
            0.45F,
            0.3F,
            1.0F
    );

    @Override
    public void start(HoverItem item) {
        if (item == null) {
            return;
        }
        View view = item.view;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F,
                        item.hoverScale),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F,
                        item.hoverScale)
        );
        animatorSet.setDuration(217L);
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.start();
    }

    @Override
    public void cancel(HoverItem item) {
        if (item == null) {
            return;
        }
        View view = item.view;
        AnimatorSet animatorSet = new AnimatorSet();
        // The translation animators begin at the view's current offset, so any drift built up by
        // animate calls is smoothly undone.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", item.hoverScale,
                        1.0F),
                ObjectAnimator.ofFloat(view, "scaleY", item.hoverScale,
                        1.0F),
                ObjectAnimator.ofFloat(view, "translationX", item.view.getTranslationX(),
                        item.startTranslationX),
                ObjectAnimator.ofFloat(view, "translationY", item.view.getTranslationY(),
                        item.startTranslationY)
        );
        animatorSet.setDuration(217L);
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.start();
    }

    @Override
    public void animate(HoverItem item, int nudgeX, int nudgeY, int hoverX, int hoverY, float ratioX, float ratioY) {
        if (item == null) {
            return;
        }
        View view = item.view;
        // Each call adds to the current offset rather than replacing it, e.g. nudgeX 10 with
        // ratioX 0.5 moves the view a further 5 px per call.
        view.setTranslationX(view.getTranslationX() + (nudgeX * ratioX));
        view.setTranslationY(view.getTranslationY() + (nudgeY * ratioY));
    }
}
