/*
 * Animator listener that sets the layout's contentLayout to View.INVISIBLE (4) when the animation
 * ends. Unlike GONE, this keeps the view's layout space, and nothing happens if contentLayout is
 * null.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.snackbar.SnackBarLayout;

public final class SnackBarInvisibleAnimatorListener extends AnimatorListenerAdapter {
    public final SnackBarLayout layout;

    public SnackBarInvisibleAnimatorListener(SnackBarLayout snackBarLayout) {
        this.layout = snackBarLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        View view = this.layout.contentLayout;
        if (view != null) {
            view.setVisibility(4);
        }
    }
}
