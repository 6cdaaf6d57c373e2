/*
 * Wraps a Bitmap in a Binder so it can be passed as one object.
 */
package com.evmerel.theme.crop.widget

import android.graphics.Bitmap
import android.os.Binder

class BitmapBinder(@JvmField val bitmap: Bitmap) : Binder() {
    fun getBitmap(): Bitmap {
        return bitmap
    }
}
