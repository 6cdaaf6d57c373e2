/*
 * A Glide target that puts a loaded thumbnail bitmap into the holder's previewView, with no scale
 * or color-space handling.
 */
package com.evmerel.theme.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;


public final class ThumbnailDrawableTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final ImagePreviewViewHolder holder;

    public ThumbnailDrawableTarget(ImagePreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
        onResourceReady((Drawable) resource, glideAnimation);
    }

    /**
     * Drawables that are not bitmaps are ignored, so the view keeps the image it had before.
     */
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
        if (resource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            holder.previewView.setImageBitmap(bitmap);
        }
    }
}
