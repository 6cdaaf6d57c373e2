package app.feedbackmenu;

import android.view.ViewTreeObserver;

/**
 * Registered on each show. Once the menu is attached to its window it plays the entry animation
 * (with useAnimation on): scale-in with fade-in, then the settle after the overshoot. On detach it
 * unregisters itself.
 */
public final class MenuAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final FeedbackMenuPopup popup;

    public MenuAttachListener(FeedbackMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onWindowAttached() {
        if (popup.useAnimation) {
            // The pivot is set first so the menu grows from the arrow.
            popup.updatePivot();
            popup.scaleInAnimator.start();
            popup.settleAnimator.start();
            popup.fadeInAnimator.start();
        }
    }

    @Override
    public void onWindowDetached() {
        popup.contentView.getViewTreeObserver().removeOnWindowAttachListener(this);
        popup.attachListener = null;
    }
}
