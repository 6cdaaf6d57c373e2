/*
 * Glide request listener that reports a load's outcome to an ImageLoadCallback2 and adjusts GIF
 * loop counts on success. On failure, it calls loadingFailedWithData with the theme item when the
 * item is non-null and the callback is a ThemeDataFailureListener, and loadingFailed otherwise.
 * After either report the weak reference is cleared, so a listener reports at most once. Both
 * callbacks return false, so Glide still applies its own handling to the target.
 */
package com.evmerel.theme.utils;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

public final class ThumbLoadListener implements RequestListener {
    /**
     * Held weakly so the listener does not keep the callback alive; once it is collected, nothing
     * is reported.
     */
    public WeakReference callbackRef = null;
    public ThemeItem themeItem = null;
    /**
     * Only the constructor taking a boolean can turn this off; it gates the thumbnail loop limit
     * below.
     */
    public boolean playGif = true;
    /**
     * Set only by the path constructor; while null, the foldable widget branch below never
     * applies.
     */
    public String imagePath = null;

    public ThumbLoadListener(ImageLoadCallback2 callback, ThemeItem item) {
        callbackRef = new WeakReference(callback);
        themeItem = item;
    }

    public ThumbLoadListener(ImageLoadCallback2 callback, ThemeItem item, boolean play) {
        callbackRef = new WeakReference(callback);
        themeItem = item;
        playGif = play;
    }

    public ThumbLoadListener(ImageLoadCallback2 callback, ThemeItem item, String path) {
        callbackRef = new WeakReference(callback);
        themeItem = item;
        imagePath = path;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
        // o is Glide's model here, so the reported URI is the model's string form.
        if (callbackRef != null && o != null) {
            ImageLoadCallback2 callback = (ImageLoadCallback2) callbackRef.get();
            if(callback == null)
                return false;

            String imageURI = o.toString();
            if(null != e) {
                ThemeLog.d("d9", "fail url:" + imageURI + e.getMessage());
            } else {
                ThemeLog.d("d9", "fail url:" + imageURI);
            }

            if(null != themeItem && callback instanceof ThemeDataFailureListener){
                ThemeDataFailureListener tl = (ThemeDataFailureListener)callback;
                tl.loadingFailedWithData(imageURI, themeItem);
            }else{
                callback.loadingFailed(imageURI);
            }
            // After clearing, get() returns null, so any later callback on this listener returns
            // early.
            callbackRef.clear();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
        // Limits the GIF loop count of widget previews on foldable devices
        if (themeItem != null && CommonUtils2.getInstance().isFold() && !TextUtils.isEmpty(imagePath)
                && imagePath.contains(".gif") && themeItem.getCategory() == 16) {
            if (o instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                // The loop count is read from default shared preferences with a default of 5. A
                // stored non-positive value also falls back to 5, so a stored 0 plays 5 loops and
                // a stored 3 plays 3.
                int loopCount = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                        .getInt("foldDetailPreviewGifPlayLimitWidget", 5);
                if (loopCount > 0) {
                    ((com.bumptech.glide.load.resource.gif.GifDrawable) o).setLoopCount(loopCount);
                } else {
                    ((com.bumptech.glide.load.resource.gif.GifDrawable) o).setLoopCount(5);
                }
            }
        } else if (themeItem != null && !TextUtils.isEmpty(themeItem.getThumbnail()) && (themeItem.getThumbnail().endsWith(".gif") || themeItem.getThumbnail().endsWith("GIF_TYPE"))) {
            // A thumbnail limit of -1 leaves Glide's loop count untouched; the limit is also
            // skipped when playGif is false or the resource is not a GifDrawable.
            if (playGif && (o instanceof com.bumptech.glide.load.resource.gif.GifDrawable) && themeItem.getThumbGifPlayLimit() != -1) {
                ((com.bumptech.glide.load.resource.gif.GifDrawable) o).setLoopCount(themeItem.getThumbGifPlayLimit());
            }
        }

        // On success the model is the second argument, o1, which is why its string form is
        // reported.
        if (callbackRef != null && o1 != null) {
            ImageLoadCallback2 callback = (ImageLoadCallback2) callbackRef.get();
            // If the callback has been collected, the GIF loop count has still been adjusted
            // above; only the report is skipped.
            if(callback == null)
                return false;

            String imageURI = o1.toString();
            callback.loadingComplete(imageURI);
            callbackRef.clear();
        }
        return false;
    }
}
