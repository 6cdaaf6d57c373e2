/*
 * Sets the title bar background after a blur attempt: a fully transparent background on success,
 * and the normal drawable stored at construction on failure.
 */
package com.evmerel.theme.reslist;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.blur.BlurSuccessListener;

import com.evmerel.theme.os.common.VTitleBarView;

public final class TitleBarBlurListener implements BlurSuccessListener {
    public final VTitleBarView titleBar;
    public final Drawable normalBackground;

    public TitleBarBlurListener(VTitleBarView vTitleBarView, Drawable drawable) {
        this.titleBar = vTitleBarView;
        this.normalBackground = drawable;
    }

    @Override // app.blur.BlurSuccessListener
    public void isBlurSuccess(boolean blurSuccess) {
        View titleBarView = this.titleBar;
        if (!blurSuccess) {
            // The same drawable given at construction is reused on every failure.
            titleBarView.setBackground(this.normalBackground);
        } else {
            // ColorDrawable(0) has alpha 0, so it is fully transparent.
            titleBarView.setBackground(new ColorDrawable(0));
        }
    }
}
