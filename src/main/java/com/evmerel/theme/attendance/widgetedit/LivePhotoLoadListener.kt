/*
 * Glide listener that logs a failed live photo load with its image path. It never consumes a
 * result, so Glide's default handling always applies.
 */
package com.evmerel.theme.attendance.widgetedit

import android.graphics.drawable.Drawable
import com.evmerel.theme.utils.ThemeLog
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

private const val TAG = "ImageEditDialogFragment"

class LivePhotoLoadListener(private val imagePath: String) : RequestListener<Drawable> {
    /**
     * Returning false leaves Glide to set the loaded drawable on its target as usual.
     */
    override fun onResourceReady(
        resource: Drawable, model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean = false

    override fun onLoadFailed(
        e: GlideException?, model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        ThemeLog.e(TAG, "playLivePhotoImage load failed, imagePath=$imagePath")
        // Returning false keeps Glide's default failure handling after logging.
        return false
    }
}
