package app.tips;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.ViewTreeObserver;

import wallpaper2.MiscHelpers;

/**
 * Plays the popup's show animation once its window is attached: 0 to 1 over 300 ms from the
 * arrow tip, on the same curve as the dismiss animation. It unregisters itself when the window
 * goes away.
 */
public final class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final LorvoVioWindowBase popup;

    public WindowAttachListener(LorvoVioWindowBase popup) {
        this.popup = popup;
    }

    @Override
    public void onWindowAttached() {
        if (popup.animatedView == null || popup.layout == null) {
            popup.showPending = false;
            return;
        }
        PointF arrowTop = popup.layout.getArrowTopPoint();
        popup.animatedView.setPivotX(arrowTop.x);
        popup.animatedView.setPivotY(arrowTop.y);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        MiscHelpers.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, animator);
        animator.addUpdateListener(new PopupAnimatorUpdateListener(popup, 0));
        animator.addListener(new PopupAnimatorListener(popup));
        animator.start();
    }

    @Override
    public void onWindowDetached() {
        if (popup.container != null) {
            popup.container.getViewTreeObserver().removeOnWindowAttachListener(this);
        }
        popup.attachListener = null;
    }
}
