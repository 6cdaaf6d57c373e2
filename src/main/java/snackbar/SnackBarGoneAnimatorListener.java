/*
 * Animator listener that sets the layout's contentLayout to View.GONE (8) when the animation ends,
 * so the view stops taking layout space. It reads contentLayout at end time and does nothing if
 * that is null.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.snackbar.SnackBarLayout;

public final class SnackBarGoneAnimatorListener extends AnimatorListenerAdapter {
    public final SnackBarLayout layout;

    public SnackBarGoneAnimatorListener(SnackBarLayout snackBarLayout) {
        this.layout = snackBarLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        View view = this.layout.contentLayout;
        if (view != null) {
            view.setVisibility(8);
        }
    }
}
