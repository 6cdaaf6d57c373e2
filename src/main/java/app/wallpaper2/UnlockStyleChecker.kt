package app.wallpaper2

import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

/**
 * Role: Check whether the unlock style requires downgrading to a
 *       CT-default wallpaper for the given wallpaper slots.
 */
object UnlockStyleChecker {

    /**
     * Check whether the OS2.0 unlock style requires downgrading any
     * wallpaper slot (101..104) to the CT-default image.
     */
    fun needCTDefaultByUnlockStyle(
        unlockStyle: Int,
        wallpapers: HashMap<Int, ThemeWallpaperInfoInUse>
    ): Boolean {
        // Only the OS2.0 style with at least two wallpaper entries is checked. Any other style, or
        // fewer entries, never needs a fallback.
        if (unlockStyle != ThemeConstants.UNLOCK_STYLE_STYLE_OS20 || wallpapers.size < 2) {
            return false
        }
        val slotIds = listOf(101, 102, 103, 104)
        for (slotId in slotIds) {
            // Missing slots are skipped and keys outside 101..104 are ignored. The first slot that
            // needs a fallback decides.
            val wallpaper = wallpapers[slotId] ?: continue
            if (EditerPaperManager
                    .currentWallpaperNeedFallbackByUnlockStyle(wallpaper, unlockStyle)
            ) {
                return true
            }
        }
        return false
    }
}
