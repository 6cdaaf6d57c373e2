/*
 * Glide target that shows a loaded bitmap on a BottomRoundButton and, when a cache map is given,
 * also stores it there as a drawable.
 */
package com.evmerel.theme.themeEditer.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ButtonBitmapTarget(
    private val mConfig: BottomButtonConfig, private val button: BottomRoundButton,
    private val drawableCache: MutableMap<String, Drawable>?
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The config must also be an ImageItem, because its imageUri string is the cache key; any
        // other config makes this cast throw.
        drawableCache?.put(
            (mConfig as ImageItem).imageUri.toString(), BitmapDrawable(
                button.resources, resource
            )
        )
        button.setImageResourceToView(resource)
    }
}
