/*
 * Blur result callback for one view. On success it sets the view's material alpha to 0 through
 * VBlurUtils. On failure it sets the fallback drawable as the view's background.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;

import com.torviria.core.utils.VBlurUtils;

public final class BlurDrawableCallback implements BlurSuccessListener {
    public final View view;
    public final Drawable fallbackDrawable;

    public BlurDrawableCallback(View view, Drawable drawable) {
        this.view = view;
        this.fallbackDrawable = drawable;
    }

    @Override // app.blur.BlurSuccessListener
    public final void isBlurSuccess(boolean success) {
        // The view is used without a null check, so it must be non-null when the callback fires.
        View view = this.view;
        if (success) {
            VBlurUtils.setMaterialAlpha(view, 0.0f);
        } else {
            view.setBackground(this.fallbackDrawable);
        }
    }
}
