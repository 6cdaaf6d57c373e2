/*
 * An animator update listener that copies each animated Integer onto one edge of the owner's
 * thumbView. Kind 0 moves the left edge and any other kind moves the right edge. The animator must
 * produce Integer values, or the cast fails.
 */
package app.scrollbar;

import android.animation.ValueAnimator;

public final class ThumbEdgeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FastScrollController owner;

    public ThumbEdgeListener(FastScrollController fastScrollController, int i) {
        this.kind = i;
        this.owner = fastScrollController;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        FastScrollController fastScrollController = this.owner;
        switch (i) {
            case 0:
                // setLeft moves the edge without a layout pass, so a later layout of the thumb can
                // overwrite the value.
                fastScrollController.thumbView.setLeft(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                fastScrollController.thumbView.setRight(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
        }
    }
}
