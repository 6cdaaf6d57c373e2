/*
 * Glide target for the full-screen icon preview. It shows a loaded bitmap in the fragment's
 * previewImage and logs the image path when the load fails; clearing the load does nothing. The
 * untyped CustomTarget callback casts its result to Bitmap and passes it to the typed overload.
 */
package com.evmerel.theme.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class ThemeIconBitmapTarget extends CustomTarget {
    public final CuteThemeIconPreviewFullScreenFragment fragment;
    public final String imagePath;

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        ThemeLog.w("CuteThemeIconPreviewFullScreenFragment", "Image load failed: " + this.imagePath);
    }

    public ThemeIconBitmapTarget(CuteThemeIconPreviewFullScreenFragment cuteThemeIconPreviewFullScreenFragment, String str) {
        this.fragment = cuteThemeIconPreviewFullScreenFragment;
        this.imagePath = str;
    }

    public void onResourceReady(Bitmap bitmap, Transition resourceCallback) {
        // The image view is checked when the result arrives, so a result that comes once
        // previewImage is null is dropped.
        if (this.fragment.previewImage != null) {
            this.fragment.previewImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResourceReady(Object obj, Transition resourceCallback) {
        // The cast fails if the request delivers anything other than a Bitmap.
        onResourceReady((Bitmap) obj, resourceCallback);
    }
}
