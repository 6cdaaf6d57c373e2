/*
 * Sets the title bar background once a blur attempt ends: transparent when the blur succeeded, and
 * the fallback drawable given at construction when it failed.
 */
package com.evmerel.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.os.common.VTitleBarView;

import app.blur.BlurSuccessListener;

public final class TitleBarBlurCallback implements BlurSuccessListener {
    public final Drawable fallbackBackground;
    public final VTitleBarView titleBar;

    public TitleBarBlurCallback(VTitleBarView vTitleBarView, Drawable drawable) {
        this.titleBar = vTitleBarView;
        this.fallbackBackground = drawable;
    }

    @Override
    public final void isBlurSuccess(boolean z4) {
        VTitleBarView vTitleBarView = this.titleBar;
        if (!z4) {
            vTitleBarView.setBackground(this.fallbackBackground);
        } else {
            // Color 0 is fully transparent.
            vTitleBarView.setBackground(new ColorDrawable(0));
        }
    }
}
