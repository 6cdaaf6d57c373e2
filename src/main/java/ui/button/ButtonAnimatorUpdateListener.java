/*
 * Applies each frame of a button animation to a BaseButtonHelper, choosing the work by mode. Modes
 * 1 and 2 only copy the animated alpha. Every other mode scales the view about its centre when
 * animType bit 1 is set, passes the frame to the helper's onAnimationUpdate when bit 2 is set and
 * the view is enabled, then sets stateAnimRunning and redraws.
 */
package ui.button;

import android.animation.ValueAnimator;

public final class ButtonAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final BaseButtonHelper target;

    public ButtonAnimatorUpdateListener(BaseButtonHelper helper, int mode) {
        this.mode = mode;
        this.target = helper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                if ((target.animType & 1) != 0) {
                    // The pivot is set on every frame so scaling stays centred; width >> 1 halves
                    // the width, so a width of 201 gives a pivot of 100.
                    target.buttonView.setPivotX(target.buttonView.getWidth() >> 1);
                    target.buttonView.setPivotY(target.buttonView.getHeight() >> 1);
                    // The animator needs holders named scaleX, scaleY and strokeWidth; for a
                    // missing one getAnimatedValue returns null and the float cast throws.
                    target.buttonView.setScaleX((float) valueAnimator.getAnimatedValue("scaleX"));
                    target.buttonView.setScaleY((float) valueAnimator.getAnimatedValue("scaleY"));
                    target.baseStrokeWidth = (float) valueAnimator.getAnimatedValue("strokeWidth");
                }
                if ((target.animType & 2) != 0 && target.buttonView.isEnabled()) {
                    target.onAnimationUpdate(valueAnimator);
                }
                // ViewStateAnimatorListener and SelectionAnimatorListener set this flag back to
                // false when their animations finish.
                target.stateAnimRunning = true;
                target.buttonView.invalidate();
                break;
            case 1:
                target.buttonView.setAlpha((float) valueAnimator.getAnimatedValue("alpha"));
                break;
            case 2:
                target.buttonView.setAlpha((float) valueAnimator.getAnimatedValue("alpha"));
                break;
            default:
                if ((target.animType & 1) != 0) {
                    target.buttonView.setPivotX(target.buttonView.getWidth() >> 1);
                    target.buttonView.setPivotY(target.buttonView.getHeight() >> 1);
                    target.buttonView.setScaleX((float) valueAnimator.getAnimatedValue("scaleX"));
                    target.buttonView.setScaleY((float) valueAnimator.getAnimatedValue("scaleY"));
                    target.baseStrokeWidth = (float) valueAnimator.getAnimatedValue("strokeWidth");
                }
                if ((target.animType & 2) != 0 && target.buttonView.isEnabled()) {
                    target.onAnimationUpdate(valueAnimator);
                }
                target.stateAnimRunning = true;
                target.buttonView.invalidate();
        }
    }
}
