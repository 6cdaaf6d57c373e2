/*
 * Glide listener for bitmap loads that logs each outcome and, on the first failure of a given url,
 * runs the supplied callback for certain theme items. Failed urls are recorded in
 * ImageLoadUtils.retryRecords, a set shared with that class, so later failures of the same url
 * never call back again. If that set is null, nothing past the logging happens. Both handlers
 * return false, so Glide still delivers the result or failure to its target as usual.
 */
package com.evmerel.theme.utils;

import android.graphics.Bitmap;

import com.evmerel.theme.common.ThemeItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashSet;

public final class ImageLoadRequestListener3 implements RequestListener<Bitmap> {

    public final ImageLoadUtils.ImageLoadInfo loadInfo;

    public final ThemeItem themeItem;

    public final SimpleCallback callback;

    public ImageLoadRequestListener3(ImageLoadUtils.ImageLoadInfo loadInfo, ThemeItem themeItem, SimpleCallback callback) {
        this.loadInfo = loadInfo;
        this.themeItem = themeItem;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ImageLoadUtils.ImageLoadInfo loadInfo = this.loadInfo;
        String currentTarget = loadInfo.currentTarget;
        ThemeItem themeItem = this.themeItem;
        ThemeLog.i("ImageLoadUtils",
                "onLoadFailed moduleName:" + currentTarget + " name is " + themeItem.getName() + ";info.url:" + loadInfo.url);
        ThemeLog.i("ImageLoadUtils", "onLoadFailed:" + e.getMessage());
        HashSet retryRecords = ImageLoadUtils.retryRecords;
        // Each url triggers the fallback at most once.
        if (retryRecords != null && !retryRecords.contains(loadInfo.url)) {
            retryRecords.add(loadInfo.url);
            String url = loadInfo.url;
            // The condition groups as ((url set and not http-prefixed) or item not official) and
            // category 2, or category 9. Example: an official category-2 item with an http url
            // skips the callback, while any category-9 item calls it.
            if ((url != null && !url.startsWith("http") || !themeItem.isOfficial()) && themeItem.getCategory() == 2
                    || themeItem.getCategory() == 9) {
                SimpleCallback callback = this.callback;
                if (callback != null) {
                    callback.callback();
                } else {
                    ThemeLog.i("ImageLoadUtils", "onLoadFailed callback is null");
                }
            } else {
                ThemeLog.i("ImageLoadUtils", "onLoadFailed no work finish");
            }
        }
        // False lets Glide go on to notify the target of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ThemeLog.d("ImageLoadUtils", "onResourceReady: " + model + " from " + dataSource.name());
        // Do not intercept the successful callback.
        return false;
    }
}
