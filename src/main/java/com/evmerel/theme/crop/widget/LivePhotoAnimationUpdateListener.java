/*
 * Forwards every frame of an animation to a static helper of LivePhotoSwitchButtonLayout, passing
 * the start animator, the layout, the end animator and the animator that fired. Mode 0 calls the
 * show-update helper and any other mode calls the hide-update helper, so one class serves both
 * directions.
 */
package com.evmerel.theme.crop.widget;

import android.animation.ValueAnimator;

public final class LivePhotoAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    // @type int
    public final int mode;

    public final ValueAnimator endAnimator;

    public final ValueAnimator startAnimator;

    public final LivePhotoSwitchButtonLayout layout;

    ////////////////// onAnimationUpdate

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The mode is fixed at construction, so each instance always drives the same direction.
        switch (mode) {
            case 0:
                LivePhotoSwitchButtonLayout.onShowAnimationUpdate(startAnimator, layout, endAnimator, valueAnimator);
                return;
            default:
                LivePhotoSwitchButtonLayout.onHideAnimationUpdate(startAnimator, layout, endAnimator, valueAnimator);
                return;
        }
    }

    //////////////////// constructor

    public LivePhotoAnimationUpdateListener(ValueAnimator startAnimator, LivePhotoSwitchButtonLayout layout,
            ValueAnimator endAnimator, int mode) {
        this.mode = mode;
        this.startAnimator = startAnimator;
        this.layout = layout;
        this.endAnimator = endAnimator;
    }
}
