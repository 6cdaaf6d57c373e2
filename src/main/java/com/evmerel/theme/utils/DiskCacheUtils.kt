/*
 * Asks Glide whether an image URL is already in its disk cache without fetching it, and reports
 * the answer asynchronously through the callback.
 */
package com.evmerel.theme.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.Key
import app.wallpaper.WallpaperActionCallback

object DiskCacheUtils {

    /**
     * 仅从缓存加载 url，结果通过 callback 回调；url 为空时直接回调失败
     */
    @JvmStatic
    fun checkDiskCacheExists(context: Context, url: String?, signature: Key, callback: MarkerInterface) {
        if (!url.isNullOrEmpty()) {
            // onlyRetrieveFromCache makes a cache miss fail instead of downloading. The signature
            // must equal the one used when the image was cached, or the lookup misses and
            // loadImage(false) follows.
            Glide.with(context)
                .load(url)
                .signature(signature)
                .onlyRetrieveFromCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(DiskCacheListener(callback))
                .preload()
            return
        }
        (callback as WallpaperActionCallback).loadImage(false)
    }
}
