/*
 * Holds a cache flag with six strings; as a data class it gets value equality, copy and
 * destructuring.
 */
package com.evmerel.theme.themeEditer.bean

data class Mask3DCacheResult(
    val hasCache: Boolean,
    val tempMask3dPath: String,
    val maskPath3d: String,
    val maskPath: String,
    val tempMaskPath: String,
    val wallpaperResId: String,
    val currentMaskPath: String
)
