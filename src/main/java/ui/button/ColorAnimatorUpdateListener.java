/*
 * Copies each animated value into one field of a TintableView, chosen by mode. Modes 0 and 5 tint
 * the view's background with the animated colour. Mode 1 and any mode not listed set handleRadius
 * and redraw. Modes 2 to 4 only store the expand width, expand height or base radius and request
 * no redraw.
 */
package ui.button;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TintableView target;

    public ColorAnimatorUpdateListener(TintableView object, int mode) {
        this.mode = mode;
        this.target = object;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // Needs an int-valued animator, such as one built with ofArgb; a float value makes
                // this cast throw.
                target.tintColor = (int) valueAnimator.getAnimatedValue();
                target.buttonView.setBackgroundTintList(ColorStateList.valueOf(target.tintColor));
                // MULTIPLY multiplies the background by the tint colour instead of replacing it.
                target.buttonView.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            case 1:
                // Modes 1 to 4 need a float-valued animator.
                target.handleRadius = (float) valueAnimator.getAnimatedValue();
                target.buttonView.invalidate();
                break;
            case 2:
                target.baseExpandWidth = (float) valueAnimator.getAnimatedValue();
                break;
            case 3:
                target.baseExpandHeight = (float) valueAnimator.getAnimatedValue();
                break;
            case 4:
                target.baseRadius = (float) valueAnimator.getAnimatedValue();
                break;
            case 5:
                target.tintColor = (int) valueAnimator.getAnimatedValue();
                target.buttonView.setBackgroundTintList(ColorStateList.valueOf(target.tintColor));
                target.buttonView.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                break;
            default:
                target.handleRadius = (float) valueAnimator.getAnimatedValue();
                target.buttonView.invalidate();
        }
    }
}
