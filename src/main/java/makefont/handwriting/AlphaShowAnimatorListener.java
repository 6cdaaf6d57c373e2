/*
 * Sets the brush toolbar layout's alpha to 1 as soon as the animation it listens to starts. Any
 * values the animator writes on its later frames are applied after this call.
 */
package makefont.handwriting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evmerel.theme.makefont.view.AiFontBrushToolbarLayout;

public final class AlphaShowAnimatorListener extends AnimatorListenerAdapter {
    public final AiFontBrushToolbarLayout layout;

    public AlphaShowAnimatorListener(AiFontBrushToolbarLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        layout.setAlpha(1.0f);
    }
}
