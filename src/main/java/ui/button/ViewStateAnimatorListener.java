/*
 * Reacts to the start, end and cancel of a BaseButtonHelper animation, chosen by mode. Modes 0 and
 * 1 only clear stateAnimRunning on cancel or end. Mode 2 shows the view at start, and at end
 * updates clickability and sends an accessibility event. Mode 3 updates clickability at start.
 * Mode 3 and every mode other than 0 to 2 hide the view at end and remove pending handler
 * messages.
 */
package ui.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewStateAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BaseButtonHelper target;

    public ViewStateAnimatorListener(BaseButtonHelper helper, int mode) {
        this.mode = mode;
        this.target = helper;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 0:
                target.stateAnimRunning = false;
                break;
            case 1:
                target.stateAnimRunning = false;
                break;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                target.stateAnimRunning = false;
                break;
            case 1:
                target.stateAnimRunning = false;
                break;
            case 2:
                super.onAnimationEnd(animator);
                // Clickability follows isAnimating, so the view accepts clicks only when no
                // animation is reported as running.
                target.buttonView.setClickable(!target.isAnimating());
                target.buttonView.sendAccessibilityEvent(128);
                break;
            default:
                target.buttonView.setClickable(!target.isAnimating());
                // 8 is View.GONE, so the view also leaves the layout.
                target.buttonView.setVisibility(8);
                target.removeHandlerMessages();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 2:
                // 0 is View.VISIBLE; the view is shown before the first frame so the animation can
                // be seen.
                target.buttonView.setVisibility(0);
                target.buttonView.setClickable(!target.isAnimating());
                break;
            case 3:
                target.buttonView.setClickable(!target.isAnimating());
                break;
            default:
                super.onAnimationStart(animator);
        }
    }
}
