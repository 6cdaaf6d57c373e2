/*
 * Thumbnail inputs; the private lockPath still counts in equals, hashCode and toString.
 */
package app.wallpaper2

import android.graphics.Bitmap

data class ThumbConfig(
    val bitmap: Bitmap?,
    val picturePath: String,
    private val lockPath: String,
    val screenRange: Int,
    val orientation: Int
)
