package themeeditor.apply

import com.evmerel.theme.common.ThemeItem

/**
 * Told whether the live wallpaper engine needed by an edit theme is installed; map holds the
 * theme items keyed by the engine package they need.
 */
interface ApplyCallback2 {
    fun checkLiveWallpaperInstalled(installed: Boolean, map: HashMap<String, ThemeItem>?)
}
