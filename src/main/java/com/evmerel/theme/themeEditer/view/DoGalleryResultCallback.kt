/*
 * Handles the result of saving a gallery pick: it may record the picked path on the shared edit
 * item, then forwards the cached mask data to the activity. The Ref fields let values set after
 * construction be read when the callback fires.
 */
package com.evmerel.theme.themeEditer.view

import app.file.FileSaveCallback
import cache.model.CachedImage
import app.anim.config.ThemeEditerLoaderConfig
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref

class DoGalleryResultCallback(
    private val requestCode: Int,
    private val resultPath: Ref.ObjectRef<String?>,
    private val activity: ThemeEditerActivity,
    private val resId: Ref.ObjectRef<String?>,
    private val wallpaperSubType: Ref.IntRef,
    private val selectedWallpaper: Ref.ObjectRef<ThemeWallpaperInfoInUse?>
) : FileSaveCallback {

    override fun onFileNotExist() {
        ThemeLog.d(activity.TAG, "doGalleryResult file is not exists do nothing")
    }

    override fun onSaveSuccess(cacheBean: CachedImage?) {
        // For any request code but 1003 the path is written into the first edit-image item, even
        // when no cache bean follows.
        if (requestCode != 1003) {
            val editItemBean: EditItemInfo.EditItemBean? = ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo.editImage?.get(0)
            if (editItemBean != null) {
                editItemBean.editImagePick = resultPath.element
            }
        }
        // Only a non-null bean reaches the activity; a null result path is passed as an empty
        // string.
        if (cacheBean != null) {
            this.activity.onDecorateDialogGalleryResult(
                requestCode,
                resId.element,
                wallpaperSubType.element,
                resultPath.element ?: "",
                cacheBean.preview,
                cacheBean.path,
                cacheBean.segments,
                cacheBean.enabled,
                selectedWallpaper.element,
                activity
            )
            return
        }
        // A null bean ends here with only a log entry, so the activity gets no result.
        ThemeLog.d(activity.TAG, "doGalleryResult cacheBean is nul do nothing")
    }
}
