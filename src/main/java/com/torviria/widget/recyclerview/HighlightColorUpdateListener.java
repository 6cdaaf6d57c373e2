/*
 * Applies each frame of a colour animation to a highlighted child of a VRecyclerView. It puts a
 * ColorDrawable of the animated colour into layer 1 of a LayerDrawable and sets that as the
 * child's background, and both modes take the same steps.
 */
package com.torviria.widget.recyclerview;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;

public final class HighlightColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final LayerDrawable layerDrawable;
    public final VRecyclerView recyclerView;

    public HighlightColorUpdateListener(VRecyclerView recyclerView, LayerDrawable layerDrawable, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.layerDrawable = layerDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // The animator must produce Integer colour values, or the cast throws. The
                // ColorDrawable is stored on the view and created only on the first frame; later
                // frames just recolour it, so nothing is allocated per frame.
                if (this.recyclerView.mColorDrawale == null) {
                    this.recyclerView.mColorDrawale = new ColorDrawable(((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    this.recyclerView.mColorDrawale.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                // layerDrawable needs a layer with id 1. Setting the background again on every
                // frame puts the updated layer stack on the child.
                this.layerDrawable.setDrawableByLayerId(1, this.recyclerView.mColorDrawale);
                this.recyclerView.mChildView.setBackground(this.layerDrawable);
                return;
            default:
                if (this.recyclerView.mColorDrawale == null) {
                    this.recyclerView.mColorDrawale = new ColorDrawable(((Integer) valueAnimator.getAnimatedValue()).intValue());
                } else {
                    this.recyclerView.mColorDrawale.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
                this.layerDrawable.setDrawableByLayerId(1, this.recyclerView.mColorDrawale);
                this.recyclerView.mChildView.setBackground(this.layerDrawable);
                return;
        }
    }
}
