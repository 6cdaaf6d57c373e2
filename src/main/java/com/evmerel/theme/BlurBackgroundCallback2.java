/*
 * Receives the outcome of a blur request and sets the fragment's category title background. On
 * success the title gets a transparent drawable; on failure it falls back to the drawable passed
 * in.
 */
package com.evmerel.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.blur.BlurSuccessListener;

public final class BlurBackgroundCallback2 implements BlurSuccessListener {
    public final Drawable blurDrawable;
    public final ResListFragment fragment;

    public BlurBackgroundCallback2(ResListFragment fragment, Drawable blurDrawable) {
        this.fragment = fragment;
        this.blurDrawable = blurDrawable;
    }

    @Override
    public void isBlurSuccess(boolean success) {
        ResListFragment resListFragment = this.fragment;
        if (!success) {
            resListFragment.inputCategoryTitle.setBackground(blurDrawable);
        } else {
            // Color 0 is fully transparent ARGB, so the title background shows the blurred content
            // behind it.
            resListFragment.inputCategoryTitle.setBackground(new ColorDrawable(0));
        }
    }
}
