package com.evmerel.theme.reslist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.blur.BlurSuccessListener;

/**
 * Sets the category title background once the blur result is known: transparent on success, the
 * fallback drawable (or, without one, the plain colour) on failure.
 */
public final class ToolBarBlurViewUpdateListener implements BlurSuccessListener {
    public final ResTabCategoryListFirstLevelFragment fragment;
    public final Drawable background;
    public final int backgroundColor;

    public ToolBarBlurViewUpdateListener(ResTabCategoryListFirstLevelFragment fragment, Drawable background, int backgroundColor) {
        this.fragment = fragment;
        this.background = background;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void isBlurSuccess(boolean isBlur) {
        if (isBlur) {
            fragment.categoryTitleView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else if (background == null) {
            fragment.categoryTitleView.setBackgroundColor(backgroundColor);
        } else {
            fragment.categoryTitleView.setBackground(background);
        }
    }
}
