/*
 * Reacts to the end of a popup's hide animation. A normal end calls
 * LorvoVioWindow.invokeSuperDismiss and a cancel calls finishDismiss; both then make tipsLayout
 * invisible and clear the dismissing flag.
 */
package app.lorvovio;

import android.animation.Animator;
import android.view.View;

public class HideAnimatorListener implements Animator.AnimatorListener {
    public final LorvoVioWindow popup;

    public HideAnimatorListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LorvoVioWindow.invokeSuperDismiss(popup);

        popup.tipsLayout.setVisibility(View.INVISIBLE);
        popup.dismissing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel takes finishDismiss rather than invokeSuperDismiss; the rest of the cleanup
        // matches onAnimationEnd.
        LorvoVioWindow.finishDismiss(popup);

        popup.tipsLayout.setVisibility(View.INVISIBLE);
        popup.dismissing = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
