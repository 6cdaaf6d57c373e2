/*
 * One animator listener serves several animations, picked by the mode given at construction. Modes
 * 0, 1 and 4 copy the animator's current Float value into both scale axes of the popup's animated
 * view. Modes 2 and 3 copy it into that view's alpha, and any other mode copies it into the alpha
 * of the popup's anchor view. The target view is looked up again on every frame, so a frame that
 * finds it null is simply skipped.
 */
package app.feedbackmenu;

import android.animation.ValueAnimator;
import android.view.View;

public final class MenuAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final FeedbackMenuPopup popup;

    public MenuAnimatorUpdateListener(FeedbackMenuPopup popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // The value is read once and applied to both axes, so X and Y scale stay equal;
                // the animator must yield Float values or the cast throws ClassCastException.
                Object animatedValue = valueAnimator.getAnimatedValue();
                if (this.popup.getAnimatedView() != null) {
                    this.popup.getAnimatedView().setScaleX(((Float) animatedValue).floatValue());
                    this.popup.getAnimatedView().setScaleY(((Float) animatedValue).floatValue());
                    return;
                }
                return;
            case 1:
                Object scaleValue = valueAnimator.getAnimatedValue();
                if (this.popup.getAnimatedView() != null) {
                    this.popup.getAnimatedView().setScaleX(((Float) scaleValue).floatValue());
                    this.popup.getAnimatedView().setScaleY(((Float) scaleValue).floatValue());
                    return;
                }
                return;
            case 2:
                Object alphaValue = valueAnimator.getAnimatedValue();
                if (this.popup.getAnimatedView() != null) {
                    this.popup.getAnimatedView().setAlpha(((Float) alphaValue).floatValue());
                    return;
                }
                return;
            case 3:
                Object fadeValue = valueAnimator.getAnimatedValue();
                if (this.popup.getAnimatedView() != null) {
                    this.popup.getAnimatedView().setAlpha(((Float) fadeValue).floatValue());
                    return;
                }
                return;
            case 4:
                Object zoomValue = valueAnimator.getAnimatedValue();
                if (this.popup.getAnimatedView() != null) {
                    this.popup.getAnimatedView().setScaleX(((Float) zoomValue).floatValue());
                    this.popup.getAnimatedView().setScaleY(((Float) zoomValue).floatValue());
                    return;
                }
                return;
            // Any mode outside 0 to 4, negative ones included, lands here and fades the anchor
            // rather than the menu view.
            default:
                Object anchorAlpha = valueAnimator.getAnimatedValue();
                View view = this.popup.anchorView;
                if (view != null) {
                    view.setAlpha(((Float) anchorAlpha).floatValue());
                    return;
                }
                return;
        }
    }
}
