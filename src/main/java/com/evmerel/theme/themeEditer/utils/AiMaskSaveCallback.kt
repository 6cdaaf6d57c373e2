/*
 * Passes the result of saving an AI mask file back to a waiting thread. Success stores the image,
 * possibly null, in the shared holder. Both outcomes release one latch count.
 */
package com.evmerel.theme.themeEditer.utils

import cache.model.CachedImage
import com.evmerel.theme.utils.ThemeLog
import app.file.FileSaveCallback
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class AiMaskSaveCallback (
    private val resultHolder: Ref.ObjectRef<CachedImage?>,
    private val doneLatch: CountDownLatch
) : FileSaveCallback {
    override fun onFileNotExist() {
        ThemeLog.e("AIMaskUtils", "saveThemeAiCacheFile fail: file not exist")
        doneLatch.countDown()
    }

    override fun onSaveSuccess(cachedImage: CachedImage?) {
        // The value is stored before countDown, so a thread that returns from await on this latch
        // sees it.
        resultHolder.element = cachedImage
        ThemeLog.d("AIMaskUtils", "aiMatting and saveMaskPath success: maskPath=${resultHolder.element?.path}")
        doneLatch.countDown()
    }
}
