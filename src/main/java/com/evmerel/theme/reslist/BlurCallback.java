/*
 * Sets the category title background once a blur attempt reports its outcome. On success the title
 * becomes transparent so the blurred content shows through. Otherwise it falls back to the
 * drawable captured at construction or, if that is null, to the plain color.
 */
package com.evmerel.theme.reslist;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.blur.BlurSuccessListener;

public final class BlurCallback implements BlurSuccessListener {
    public final ResTabCategoryListFirstLevelFragment fragment;
    public final Drawable drawable;
    public final int color;
    public BlurCallback(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment, Drawable drawable, int i) {
        this.fragment = resTabCategoryListFirstLevelFragment;
        this.drawable = drawable;
        this.color = i;
    }
    @Override
    public final void isBlurSuccess(boolean z) {
        if (z) {
            // ColorDrawable(0) is fully transparent.
            this.fragment.categoryTitleView.setBackground(new ColorDrawable(0));
            return;
        }
        Drawable drawable = this.drawable;
        if (drawable == null) {
            this.fragment.categoryTitleView.setBackgroundColor(this.color);
        } else {
            this.fragment.categoryTitleView.setBackground(drawable);
        }
    }
}
