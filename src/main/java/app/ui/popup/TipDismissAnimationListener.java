/*
 * Completes LorvoVioWindow's animated exit. When the shrink animation ends, it closes the window
 * at once through dismissNow, skipping the animated dismiss, then clears dismissing so the window
 * can be shown again.
 */
package app.ui.popup;

import android.view.animation.Animation;

public class TipDismissAnimationListener implements Animation.AnimationListener {
    public final LorvoVioWindow popup;

    public TipDismissAnimationListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismissNow();
        popup.dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
