/*
 * Builds the full path of a wallpaper mask image from the screen type and follow status. The path
 * is the temp content directory, then the wallpaper's user-custom parent path, then a fixed file
 * name. A combination with no file name logs an error and returns an empty string.
 */
package com.evmerel.theme.themeEditer.utils

import android.text.TextUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

object MaskPathProvider {
    fun getMastPath(screenType: Int, followStatus: Int, wallpaperInfo: ThemeWallpaperInfo): String {
        val relativeUserCustomPath = FileCacheManager().getRelativeUserCustomParentPath(wallpaperInfo, false, screenType)
        var mastPath = ""

        // Types 101, 103 and 105 choose among three names by follow status 1 to 3, using the desk,
        // desk_second and desk_land names. Types 102, 104 and 106 ignore the follow status and
        // each map to one lock file.
        when(screenType) {
            101 -> {
                mastPath = when(followStatus) {
                    1 -> "/wallpaper_mask_desk.png"
                    2 -> "/wallpaper_change_mask_desk.png"
                    3 -> "/wallpaper_out_mask_desk.png"
                    else -> ""
                }
            }
            102 -> {
                mastPath = "/wallpaper_mask_lock.png"
            }
            103 -> {
                mastPath = when(followStatus) {
                    1 -> "/wallpaper_mask_desk_second.png"
                    2 -> "/wallpaper_change_mask_desk_second.png"
                    3 -> "/wallpaper_out_mask_desk_second.png"
                    else -> ""
                }
            }
            104 -> {
                mastPath = "/wallpaper_mask_lock_second.png"
            }
            105 -> {
                mastPath = when(followStatus) {
                    1 -> "/wallpaper_mask_desk_land.png"
                    2 -> "/wallpaper_change_mask_desk_land.png"
                    3 -> "/wallpaper_out_mask_desk_land.png"
                    else -> ""
                }
            }
            106 -> {
                mastPath = "/wallpaper_mask_lock_land.png"
            }
        }
        // For example, type 102 with any follow status gives tempContentDir + relative path +
        // "/wallpaper_mask_lock.png". Type 101 with follow status 4, or any type outside 101 to
        // 106, reaches this branch and returns "".
        if (TextUtils.isEmpty(mastPath)) {
            ThemeLog.e("TemplateFilesCopyUtil", "getMastPath error screenType: $screenType  followStatus: $followStatus")
            return ""
        }

        return StringBuilder().run {
            append(EditThemePaths.tempContentDir)
            append(relativeUserCustomPath)
            append(mastPath)
            toString()
        }
    }
}
