package com.evmerel.theme.reslist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.blur.BlurSuccessListener;

/**
 * Sets the image background once the blur result is known: transparent on success, the default
 * drawable on failure.
 */
public final class BlurBackgroundCallback implements BlurSuccessListener {

    public final ImageView view;
    public final Drawable defaultBackground;

    public BlurBackgroundCallback(ImageView view, Drawable defaultBackground) {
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
