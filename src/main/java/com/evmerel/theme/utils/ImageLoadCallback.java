/*
 * A Glide request listener built on UrlModel that carries load info and a drawable. On failure it
 * only logs the load info's url. Both callbacks return false, so Glide goes on to handle the
 * resource or error itself.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

import app.model.UrlModel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadCallback extends UrlModel {
    public final ImageLoadUtils.ImageLoadInfo loadInfo;
    public final Drawable drawable;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    public ImageLoadCallback(String url, ImageLoadUtils.ImageLoadInfo imageLoadInfo, Drawable drawable) {
        super(url);
        this.loadInfo = imageLoadInfo;
        this.drawable = drawable;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        ThemeLog.e("ImageLoadUtils", "onLoadFailed: info.url: " + loadInfo.url);
        return false;
    }
}
