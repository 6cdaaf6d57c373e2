/*
 * Glide target that shows a loaded image with rounded corners: on success it wraps the bitmap in a
 * RoundedBitmapDrawable with the default radius and sets it on the image view carried in the load
 * info.
 */
package com.evmerel.theme.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.ThemeApp;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableImageTarget4 extends CustomTarget<Drawable> {

    public final ImageLoadUtils.ImageLoadInfo loadInfo;

    public DrawableImageTarget4(ImageLoadUtils.ImageLoadInfo loadInfo) {
        super();
        this.loadInfo = loadInfo;
    }

    /**
     * Clearing does nothing, so the view keeps whatever drawable it last showed.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        if (loadInfo.imageView != null) {
            // Assumes the loaded drawable is a BitmapDrawable; any other type throws
            // ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Resources resources = ThemeApp.getInstance().getResources();
            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(resources, bitmap);
            dr.setCornerRadius(ImageLoadUtils.DEFAULT_RADIUS_PX);
            loadInfo.imageView.setImageDrawable(dr);
        }
    }
}
