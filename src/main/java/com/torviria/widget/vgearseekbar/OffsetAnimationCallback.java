/*
 * Per-frame callback for a dynamic animation that moves the seekbar's stretch offset from distance
 * down to zero while the stretch is active, and also moves the track height when the seekbar
 * allows height changes.
 */
package com.torviria.widget.vgearseekbar;

import app.animation.dynamic.OnAnimationUpdateListener;

/**
 * Animation callback for the dynamic progress-offset animation.
 */
public final class OffsetAnimationCallback implements OnAnimationUpdateListener {
    public final VBaseSeekbar seekbar;
    public final int distance;
    public final int firstValue;

    public OffsetAnimationCallback(VBaseSeekbar seekbar, int distance, int firstValue) {
        this.seekbar = seekbar;
        this.distance = distance;
        this.firstValue = firstValue;
    }

    @Override
    public void onAnimationUpdate(float tickProgress) {
        // Frames do nothing unless both stretchStarted and isStretchVisible are true.
        if (!seekbar.stretchStarted || !seekbar.isStretchVisible) return;

        // The offset shrinks linearly: a distance of 40 gives 40 at 0, 20 at 0.5 and 0 at 1, and
        // the int cast truncates.
        int offset = (int) (distance * (1.0f - tickProgress));

        if (seekbar.isHeightChangeable) {
            VBaseSeekbar.applyStretchFromHost(seekbar, tickProgress, seekbar.startTrackHeight, seekbar.minHeightCompat, seekbar.startThumbSize, seekbar.thumbSizeBase);
            // The height goes from firstValue toward minHeightCompat and is stored in trackHeight
            // before being applied: firstValue 12 and minHeightCompat 4 give 8 at 0.5.
            seekbar.applyTrackDisplayHeight(seekbar.trackHeight = (int) (firstValue + tickProgress * (seekbar.minHeightCompat - firstValue)));
            // Here the offset goes first in LTR and second in RTL, the reverse of the else branch.
            seekbar.updateStretchOffsets(seekbar.isLayoutRtl() ? 0 : offset, seekbar.isLayoutRtl() ? offset : 0);
        } else {
            VBaseSeekbar.applyStretchFromHost(seekbar, tickProgress, seekbar.startTrackHeight, seekbar.minHeightCompat, seekbar.startThumbSize, seekbar.thumbSizeBase);
            if (seekbar.isLayoutRtl()) {
                seekbar.updateStretchOffsets(offset, 0);
            } else {
                seekbar.updateStretchOffsets(0, offset);
            }
        }
    }
}
