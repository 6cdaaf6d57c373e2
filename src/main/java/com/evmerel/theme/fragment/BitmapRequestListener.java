/*
 * Glide listener for bitmap loads that watches them without stepping in.
 */
package com.evmerel.theme.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapRequestListener implements RequestListener<Bitmap> {
    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
        // Returning false from either callback lets Glide go on to hand the failure or the bitmap
        // to the request's target as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
        return false;
    }
}
