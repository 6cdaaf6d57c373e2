/*
 * Groups three nullable EditThemeInfo values: main, second and land.
 */
package themeeditor.wallpaper

import com.evmerel.theme.themeEditer.bean.EditThemeInfo

data class ThemeInfos(
    val main: EditThemeInfo?,
    val second: EditThemeInfo?,
    val land: EditThemeInfo?
)
