/*
 * Glide request listener that passes GIF results to a MaterialImageViewHolder's loop setup, using
 * an interval fixed when the listener is built.
 */
package app.attendance2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * Hands each loaded GIF drawable to the owning holder with the interval; other drawables pass
 * through untouched.
 */
class GifReadyListener(
        private val owner: MaterialImageViewHolder,
        private val loopIntervalMs: Long
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (resource is GifDrawable) {
                owner.setupGifLoopInterval(resource, loopIntervalMs)
            }
            // Returning false lets Glide still put the drawable on its target; the listener only
            // adds loop configuration.
            return false
        }

        /**
         * Failures get no handling here; false leaves Glide's own failure handling in place.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false
}
