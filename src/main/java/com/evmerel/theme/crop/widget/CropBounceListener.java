/*
 * Relays a bounce animation's lifecycle to the crop view's listener. Animation start sends
 * onStartBounce. Animation end first calls finishGesture on the view and then sends onStopBounce.
 * Cancel and repeat do nothing.
 */
package com.evmerel.theme.crop.widget;

import android.animation.Animator;

public final class CropBounceListener implements Animator.AnimatorListener {

    public final AbstractCropView cropView;

    public CropBounceListener(final AbstractCropView thisRef, AbstractCropView outerView) {
        this.cropView = thisRef;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The listener is read fresh on each callback, so one set or cleared mid-animation takes
        // effect at the next event.
        CropEventListener listener = cropView.getOnCropListener();
        if (listener != null) {
            listener.onStartBounce();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // finishGesture runs before onStopBounce, so the listener hears of the stop only after the
        // view has wrapped up the gesture.
        cropView.finishGesture();
        CropEventListener listener = cropView.getOnCropListener();
        if (listener != null) {
            listener.onStopBounce();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
