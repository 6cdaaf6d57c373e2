/*
 * Update listener that maps an animator's float value onto a new-style seekbar, chosen by kind.
 * Kind 0 treats the value as progress and sets it. Kind 1 treats the value as a fraction from 0 to
 * 1: it moves the track height and the thumb size between their small and large sizes, then
 * recomputes the thumb's inner radius. Other kinds treat the value as progress. With touch
 * exploration on, they move only the drawn progress level and the thumb position; otherwise they
 * set the progress as kind 0 does.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class SeekbarAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VAbsSeekbarNewStyle seekbar;

    public SeekbarAnimUpdater(VAbsSeekbarNewStyle vAbsSeekbarNewStyle, int i) {
        this.kind = i;
        this.seekbar = vAbsSeekbarNewStyle;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i2 = this.kind;
        VAbsSeekbarNewStyle vAbsSeekbarNewStyle = this.seekbar;
        switch (i2) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                int round = Math.round(floatValue);
                VAbsSeekbarNewStyle.setProgressAndRefresh(vAbsSeekbarNewStyle, round);
                Math.round(vAbsSeekbarNewStyle.targetProgress);
                Math.round(floatValue);
                return;
            case 1:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                int minHeight = vAbsSeekbarNewStyle.minHeightCompat;
                // Linear interpolation: a min height of 4, a max height of 12 and a fraction of
                // 0.5 give a trackHeight of 8, and the cast truncates any remainder.
                vAbsSeekbarNewStyle.trackHeight = (int) (((vAbsSeekbarNewStyle.maxHeightCompat - minHeight) * floatValue2) + minHeight);
                float cacheHeight = vAbsSeekbarNewStyle.thumbDrawableCache.getIntrinsicHeight();
                // The thumb grows from the intrinsic height of the cached thumb drawable up to
                // maxHeightCompat, so at fraction 1 it matches the full track height.
                vAbsSeekbarNewStyle.thumbSize = (int) ((floatValue2 * (vAbsSeekbarNewStyle.maxHeightCompat - vAbsSeekbarNewStyle.thumbDrawableCache.getIntrinsicHeight())) + cacheHeight);
                vAbsSeekbarNewStyle.updateThumbInnerRadius(vAbsSeekbarNewStyle.getWidth(), vAbsSeekbarNewStyle.getHeight());
                return;
            default:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // This branch leaves the stored progress value unchanged and updates only the
                // drawn level and the thumb.
                if (vAbsSeekbarNewStyle.accessibilityManager2.isEnabled() && vAbsSeekbarNewStyle.accessibilityManager2.isTouchExplorationEnabled()) {
                    Drawable currentDrawableCompat = vAbsSeekbarNewStyle.getCurrentDrawableCompat();
                    if (currentDrawableCompat instanceof LayerDrawable) {
                        LayerDrawable layerDrawable = (LayerDrawable) currentDrawableCompat;
                        // For a layer drawable, the progress layer is used; when that layer is
                        // missing, the whole drawable is used.
                        currentDrawableCompat = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                        if (currentDrawableCompat == null) {
                            currentDrawableCompat = vAbsSeekbarNewStyle.getCurrentDrawableCompat();
                        }
                    }
                    int minCompat = vAbsSeekbarNewStyle.getMinCompat();
                    int max = vAbsSeekbarNewStyle.getMax() - minCompat;
                    // Fraction of the range, or 0 when the range is empty: min 0, max 200 and a
                    // value of 50 give 0.25, which is level 2500 of the 10000 drawable levels.
                    float f = max > 0 ? (floatValue3 - minCompat) / max : 0.0f;
                    if (currentDrawableCompat != null) {
                        currentDrawableCompat.setLevel((int) (10000.0f * f));
                    } else {
                        vAbsSeekbarNewStyle.invalidate();
                    }
                    Drawable drawable = vAbsSeekbarNewStyle.thumbDrawable;
                    if (drawable != null) {
                        vAbsSeekbarNewStyle.setThumbPos(vAbsSeekbarNewStyle.getWidth(), drawable, f, Integer.MIN_VALUE);
                        vAbsSeekbarNewStyle.invalidate();
                    }
                } else {
                    VAbsSeekbarNewStyle.setProgressAndRefresh(vAbsSeekbarNewStyle, Math.round(floatValue3));
                }
                Math.round(vAbsSeekbarNewStyle.lastAnimTarget);
                Math.round(floatValue3);
                return;
        }
    }
}
