/*
 * Applies the outcome of a blur attempt to one view: on failure the view gets the fallback
 * drawable, on success VBlurUtils.setMaterialAlpha is called on it with 0, so each result applies
 * exactly one of the two.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;
import com.torviria.core.utils.VBlurUtils;

public final class BlurResultListener implements BlurSuccessListener {
    public final View targetView;
    public final Drawable fallbackBackground;

    public BlurResultListener(View targetView, Drawable fallbackBackground) {
        this.targetView = targetView;
        this.fallbackBackground = fallbackBackground;
    }

    @Override
    public void isBlurSuccess(boolean isBlurSuccess) {
        View targetView = this.targetView;
        if (!isBlurSuccess) {
            targetView.setBackground(fallbackBackground);
        } else {
            VBlurUtils.setMaterialAlpha(targetView, 0.0f);
        }
    }

}
