/*
 * Glide target that places a loaded drawable into the image view held by the given load info.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

public final class DrawableImageTarget extends com.bumptech.glide.request.target.CustomTarget<Drawable> {

    public final ImageLoadUtils.ImageLoadInfo imageLoadInfo;

    public DrawableImageTarget(ImageLoadUtils.ImageLoadInfo imageLoadInfo) {
        this.imageLoadInfo = imageLoadInfo;
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition transition) {
        imageLoadInfo.imageView.setImageDrawable(resource);
    }

    /**
     * Clearing the load releases nothing, so the image view keeps the last drawable it received.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
