/*
 * Animator end and cancel listener with two kinds. Kind 0 resets the thumb to its base size when
 * the animation ends. Other kinds settle the progress at animTargetProgress when the animation
 * ends, and kind 1 also does so on cancel.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * AnimatorListenerAdapter that restores the thumb size or settles the
 * seekbar progress when an animation ends or is cancelled.
 */
public final class SeekbarAnimatorListener2 extends AnimatorListenerAdapter {
    public final int kind;
    public final VLowAbsSeekbar seekbar;

    public SeekbarAnimatorListener2(VLowAbsSeekbar seekbar, int kind) {
        this.kind = kind;
        this.seekbar = seekbar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                super.onAnimationEnd(animation);
                if (seekbar.thumbDrawable != null) {
                    seekbar.thumbSize = seekbar.thumbSizeBase;
                    seekbar.updateThumbInnerRadius(seekbar.getWidth(), seekbar.getHeight());
                }
                break;
            default:
                // On end, progress settles at the rounded target, tick listeners are notified, a
                // touch vibration plays and onStopDrag runs, in that order.
                seekbar.setProgress(Math.round(seekbar.animTargetProgress));
                seekbar.notifyTickChanged(true, true);
                seekbar.vibrateOnTouch();
                seekbar.onStopDrag();
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            // Cancel settles the same way as end but without calling vibrateOnTouch; other kinds
            // only run the adapter's default.
            case 1:
                seekbar.setProgress(Math.round(seekbar.animTargetProgress));
                seekbar.notifyTickChanged(true, true);
                seekbar.onStopDrag();
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }
}
