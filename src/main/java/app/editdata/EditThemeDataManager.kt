package app.editdata

import app.anim.config.ThemeEditerLoaderConfig
import com.evmerel.theme.themeEditer.bean.EditThemeItem

/**
 * The edit-theme data of the open theme editor.
 */
object EditThemeDataManager {

    /** The editor's item, or an empty one when no editor is open. */
    @JvmStatic
    val editThemeItem: EditThemeItem
        get() = ThemeEditerLoaderConfig.params?.editThemeItem ?: EditThemeItem()
}
