/*
 * Keeps a loading drawable, the wrapper that built it and two loading colors together so they can
 * be stored once and read back; it only holds values and does no work of its own.
 */
package com.torviria.widget.components.progress;

import android.graphics.drawable.Drawable;

public class VLoadingDrawableCache {
    private Drawable mDrawableCache;//Drawable缓存的

    private CustomAnimatedVectorDrawableCompat customAnimatedVectorDrawableCompat;

    private int loadingCircleColor;//loading的颜色

    private int loadingPointColor;//loading点的颜色

    /**
     * Until set, both references are null and both colors are 0.
     */
    public VLoadingDrawableCache() {
    }

    public CustomAnimatedVectorDrawableCompat getCustomAnimatedVectorDrawableCompat() {
        return customAnimatedVectorDrawableCompat;
    }

    public Drawable getDrawableCache() {
        return mDrawableCache;
    }

    public int getLoadingCircleColor() {
        return loadingCircleColor;
    }

    public int getLoadingPointColor() {
        return loadingPointColor;
    }

    /**
     * Unlike setDrawable, this stores null as given.
     */
    public void setCustomAnimatedVectorDrawableCompat(CustomAnimatedVectorDrawableCompat customAnimatedVectorDrawableCompat) {
        this.customAnimatedVectorDrawableCompat = customAnimatedVectorDrawableCompat;
    }

    public void setDrawable(Drawable drawableCache) {
        // A null argument is ignored and keeps the drawable already cached, so this setter cannot
        // clear the cache.
        if (drawableCache == null) {
            return;
        }
        this.mDrawableCache = drawableCache;
    }

    public void setLoadingCircleColor(int loadingCircleColor) {
        this.loadingCircleColor = loadingCircleColor;
    }

    public void setLoadingPointColor(int loadingPointColor) {
        this.loadingPointColor = loadingPointColor;
    }
}
