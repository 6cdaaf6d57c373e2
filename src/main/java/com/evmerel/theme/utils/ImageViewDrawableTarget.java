/*
 * A Glide CustomTarget that writes each loaded drawable into the ImageView held by the
 * ImageLoadInfo it was given.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageViewDrawableTarget extends CustomTarget<Drawable> {
    public final ImageLoadUtils.ImageLoadInfo info;
    public ImageViewDrawableTarget(ImageLoadUtils.ImageLoadInfo info) {
        this.info = info;
    }
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        info.imageView.setImageDrawable(resource);

    }
    /**
     * Nothing is removed from the view when Glide clears the request, so the last drawable stays
     * on screen.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
