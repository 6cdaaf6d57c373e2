/*
 * Decodes an image on the IO dispatcher, capped at a quarter of the screen size, and then hands
 * the bitmap to loadWithGlide back on the caller's context.
 */
package com.evmerel.theme.themeEditer.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.signature.ObjectKey
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper2.WallpaperHelper

suspend fun BottomRoundButton.loadImageWithCompression(imageUrl: String, mBitmap: Drawable?, signal: ObjectKey, previousDrawableMap: MutableMap<String, Drawable>) {
    val bitmap = withContext(Dispatchers.IO) {
        // The width comes from the button's context and the height from the application instance;
        // a 1080 by 2400 screen caps decoding at 270 by 600.
        val maxWidth = ScreenUtils.screenWidth(context) / 4
        val maxHeight = ScreenUtils.screenHeight(ThemeApp.getInstance()) / 4
        WallpaperHelper.decodeBitmapSafely(maxWidth, maxHeight, imageUrl)
    }
    loadWithGlide(-1, imageUrl, bitmap, mBitmap, signal, previousDrawableMap)
}
