/*
 * Starts a tip's show animation when its window attaches: a 0-to-1 ValueAnimator over 300 ms,
 * pivoted on the arrow's tip, with ShowUpdateListener and ShowAnimatorListener handling the frames
 * and the end. When the window detaches, it unregisters itself.
 */
package app.lorvovio;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

/**
 * Plays the tip's show animation once its window is attached, and unregisters itself when the
 * window goes away.
 */
public class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final LorvoVioWindow popup;

    public WindowAttachListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onWindowAttached() {
        // With neither view there is nothing to animate, so the pending show is cancelled.
        if (popup.animatedView == null || popup.tipsLayout == null) {
            popup.showPending = false;
            return;
        }
        android.graphics.PointF arrowTop = popup.tipsLayout.getArrowTopPoint();
        // Any scale or rotation applied later is centred on the arrow's tip.
        popup.animatedView.setPivotX(arrowTop.x);
        popup.animatedView.setPivotY(arrowTop.y);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        animator.addUpdateListener(new ShowUpdateListener(popup));
        animator.addListener(new ShowAnimatorListener(popup));
        animator.start();
    }

    @Override
    public void onWindowDetached() {
        if (popup.container != null) {
            // Unregistering here and clearing attachListener drops both references to this
            // listener.
            popup.container.getViewTreeObserver().removeOnWindowAttachListener(this);
        }
        popup.attachListener = null;
    }
}
