/*
 * Listens to Glide bitmap preloads: a loaded bitmap is written to filePath, while a failure is
 * only logged. Both callbacks return false, so Glide's own target still gets the result.
 */
package theme.onlinecache

import android.graphics.Bitmap
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PreloadListener(val url: String?, val filePath: String?) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        ThemeLog.e(OnlineResCache.TAG, "preload fail! url is ${url}")
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The save runs on the callback's thread, before Glide passes the bitmap on to the target.
        ThemeFileUtils.saveBitmapFile(resource, filePath)
        ThemeLog.i(OnlineResCache.TAG, "preload save bitmap, path: $filePath")
        return false
    }
}
