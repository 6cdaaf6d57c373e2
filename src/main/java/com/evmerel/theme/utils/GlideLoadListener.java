/*
 * Forwards one Glide load outcome to a weakly held LoadingCallback and then clears the reference,
 * so each listener notifies at most once. On failure it logs the model as a URL and calls
 * loadingFailedWithData when a ThemeItem is attached and the callback supports it. Otherwise it
 * calls loadingFailed. On success it first applies the item's GIF loop limit to animated
 * thumbnails, then calls loadingComplete. Both methods return false, so Glide goes on with its
 * normal handling of the target.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evmerel.theme.common.ThemeItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.ref.WeakReference;

import com.evmerel.theme.download.LogHelper;

public class GlideLoadListener<T> implements com.bumptech.glide.request.RequestListener<T> {
    /**
     * Held weakly so the listener does not keep the callback reachable; once the callback is
     * collected or the reference cleared, outcomes are dropped.
     */
    public WeakReference<LoadingCallback> callbackRef = null;
    public ThemeItem themeItem = null;

    public interface LoadingCallback {
        void loadingComplete(String url);

        void loadingFailed(String url);
    }

    public interface LoadingCallbackWithData extends LoadingCallback {
        void loadingFailedWithData(String url, ThemeItem item);
    }

    public GlideLoadListener(LoadingCallback callback, ThemeItem item) {
        this.callbackRef = new WeakReference<>(callback);
        this.themeItem = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<T> target, boolean isFirstResource) {
        LoadingCallback callback;
        if (this.callbackRef == null || model == null) {
            return false;
        }
        WeakReference<LoadingCallback> weakReference = this.callbackRef;
        if (weakReference == null || (callback = weakReference.get()) == null) {
            return false;
        }
        // Whatever model Glide loaded becomes the url string through String.valueOf.
        String url = String.valueOf(model);
        if (e != null) {
            ThemeLog.d("u2", text2.ConcatUtils.newBuilderTwo("fail url:", url).append(e.getMessage()).toString());
        } else {
            LogHelper.logDebugPair("fail url:", url, "u2");
        }
        ThemeItem item = this.themeItem;
        if (item != null && (callback instanceof LoadingCallbackWithData)) {
            ((LoadingCallbackWithData)callback).loadingFailedWithData(url, item);
        } else {
            callback.loadingFailed(url);
        }
        // After clearing, a later call on this listener finds get() null and returns early.
        this.callbackRef.clear();
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, com.bumptech.glide.request.target.Target<T> target, DataSource source, boolean isFromMemoryCache) {
        ThemeItem item = this.themeItem;
        // Runs before the callback checks, so the limit is set even when nothing is listening. It
        // applies only when the thumbnail ends with .gif or GIF_TYPE, the resource is a
        // GifDrawable and the limit is not -1. A limit of 3, for example, sets the loop count to
        // 3, and -1 leaves the decoded loop count unchanged.
        if (item != null && !TextUtils.isEmpty(item.getThumbnail()) && ((this.themeItem.getThumbnail().endsWith(".gif") || this.themeItem.getThumbnail().endsWith("GIF_TYPE")) && (resource instanceof GifDrawable) && this.themeItem.getThumbGifPlayLimit() != -1)) {
            ((GifDrawable)resource).setLoopCount(this.themeItem.getThumbGifPlayLimit());
        }
        WeakReference<LoadingCallback> weakReference = this.callbackRef;
        if (weakReference == null || model == null) {
            return false;
        }
        LoadingCallback callback = weakReference.get();
        if (callback == null) {
            return false;
        }
        callback.loadingComplete(String.valueOf(model));
        this.callbackRef.clear();
        return false;
    }
}
