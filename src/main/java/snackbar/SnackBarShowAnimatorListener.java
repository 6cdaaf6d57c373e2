/*
 * Animator listener for the show animation. At the start it makes the layout's contentLayout
 * visible, so a view hidden by the gone or invisible listeners can be seen while it animates in.
 * At the end it calls the optional completion callback.
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.snackbar.SnackBarLayout;

public final class SnackBarShowAnimatorListener extends AnimatorListenerAdapter {
    public final SnackBarLayout layout;
    /**
     * May be null, and then the end of the animation only runs the adapter's empty superclass
     * method.
     */
    public final SnackbarCompleteCallback callback;

    public SnackBarShowAnimatorListener(SnackBarLayout snackBarLayout, SnackbarCompleteCallback snackbarCompleteCallback) {
        this.layout = snackBarLayout;
        this.callback = snackbarCompleteCallback;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        SnackbarCompleteCallback snackbarCompleteCallback = this.callback;
        if (snackbarCompleteCallback != null) {
            snackbarCompleteCallback.showSnackbarComplete();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        View view = this.layout.contentLayout;
        if (view != null) {
            // 0 is View.VISIBLE. It is set at the start, not the end, so the view is shown during
            // the animation.
            view.setVisibility(0);
        }
    }
}
