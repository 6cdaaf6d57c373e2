/*
 * ValueAnimator listener whose kind picks one frame action on the seekbar: shrink the thumb toward
 * its base size, step the progress, or grow the track and thumb sizes. Each action expects a Float
 * animated value, and kinds 0 and 1 require the seekbar to be a VLowAbsSeekbar.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;

/**
 * AnimatorUpdateListener that updates the seekbar thumb, track or
 * progress while an animation runs.
 */
public final class SeekbarAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VBaseSeekbar seekbar;

    public SeekbarAnimationUpdater(VBaseSeekbar seekbar, int kind) {
        this.kind = kind;
        this.seekbar = seekbar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                // Each frame removes a share of the remaining gap to thumbSizeBase, so the steps
                // compound: size 30 with base 20 at fraction 0.5 becomes 25. With no thumb
                // drawable only the inner radius is refreshed.
                float thumbProgressFraction = (Float) valueAnimator.getAnimatedValue();
                if (((VLowAbsSeekbar) seekbar).thumbDrawable != null) {
                    ((VLowAbsSeekbar) seekbar).thumbSize -= (int) ((((VLowAbsSeekbar) seekbar).thumbSize - ((VLowAbsSeekbar) seekbar).thumbSizeBase) * thumbProgressFraction);
                }
                ((VLowAbsSeekbar) seekbar).updateThumbInnerRadius(((VLowAbsSeekbar) seekbar).getWidth(), ((VLowAbsSeekbar) seekbar).getHeight());
                break;
            }
            case 1: {
                // The value is rounded to the nearest int before setProgress. The thumb is then
                // repositioned using the current width and scale, with Integer.MIN_VALUE as the
                // last argument.
                float val = (Float) valueAnimator.getAnimatedValue();
                ((VLowAbsSeekbar) seekbar).setProgress(Math.round(val));
                ((VLowAbsSeekbar) seekbar).setThumbPos(((VLowAbsSeekbar) seekbar).getWidth(), ((VLowAbsSeekbar) seekbar).getThumb(), ((VLowAbsSeekbar) seekbar).getScale(), (Integer.MIN_VALUE));
                break;
            }
            default: {
                float val = (Float) valueAnimator.getAnimatedValue();
                // Interpolates from the saved sizes at 0 to maxHeightCompat and the cached thumb's
                // intrinsic height at 1. For example, 10 to 20 at 0.5 gives 15. thumbDrawableCache
                // must be non-null.
                seekbar.trackHeight = (int) (seekbar.savedTrackHeight + (val * (seekbar.maxHeightCompat - seekbar.savedTrackHeight)));
                seekbar.thumbSize = (int) (seekbar.savedThumbSize + (val * (seekbar.thumbDrawableCache.getIntrinsicHeight() - seekbar.savedThumbSize)));
                seekbar.updateThumbInnerRadius(seekbar.getWidth(), seekbar.getHeight());
                break;
            }
        }
    }
}
