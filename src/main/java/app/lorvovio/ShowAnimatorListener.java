/*
 * Starts and ends a popup's show animation. At start it reveals tipsLayout and zeroes
 * animatedView's alpha, and on end or cancel it clears showPending.
 */
package app.lorvovio;

import android.animation.Animator;
import android.view.View;

public class ShowAnimatorListener implements Animator.AnimatorListener {
    public final LorvoVioWindow popup;

    public ShowAnimatorListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        popup.tipsLayout.setVisibility(View.VISIBLE);
        // Hides the view before the first update frame sets its alpha; skipped when animatedView
        // is null.
        if (popup.animatedView != null) {
            popup.animatedView.setAlpha(0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popup.showPending = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        popup.showPending = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
