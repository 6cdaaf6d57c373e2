package hover.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.widget.hover.view.MultiShadowView;

/**
 * Clears hideStarted when the animation ends. onAnimationEnd also fires after cancel, so the flag is cleared
 * either way.
 */
public class FlagVClearListener extends AnimatorListenerAdapter {
    public final MultiShadowView view;

    public FlagVClearListener(MultiShadowView hoverView) {
        this.view = hoverView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.hideStarted = false;
    }
}
