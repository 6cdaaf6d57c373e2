/*
 * Image-load listener built on UrlModel with a default URL. It logs failures together with the
 * requested URL from loadInfo, and it returns false from both callbacks.
 */
package com.evmerel.theme.utils;

import android.graphics.drawable.Drawable;

import app.model.UrlModel;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadRequestListener4 extends UrlModel {
    public final ImageLoadUtils.ImageLoadInfo loadInfo;
    public final Drawable placeholder;

    /**
     * Returning false, as in Glide's request-listener contract, marks the result as unhandled, so
     * the target is updated in the usual way.
     */
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Untyped entry point; the resource must be a Drawable, or the cast throws.
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public ImageLoadRequestListener4(String defUrl, ImageLoadUtils.ImageLoadInfo loadInfo, Drawable placeholder) {
        super(defUrl);
        this.loadInfo = loadInfo;
        this.placeholder = placeholder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ThemeLog.e("ImageLoadUtils", "onLoadFailed: info.url: " + loadInfo.url);
        return false;
    }

}
