/*
 * Glide listener for a bottom bar button that stores each loaded bitmap as a BitmapDrawable in a
 * caller-supplied map. The key is the first usable of three identifiers. Load failures are only
 * logged. Both callbacks return false, so Glide still hands the result or error to its target as
 * usual.
 */
package com.evmerel.theme.themeEditer.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Map;

public final class GlideBitmapListener implements RequestListener<Bitmap> {
    public final BottomRoundButton button;
    public final String cacheKey;
    public final int imageId;
    public final Map bitmapCache;

    public GlideBitmapListener(BottomRoundButton button,
                               String cacheKey,
                               Map bitmapCache,
                               int imageId) {
        this.button = button;
        this.cacheKey = cacheKey;
        this.bitmapCache = bitmapCache;
        this.imageId = imageId;
    }    

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        var tag = button.getLogTag();
        ThemeLog.e(tag, "onLoadFailed: " + exception);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // A null bitmap stores nothing, and a null map skips caching on every branch.
        if (bitmap != null) {
            var cacheKey = this.cacheKey;
            var bitmapCache = this.bitmapCache;
            View view = button;
            // Key choice: a non-empty cacheKey wins, then imageId unless it is -1, then the
            // model's string form. For example, a null cacheKey with imageId 7 stores under "7".
            if (cacheKey != null && ((CharSequence) cacheKey).length() != 0) {
                if (bitmapCache != null) {
                    // put replaces any drawable already stored under the same key; the returned
                    // old value is not used.
                    Drawable replaced = (Drawable) bitmapCache.put(cacheKey, new BitmapDrawable(view.getResources(), bitmap));
                }
            } else {
                int value = imageId;
                if (value != -1) {
                    if (bitmapCache != null) {
                        Drawable replaced = (Drawable) bitmapCache.put(String.valueOf(value), new BitmapDrawable(view.getResources(), bitmap));
                    }
                } else if (bitmapCache != null) {
                    // String.valueOf turns a null model into the key "null".
                    Drawable replaced = (Drawable) bitmapCache.put(String.valueOf(model), new BitmapDrawable(view.getResources(), bitmap));
                }
            }
        }
        return false;
    }
}
