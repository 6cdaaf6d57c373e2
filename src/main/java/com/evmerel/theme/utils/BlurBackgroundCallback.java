/*
 * Callback for a finished blur attempt: it sets the target view's background according to the
 * outcome, then moves the scroll view when its position differs from the stored offset.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;

import com.torviria.core.utils.VBlurUtils;

public final class BlurBackgroundCallback implements BlurSuccessListener {
    public final Drawable originalBackground;
    public final View scrollView;
    public final int scrollOffset;
    public final View targetView;

    public BlurBackgroundCallback(View view, Drawable drawable, View view2, int scrollOffset) {
        this.targetView = view;
        this.originalBackground = drawable;
        this.scrollView = view2;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public final void isBlurSuccess(boolean blurSuccess) {
        View view = this.targetView;
        // On failure the saved background is put back; on success a ColorDrawable of colour 0
        // replaces it and the material alpha is set to 0.
        if (!blurSuccess) {
            view.setBackground(this.originalBackground);
        } else {
            view.setBackground(new ColorDrawable(0));
            VBlurUtils.setMaterialAlpha(view, 0.0f);
        }
        View view2 = this.scrollView;
        // The view is moved to the negated offset: an offset of 40 with scrollY 0 calls
        // scrollTo(0, -40).
        if (this.scrollOffset != view2.getScrollY()) {
            view2.scrollTo(0, -this.scrollOffset);
        }
    }
}
