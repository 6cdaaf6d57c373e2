/*
 * Finishes animations of a BaseVigourSeekbar, with the mode chosen at construction. Mode 0 pins
 * the track height and thumb size at maxHeightCompat when the animation ends. Any other mode
 * commits the rounded targetProgress and reports the end of tracking.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SeekbarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BaseVigourSeekbar seekbar;

    public SeekbarAnimatorListener(BaseVigourSeekbar seekbar, int mode) {
        super();
        this.mode = mode;
        this.seekbar = seekbar;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                // The final frame may not land exactly on the maximum, so both sizes are set to it
                // directly and the thumb radius is recomputed from the current view size.
                seekbar.trackHeight = seekbar.maxHeightCompat;
                seekbar.thumbSize = seekbar.maxHeightCompat;
                seekbar.updateThumbInnerRadius(seekbar.getWidth(), seekbar.getHeight());
                break;
            default:
                super.onAnimationEnd(animator);
                seekbar.applyProgress(Math.round(seekbar.targetProgress), false, true);
                // Only a finished animation can vibrate, and only when the thumb snapped and
                // vibration is on; a cancel commits progress silently.
                if (seekbar.isSnapped && seekbar.vibrateEnabled) {
                    seekbar.vibrateOnTouch();
                }
                seekbar.notifyStopTracking();
                break;
        }
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        // On cancel only mode 1 commits progress and stops tracking; mode 0 and any other value do
        // nothing beyond the adapter.
        switch (mode) {
            case 1:
                super.onAnimationCancel(animator);
                seekbar.applyProgress(Math.round(seekbar.targetProgress), false, true);
                seekbar.notifyStopTracking();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }
}
