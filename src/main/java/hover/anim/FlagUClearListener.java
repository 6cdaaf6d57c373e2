package hover.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.widget.hover.view.MultiShadowView;

/**
 * Clears showStarted when the animation ends. onAnimationEnd also fires after cancel, so the flag is cleared
 * either way.
 */
public class FlagUClearListener extends AnimatorListenerAdapter {
    public final MultiShadowView view;

    public FlagUClearListener(MultiShadowView hoverView) {
        this.view = hoverView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.showStarted = false;
    }
}
