/*
 * Handles a subject-scan result. It tells the optional callback, which must be a
 * CropResultCallback, to finish with whether a subject was found, and then writes the mask, rects
 * and subject flag to the theme's AI cache file.
 */
package themeeditor.wallpaper

import com.evmerel.theme.crop.CropResultCallback
import com.evmerel.theme.themeEditer.EditThemeServiceImpl
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.ResultCallback
import com.evmerel.theme.themeEditer.utils.SubjectResult
import com.evmerel.theme.utils.ThemeLog

class AiScanResultCallback(
    private val service: EditThemeServiceImpl,
    private val callback: ResultCallback?,
    private val themePath:String,
    private val cacheName:String
) : ResultCallback {

    override fun onResult(result: SubjectResult) {
        // A result with neither mask nor rects finishes with false and writes no cache.
        if (result.mask == null && result.rects == null) {
            ThemeLog.e(service.logTag, "aiScan : result none")
            callback?.run { (callback as CropResultCallback).finishWithDelay(false) }
            return
        }
        callback?.run { (callback as CropResultCallback).finishWithDelay(result.isHasSubject) }
        // The null save callback means no completion is reported for this write.
        FileCacheManager().saveThemeAiCacheFile(
            themePath,
            cacheName,
            result.mask,
            result.rects,
            result.isHasSubject,
            null
        )
    }
}
