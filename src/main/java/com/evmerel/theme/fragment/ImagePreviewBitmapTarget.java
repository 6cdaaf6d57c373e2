/*
 * Glide target for the image preview. It shows the loaded bitmap in the fragment's previewItem
 * and, for inner resources only, retries a failed load from the local file.
 */
package com.evmerel.theme.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evmerel.theme.common.ThemeItem;

import java.io.File;

public final class ImagePreviewBitmapTarget extends SimpleTarget<Bitmap> {
    public final String filePath;
    public final ImagePreviewFragment fragment;
    public final ThemeItem item;

    public ImagePreviewBitmapTarget(ImagePreviewFragment fragment, ThemeItem item, String str) {
        this.fragment = fragment;
        this.item = item;
        this.filePath = str;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        // Inner resources fall back to loading the local file directly into the preview.
        if (this.item.getIsInnerRes()) {
            // The retry loads into previewItem itself rather than this target, so a second failure
            // does not come back here. It skips the disk cache, downsamples to no smaller than the
            // view and center-crops.
            com.bumptech.glide.Glide.with(fragment.previewItem).asBitmap().load(new File(filePath)).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_LEAST).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).centerCrop().into(fragment.previewItem);
        }
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.fragment.previewItem.setImageBitmap(bitmap, true);
    }
}
