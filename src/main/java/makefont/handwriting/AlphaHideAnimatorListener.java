/*
 * Keeps the brush toolbar layout fully transparent once an animation finishes by forcing its alpha
 * to 0 in onAnimationEnd. Animator also calls onAnimationEnd after a cancel, so a cancelled fade
 * still ends with the layout hidden.
 */
package makefont.handwriting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evmerel.theme.makefont.view.AiFontBrushToolbarLayout;

public final class AlphaHideAnimatorListener extends AnimatorListenerAdapter {
    public final AiFontBrushToolbarLayout layout;

    public AlphaHideAnimatorListener(AiFontBrushToolbarLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.setAlpha(0.0f);
    }
}
