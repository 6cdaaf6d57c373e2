/*
 * Glide listener that hides the imageViewSiteMap view in loadInfo once the drawable is ready, and
 * leaves that view unchanged when loading fails.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadRequestListener implements RequestListener<Drawable> {
    public final ImageLoadUtils.ImageLoadInfo loadInfo;

    public ImageLoadRequestListener(ImageLoadUtils.ImageLoadInfo loadInfo) {
        this.loadInfo = loadInfo;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false in both callbacks lets Glide go on to update the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (this.loadInfo.imageViewSiteMap != null) {
            this.loadInfo.imageViewSiteMap.setVisibility(View.GONE);
        }
        return false;
    }
}
