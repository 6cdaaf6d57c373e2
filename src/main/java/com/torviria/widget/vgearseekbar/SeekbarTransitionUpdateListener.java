/*
 * Per-frame updater that grows a seekbar's thumb by a fraction of distance and recomputes its
 * inner radius. Mode 0 casts the seekbar to VLowAbsSeekbar, and any other mode casts it to
 * VTickProgressBar, so the mode must match the instance passed in.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;

public final class SeekbarTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VBaseSeekbar seekbar;
    public final int mode;
    public final int distance;

    public SeekbarTransitionUpdateListener(VBaseSeekbar seekbar, int distance, int mode) {
        this.mode = mode;
        this.seekbar = seekbar;
        this.distance = distance;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                float animatedProgress = (Float) valueAnimator.getAnimatedValue();
                VLowAbsSeekbar vlowabsseeker = ((VLowAbsSeekbar) seekbar);
                if (vlowabsseeker.thumbDrawable != null) {
                    // The size is thumbSizeBase plus fraction times distance, truncated: base 20,
                    // distance 8 and fraction 0.5 give 24. Nothing changes while there is no thumb
                    // drawable.
                    vlowabsseeker.thumbSize = vlowabsseeker.thumbSizeBase + (int) (animatedProgress * distance);
                    vlowabsseeker.updateThumbInnerRadius(vlowabsseeker.getWidth(), vlowabsseeker.getHeight());
                }
                break;
            default:
                float progress = (Float) valueAnimator.getAnimatedValue();
                VTickProgressBar vTickSeekbar = ((VTickProgressBar) seekbar);
                if (vTickSeekbar.thumbDrawable != null) {
                    vTickSeekbar.thumbDrawable.getIntrinsicWidth();
                    // tickLevel is overwritten with the thumb's intrinsic height, which is also
                    // the base for thumbSize; the radius is recomputed even when there is no thumb
                    // drawable.
                    vTickSeekbar.thumbSize = (vTickSeekbar.tickLevel = vTickSeekbar.thumbDrawable.getIntrinsicHeight()) + ((int) (progress * distance));
                }
                vTickSeekbar.updateThumbInnerRadius(vTickSeekbar.getWidth(), vTickSeekbar.getHeight());
                break;
        }
    }
}
