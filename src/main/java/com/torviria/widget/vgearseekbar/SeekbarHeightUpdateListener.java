/*
 * Per-frame updater for a BaseVigourSeekbar that either grows the track and thumb or moves
 * progress along an animated value, with the mode fixed at construction.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;

public final class SeekbarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseVigourSeekbar seekbar;
    public final int mode;

    public SeekbarHeightUpdateListener(BaseVigourSeekbar seekbar, int mode) {
        this.mode = mode;
        this.seekbar = seekbar;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                float value = (float) valueAnimator.getAnimatedValue();
                // The track runs linearly from minHeightCompat to maxHeightCompat: min 4, max 12
                // and value 0.5 give 8. The thumb runs from the cached drawable's intrinsic height
                // to the same maximum.
                seekbar.trackHeight = (int) (seekbar.minHeightCompat + (seekbar.maxHeightCompat - seekbar.minHeightCompat) * value);
                seekbar.thumbSize = (int) (seekbar.thumbDrawableCache.getIntrinsicHeight() + (seekbar.maxHeightCompat - seekbar.thumbDrawableCache.getIntrinsicHeight()) * value);
                seekbar.updateThumbInnerRadius(seekbar.getWidth(), seekbar.getHeight());
                break;
            default:
                // Progress follows the animated float, rounded, and the stretched thumb is then
                // placed from the current width, thumb and scale.
                float v = (float) valueAnimator.getAnimatedValue();
                seekbar.setProgressSuper(Math.round(v), false);
                seekbar.setStretchThumbPosition(seekbar.getWidth(), seekbar.getThumb(), seekbar.getScale(), Integer.MIN_VALUE);
                Math.round(seekbar.targetProgress);
                Math.round(v);
                BaseVigourSeekbar.logToastDisabled();
                break;
        }
    }
}
