/*
 * Clears the selector drawable's highlight when a highlight animation stops, by setting
 * mColorDrawale to color 0, fully transparent, and pushing it back through
 * setHighLightDrawableByLayerId.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;

public final class HighLightResetListener implements Animator.AnimatorListener {
    public final VListItemSelectorDrawable drawable;
    public final int type;

    public HighLightResetListener(VListItemSelectorDrawable drawable, int type) {
        this.type = type;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // At the end only types other than 0 reset the color; type 0 leaves the last animated
        // color showing.
        switch (this.type) {
            default:
                // The null check skips the reset while the drawable has no color drawable.
                if (this.drawable.mColorDrawale != null) {
                    this.drawable.mColorDrawale.setColor(0);
                    this.drawable.setHighLightDrawableByLayerId(this.drawable.mColorDrawale);
                    return;
                }
                return;
            case 0:
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancel resets the highlight for every type, unlike the end callback.
        if (this.drawable.mColorDrawale != null) {
            this.drawable.mColorDrawale.setColor(0);
            this.drawable.setHighLightDrawableByLayerId(this.drawable.mColorDrawale);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
