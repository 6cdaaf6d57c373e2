/*
 * Animator listener that swaps two buttons. When the animation starts, the second button becomes
 * fully transparent and a CropTaskRunnable built from 5 and that button is posted to it. When the
 * animation ends, the first button is removed from layout.
 */
package app.cydalio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.torviria.widget.button.VButton;

public final class ButtonFadeListener extends AnimatorListenerAdapter {
    public static final int UNSET = 0;
    public final VButton hideButton;
    public final VButton fadeInButton;

    public ButtonFadeListener(VButton hideButton, VButton fadeInButton) {
        this.hideButton = hideButton;
        this.fadeInButton = fadeInButton;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space once the
        // animation has finished.
        this.hideButton.setVisibility(View.GONE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        final VButton fadeIn = this.fadeInButton;
        fadeIn.setAlpha(0.0f);
        // The posted task runs later on the view's message queue, not inside this callback.
        fadeIn.post(new CropTaskRunnable(5, fadeIn));
    }
}
