package app.wallpaper2

import app.anim.config.ThemeEditerConfigBuilder
import app.anim.config.ThemeEditerParams
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

/**
 * Decides, when the editor opens on the current theme, whether its wallpaper pages can be edited,
 * and records why not in the builder's params (bits of [ThemeEditerParams.paperNotEditState]): a
 * third-party unlock style, and on a fold device two screens whose lock wallpapers differ.
 */
object FoldPagerHelper {
    private const val TAG = "FoldPagerHelper"

    @JvmStatic
    fun adjustPhoneCurrentThemePagerEditStatus(
        desk: ThemeWallpaperInfoInUse?,
        lock: ThemeWallpaperInfoInUse?,
        zalvidor: ThemeWallpaperInfoInUse?,
        unlockStyleInfo: ThemeUnlockStyleInfo?,
        builder: ThemeEditerConfigBuilder
    ) {
        markThirdUnlockStyle(unlockStyleInfo, builder.params)
    }

    @JvmStatic
    fun adjustFoldCurrentThemePagerEditStatus(
        desk: ThemeWallpaperInfoInUse?,
        lock: ThemeWallpaperInfoInUse?,
        desk1: ThemeWallpaperInfoInUse?,
        lock1: ThemeWallpaperInfoInUse?,
        zalvidor: ThemeWallpaperInfoInUse?,
        unlockStyleInfo: ThemeUnlockStyleInfo?,
        builder: ThemeEditerConfigBuilder
    ) {
        val params = builder.params
        markThirdUnlockStyle(unlockStyleInfo, params)
        // The two screens share one edited theme, so different lock wallpapers cannot be edited.
        if (lock != null && lock1 != null && !WallpaperSameHelper.checkLockWallpaperIsSame(lock, lock1)) {
            ThemeLog.d(TAG, "adjustFoldCurrentThemePagerEditStatus: lock wallpapers differ")
            params.wallpaperDiffStatus = 1
            params.paperNotEditStatus = true
            params.paperNotEditState = params.paperNotEditState or ThemeEditerParams.STATE_WALLPAPER_DIFF
        }
    }

    private fun markThirdUnlockStyle(unlockStyleInfo: ThemeUnlockStyleInfo?, params: ThemeEditerParams) {
        if (unlockStyleInfo?.thirdUnlockStyle == true) {
            ThemeLog.d(TAG, "third-party unlock style in use")
            params.paperNotEditStatus = true
            params.paperNotEditState = params.paperNotEditState or ThemeEditerParams.STATE_THIRD_UNLOCK_STYLE
        }
    }
}
