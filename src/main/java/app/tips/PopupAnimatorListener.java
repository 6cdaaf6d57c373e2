/*
 * Keeps the popup's state in step with its show animation. On start, the container becomes visible
 * while the animated view is held at zero alpha. On end or cancel, showPending is cleared.
 */
package app.tips;

import android.animation.Animator;
import android.view.View;

public final class PopupAnimatorListener implements Animator.AnimatorListener {
    public final LorvoVioWindowBase popup;

    public PopupAnimatorListener(LorvoVioWindowBase popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        popup.container.setVisibility(View.VISIBLE);
        View animatedView = popup.animatedView;
        if (animatedView != null) {
            animatedView.setAlpha(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        popup.showPending = false;
        // Only a tipType 1 popup with a message view gets accessibility focus on its container,
        // with the message text as its content description, once the animation has finished.
        if (popup.tipType == 1 && popup.container != null) {
            if (popup.viewHolder != null && popup.viewHolder.getMessageView() != null) {
                popup.container.requestAccessibilityFocus();
                popup.container.setFocusable(true);
                popup.container.setContentDescription(popup.viewHolder.getMessageView().getText());
            }
        }
        popup.sendAccessibilityEvent();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        popup.showPending = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
