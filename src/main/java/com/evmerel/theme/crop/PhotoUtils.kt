package com.evmerel.theme.crop

import android.content.Context
import android.graphics.Bitmap
import android.os.Build

object PhotoUtils {
    /**
     * True when the picture carries an HDR gain map, which bitmaps can hold from API 34 on. A
     * recycled bitmap gives false.
     */
    fun isPictureSupportGainMap(context: Context, bitmap: Bitmap): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !bitmap.isRecycled && bitmap.hasGainmap()
}
