/*
 * A Glide target that shows a loaded image in a preview view holder. When the drawable is ready
 * and backed by a bitmap, that bitmap is set on the holder's image view; any other drawable type
 * is ignored and the view keeps its image.
 */
package com.evmerel.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;


public final class BitmapTargetHandler extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
    public final ImagePreviewViewHolder holder;

    public BitmapTargetHandler(ImagePreviewViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> resourceCallback) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.holder.imageView.setImageBitmap(bitmap);
        }
    }
}
