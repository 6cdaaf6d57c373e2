/*
 * Reacts to a cached image save. When the saved file exists it is copied to the target path;
 * otherwise any file already at the target path is deleted, so no stale copy is left behind.
 */
package app.wallpaper2

import cache.model.CachedImage
import app.file.FileSaveCallback
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import wallpaper2.MiscHelpers

class ThemeFileSaveCallback(private val targetPath: String) :
    FileSaveCallback {
    override fun onFileNotExist() {
    }

    override fun onSaveSuccess(cachedImage: CachedImage?) {
        androidx.profileinstaller.c_2.s(
            StringBuilder("onSaveSuccess: "),
            cachedImage?.path,
            "EditerPaperManager"
        )
        // A null image leaves the target path untouched.
        if (cachedImage != null) {
            if (ThemeFileUtils.isFileExists(cachedImage.path)) {
                val destPath = targetPath
                EditThemeFileUtils2.copyEditerThemeFile(cachedImage.path, destPath)
            } else if (MiscHelpers.fileExists(this.targetPath)) {
                MiscHelpers.deleteFile(this.targetPath)
            }
        }
    }
}
