/*
 * Forwards each frame of a color animation to a VListItemSelectorDrawable: the animated value goes
 * into the drawable's mColorDrawale, which is then passed back through
 * setHighLightDrawableByLayerId so the highlight layer shows the new color.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.ValueAnimator;

public final class HighLightColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VListItemSelectorDrawable drawable;
    public final int type;

    public HighLightColorUpdateListener(VListItemSelectorDrawable drawable, int type) {
        this.type = type;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 and every other type run the same two steps; the animator must yield Integer
        // values, as ValueAnimator.ofArgb or ofInt do, or the cast throws.
        switch (this.type) {
            default:
                this.drawable.mColorDrawale.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                this.drawable.setHighLightDrawableByLayerId(this.drawable.mColorDrawale);
                return;
            case 0:
                this.drawable.mColorDrawale.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                this.drawable.setHighLightDrawableByLayerId(this.drawable.mColorDrawale);
                return;
        }
    }
}
