package com.evmerel.theme.reslist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.blur.BlurSuccessListener;

/**
 * Sets the search title background once the blur result is known: transparent when the blur
 * succeeded, the given default drawable when it failed.
 */
public final class TopBackgroundBlurCallback implements BlurSuccessListener {

    public final ResListSearchContainerFragment fragment;
    public final Drawable background;

    public TopBackgroundBlurCallback(ResListSearchContainerFragment fragment,
                                     Drawable defaultBackground) {
        this.fragment = fragment;
        this.background = defaultBackground;
    }

    @Override
    public void isBlurSuccess(boolean isSuccess) {
        if (!isSuccess) {
            fragment.searchTitleView.setBackground(background);
        } else {
            fragment.searchTitleView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
