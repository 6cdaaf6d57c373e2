/*
 * Clears the live photo view's current source bitmap to transparent in place and returns that same
 * bitmap, or null when there is none.
 */
package com.evmerel.theme.crop

import android.graphics.Bitmap
import android.graphics.Color

class EraseBitmapLambda(private val activity: LivePhotoCropActivity) : () -> Bitmap? {
    override fun invoke(): Bitmap? {
        return activity.livePhotoView.currentSourceBitmap?.apply { eraseColor(Color.TRANSPARENT) }
    }
}
