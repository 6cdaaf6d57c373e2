/*
 * Handles a subject-detection result. When neither a mask nor rectangles came back, it reports a
 * null image straight to the listener. Otherwise it hands the mask, rectangles and subject flag to
 * the cache manager, saving them under the given resource id and path, then counts the latch down.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.utils.ThemeLog
import app.file.FileSaveCallback
import java.util.concurrent.CountDownLatch

class AiParseCountDownCallback(
    private val saveListener: FileSaveCallback?,
    private val resourceId: String,
    private val cachePath: String,
    private val doneLatch: CountDownLatch
) : ResultCallback {
    override fun onResult(result: SubjectResult) {
        //判断抠图结果
        if (result.mask == null && result.rects == null) {
            // Only both being null counts as empty. A mask alone or rectangles alone still go to
            // the save call, with the other argument null.
            ThemeLog.e("AIMaskUtils", "aiParseImage aiScan : result none")
            saveListener?.onSaveSuccess(null)
        } else {
            ThemeLog.d("AIMaskUtils", "aiParseImage success : " + result.isHasSubject)
            FileCacheManager().saveThemeAiCacheFile(
                resourceId,
                cachePath,
                result.mask,
                result.rects,
                result.isHasSubject,
                saveListener
            )
            doneLatch.countDown()
        }
    }
}
