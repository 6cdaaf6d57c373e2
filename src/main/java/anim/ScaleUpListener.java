package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.widget.hover.view.MultiShadowView;

/**
 * Ends the hover view's scale back up (updatePosition): once it has run or been cancelled, the
 * next updatePosition may animate again.
 */
public final class ScaleUpListener extends AnimatorListenerAdapter {
    public final MultiShadowView view;

    public ScaleUpListener(MultiShadowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.showStarted = false;
    }
}
