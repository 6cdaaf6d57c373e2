/*
 * Reacts to the result of a blur attempt on the target view. On success it clears the background
 * and sets the material alpha to 0 so the blur shows through; on failure it puts back the saved
 * background. In both cases it then checks the companion scroll view against the stored offset.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;
import com.torviria.core.utils.VBlurUtils;

public final class BlurCallback implements BlurSuccessListener {
    public final Drawable originalBackground;
    public final View scrollView;
    public final int scrollOffset;
    public final View targetView;

    public BlurCallback(View targetView, Drawable originalBackground, View scrollView, int scrollOffset) {
        this.targetView = targetView;
        this.originalBackground = originalBackground;
        this.scrollView = scrollView;
        this.scrollOffset = scrollOffset;
    }

    @Override 
    public void isBlurSuccess(boolean isSuccess) {
        View view = this.targetView;
        if (!isSuccess) {
            view.setBackground(this.originalBackground);
        } else {
            view.setBackground(new ColorDrawable(0));
            VBlurUtils.setMaterialAlpha(view, 0.0f);
        }
        View scrollTarget = this.scrollView;
        int scrollY = scrollTarget.getScrollY();
        int offset = this.scrollOffset;
        if (offset != scrollY) {
            // Scrolls to the negated offset, so an offset of 12 with a current scrollY of 0 moves
            // the view to y = -12.
            scrollTarget.scrollTo(0, -offset);
        }
    }
}
