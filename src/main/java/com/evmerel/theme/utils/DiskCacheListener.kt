/*
 * Turns the outcome of a Glide load into a WallpaperActionCallback.loadImage call: true when the
 * resource is ready and false when the load fails. The callback must actually be a
 * WallpaperActionCallback, because both methods cast it.
 */
package com.evmerel.theme.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.wallpaper.WallpaperActionCallback

/*
 * 将缓存加载的结果（成功/失败）回调给 callback
 * */
class DiskCacheListener(val callback: MarkerInterface) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        (callback as WallpaperActionCallback).loadImage(true)
        // Returning true tells Glide the event is consumed, so the request's own target is not
        // notified.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        (callback as WallpaperActionCallback).loadImage(false)
        return true
    }
}
