/*
 * Glide target that shows the loaded bitmap on a BottomRoundButton and then recycles the bitmap it
 * was constructed with.
 */
package com.evmerel.theme.themeEditer.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class RecyclingBitmapTarget(
    private val button: BottomRoundButton,
    private val bitmap: Bitmap?
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        button.setImageResourceToView(resource)
        // The constructor bitmap is recycled only after the new one is on the button, and it must
        // not be drawn anywhere afterwards; null skips this.
        bitmap?.recycle()
    }

}
