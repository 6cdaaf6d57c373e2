package com.evmerel.theme.reslist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;

/**
 * Sets the view background once the blur result is known: transparent on success, the default
 * drawable on failure.
 */
public final class BlurBackgroundCallback implements BlurSuccessListener {

    public final View view;
    public final Drawable defaultBackground;

    public BlurBackgroundCallback(View view, Drawable defaultBackground) {
        this.view = view;
        this.defaultBackground = defaultBackground;
    }

    @Override
    public void isBlurSuccess(boolean isSuccess) {
        if (!isSuccess) {
            view.setBackground(defaultBackground);
        } else {
            view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
