/*
 * Glide request listener that shows a loaded drawable in the given ImageView. It makes animated
 * GIFs loop endlessly and logs load failures together with the source Uri.
 */
package com.evmerel.theme.attendance.widgetedit

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.evmerel.theme.utils.ThemeLog
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

private const val TAG = "ImageEditDialogFragment"

class GifLoadListener(private val imageView: ImageView, private val source: Uri) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        ThemeLog.e(TAG, "loadGifWithGlide onLoadFailed, source=$source", e)
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Only GifDrawable results get an endless loop count and are started; other drawables are
        // set unchanged.
        if (resource is GifDrawable) {
            resource.setLoopCount(GifDrawable.LOOP_FOREVER)
            resource.start()
        }
        imageView.setImageDrawable(resource)
        ThemeLog.d(TAG, "loadGifWithGlide onResourceReady, source=$source, drawableType=${resource.javaClass.simpleName}")
        // Returning true marks the resource as handled, so Glide does not set it on the target
        // itself; it is shown only through imageView.
        return true
    }
}
