package app.ui.popup;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the show animation of LorvoVioWindow with the layout visible and reopens showing when it
 * ends.
 */
public class TipShowAnimationListener implements Animation.AnimationListener {
    public final LorvoVioWindow popup;

    public TipShowAnimationListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the pending-show guard, so a later show call is accepted once the window is
        // closed.
        popup.showRequested = false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.tipsLayout.setVisibility(View.VISIBLE);
    }
}
