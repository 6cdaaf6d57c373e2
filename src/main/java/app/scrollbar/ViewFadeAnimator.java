/*
 * Animates the scrollbar views' visibility with two independent toggles. fadeIn and fadeOut change
 * alpha through fadeInStarted, while hideTowardEdge and restore slide and fade through visible.
 * Each call acts only when its flag changes, so repeated calls do not restart a running animation.
 * The constructor's view is the container, read for its layout direction and width; the method
 * argument is the view being animated.
 */
package app.scrollbar;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class ViewFadeAnimator implements FastScrollController.ScrollFadeHandler {
    public boolean animating;
    public boolean fadeInStarted = false;
    public boolean visible = true;
    public final View view;
    public static final Interpolator fadeOutInterpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);
    public static final Interpolator fadeInInterpolator = PathInterpolatorCompat.create(0.28f, 0.4f, 0.2f, 1.0f);
    public static final Interpolator slideInterpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);

    public ViewFadeAnimator(View view) {
        this.view = view;
    }

    @Override
    public void fadeIn(View view) {
        if (!this.fadeInStarted) {
            this.fadeInStarted = true;
            view.animate().alpha(1.0f).translationX(0.0f).setDuration(150L).setInterpolator(fadeOutInterpolator).start();
        }
    }

    @Override
    public void fadeOut(View view) {
        if (this.fadeInStarted) {
            this.fadeInStarted = false;
            view.animate().alpha(0.0f).translationX(0.0f).setDuration(150L).setInterpolator(fadeOutInterpolator).start();
        }
    }

    @Override
    public void hideTowardEdge(View view) {
        if (this.visible) {
            this.visible = false;
            // Layout direction 1 is right to left. Example: in a container 1080 wide, a view 30
            // wide whose right edge is at 1080 slides +30 while fading out over 200 ms.
            boolean z = this.view.getLayoutDirection() == 1;
            // Both arguments are the same width, so max is the animated view's width.
            int max = Math.max(view.getWidth(), view.getWidth());
            // slide out only when the view touches the edge it is attached to
            view.animate().alpha(0.0f).translationX(z ? view.getLeft() == 0 ? -max : 0.0f : view.getRight() == this.view.getWidth() ? max : 0.0f).setDuration(200L).setInterpolator(fadeInInterpolator).start();
        }
    }

    @Override
    public void restore(View view) {
        if (!this.visible) {
            this.visible = true;
            view.animate().alpha(1.0f).translationX(0.0f).setDuration(150L).setInterpolator(fadeInInterpolator).start();
        }
    }
}
