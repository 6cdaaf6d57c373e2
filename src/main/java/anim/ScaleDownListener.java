package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.widget.hover.view.MultiShadowView;

/**
 * Ends the hover view's scale-down (updateSize): once it has run or been cancelled, the next
 * updateSize may animate again.
 */
public final class ScaleDownListener extends AnimatorListenerAdapter {
    public final MultiShadowView view;

    public ScaleDownListener(MultiShadowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.hideStarted = false;
    }
}
