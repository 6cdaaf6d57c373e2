/*
 * Writes a subject-scan result's mask, rects and subject flag to the theme's AI cache. The
 * optional FileSaveCallback is passed on to the save so it hears about the write.
 */
package themeeditor.wallpaper

import app.file.FileSaveCallback
import com.evmerel.theme.themeEditer.EditThemeServiceImpl
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.ResultCallback
import com.evmerel.theme.themeEditer.utils.SubjectResult
import com.evmerel.theme.utils.ThemeLog

class ThemeAiCacheCallback(
    private val service: EditThemeServiceImpl,
    private val callback: FileSaveCallback?,
    private val themePath:String,
    private val cacheName:String
) : ResultCallback {

    override fun onResult(result: SubjectResult) {
        // With neither mask nor rects nothing is saved, and the callback gets onSaveSuccess(null)
        // at once.
        if (result.mask == null && result.rects == null) {
            ThemeLog.i(service.logTag, "aiScan : result none")
            callback?.onSaveSuccess( null)
            return
        }
        FileCacheManager().saveThemeAiCacheFile(
            themePath,
            cacheName,
            result.mask,
            result.rects,
            result.isHasSubject,
            callback
        )
    }

}
