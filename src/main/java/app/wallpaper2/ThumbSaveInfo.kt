package app.wallpaper2

import android.graphics.Bitmap

/**
 * A wallpaper thumbnail to save: the bitmap, its thumb file, the origin picture it was made from,
 * and the screen range and orientation it belongs to.
 */
data class ThumbSaveInfo(
    val bitmap: Bitmap?,
    val thumbPath: String,
    val picturePath: String,
    val screenRange: Int,
    val orientation: Int
)
