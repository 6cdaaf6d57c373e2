/*
 * Collects file helpers for the theme editor: copying single files or directory trees into theme
 * locations, writing a bundled asset or a JSON string to disk, deleting temporary paths and saving
 * a mask bitmap. Several lookups read the shared edit item from ThemeEditerLoaderConfig.params and
 * choose by screen: on a foldable showing its outer screen they use screen range 1002 and paper
 * type 104, otherwise 1001 and 102. copyCachedMask3DForAddTheme ties these together by copying a
 * cached mask under 3D names and then writing one resource id into both screens' edit infos.
 * copyEditerThemeFile, copyFileByStream and saveJsonToFile catch exceptions and log them instead
 * of throwing, so callers get no failure signal.
 */
package com.evmerel.theme.themeEditer.utils

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.compose.material.ripple.n_2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.fold.FoldScreenUtils
import app.anim.config.ThemeEditerLoaderConfig
import wallpaper2.MiscHelpers
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.Wallpaper3DPreviewManager
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStream

private const val TAG = "EditThemeFileUtils"

/**
 * @Desc:主题编辑器涉及的主题文件相关工具类，用于拷贝或者创建或者删除主题文件
 */
object EditThemeFileUtils2 {
    /**
     * Only when wallpaper_mask_lock.png exists in the cache folder does this copy it to the two 3D
     * mask names beside it and update any ids. The id comes from the wallpaper's resId, falling
     * back to the MD5 of the wallpaper file contents, which is empty when that file is missing.
     * The same id goes into the plain, 3D and second 3D mask ids of both edit infos, and a null
     * edit info is skipped. Any exception thrown here is logged and swallowed.
     */
    @JvmStatic
    fun copyCachedMask3DForAddTheme() {
        try {
            LogUtils.d(TAG, "copyCachedMask3DForAddTheme start ${FileCacheManager().getCurrentTempMaskPath()}")
            // A fresh FileCacheManager is built for each lookup. The cache folder is the parent of
            // the temp mask path, with a trailing slash added so file names can be appended
            // directly.
            val parentFile = File(FileCacheManager().getCurrentTempMaskPath()).parentFile
            val cacheDir = parentFile.absolutePath + "/"
            LogUtils.d(TAG, "copyCachedMask3DForAddTheme tempBaseDir $cacheDir")
            val fileNameList =
                mutableListOf("wallpaper_mask_lock_3d.png", "wallpaper_mask_lock_second_3d.png")
            val maskFile = File(cacheDir + "wallpaper_mask_lock.png")
            // 缓存的遮罩文件为 wallpaper_mask_lock，复制一份为3d遮罩文件
            if (maskFile.exists()) {
                for (name in fileNameList) {
                    LogUtils.d(TAG, "copyCachedMask3DForAddTheme ${cacheDir}wallpaper_mask_lock.png to $cacheDir$name")
                    copyEditerThemeFile(cacheDir + "wallpaper_mask_lock.png",cacheDir + name)
                }
                // 资源id为空时使用壁纸文件的MD5，并设置到主屏和副屏的遮罩资源id
                var currentWallpaperResId = getCurrentWallpaperResId() ?: ""
                // The literal text "null" is treated the same as an empty id, so either one leads
                // to the MD5 fallback.
                if (currentWallpaperResId.isEmpty() || currentWallpaperResId == "null") {
                    currentWallpaperResId = getCurrentWallpaperMD5ResId()
                }
                LogUtils.d(TAG,
                    "copyCachedMask3DForAddTheme currentWallpaperResId:$currentWallpaperResId")
                getMainEditThemeInfo()?.maskResId = currentWallpaperResId
                getSecondEditThemeInfo()?.maskResId = currentWallpaperResId
                getMainEditThemeInfo()?.mask3dResId = currentWallpaperResId
                getSecondEditThemeInfo()?.mask3dResId = currentWallpaperResId
                getMainEditThemeInfo()?.maskSecond3dResId = currentWallpaperResId
                getSecondEditThemeInfo()?.maskSecond3dResId = currentWallpaperResId
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "copyCachedMask3DForAddTheme error", e)
        }
    }

    /**
     * @param filterList 目标文件绝对路径在其中的文件不会被拷贝，默认为null，表示不过滤
     */
    @JvmStatic
    fun copyEditerThemeFile(srcPath: String?, destPath: String, filterList: ArrayList<String>? = null) {
        try {
            LogUtils.d(TAG, "copyFile src =$srcPath,dest =$destPath")
            if (srcPath.isNullOrEmpty()) {
                return
            }
            val srcFilePath = File(srcPath)
            if (!srcFilePath.exists()) {
                LogUtils.d(TAG, "srcFilePath not exist return")
                return
            }
            if (TextUtils.equals(srcPath, destPath)) {
                LogUtils.d(TAG, "srcPath equals destPath return")
                return
            }
            val start = System.currentTimeMillis()
            val dstFile = File(destPath)
            if (!dstFile.parentFile.exists()) {
                LogUtils.d(TAG, "cerateFileWithALLPermission $destPath parent not exist,create")
                ThemeFileUtils.mkThemeDirs(dstFile.parentFile)
            }
            val source = File(srcPath)
            if (source.isDirectory) {
                source.list().iterator().forEach {
                    val src = File("$srcPath/$it")
                    val dest = File("$destPath/$it")
                    if (src.isFile) {
                        val destFilePathFIle = dest.getPath()
                        // Filter entries are matched against the destination path string. For
                        // example, a list holding "/a/b/x.png" skips only the file that would land
                        // at exactly that path. Filtering applies only inside directory copies,
                        // never to a single-file copy.
                        if (filterList == null || filterList.isEmpty() || !filterList.contains(destFilePathFIle)) {
                            if (!dest.parentFile.exists()) {
                                ThemeFileUtils.mkThemeDirs(dest.parentFile)
                            }
                            // The file is first created through ThemeFileUtils. copyTo with
                            // overwrite set to true then replaces its contents, so an existing
                            // target does not make copyTo throw.
                            ThemeFileUtils.createNewThemeFile(dest)
                            src.copyTo(dest, true)
                            dest.setLastModified(src.lastModified())
                        }
                    } else if (src.isDirectory) {
                        copyEditerThemeFile(src.getPath(), dest.getPath(), filterList)
                    }
                }
            } else {
                val copy = srcFilePath.copyTo(dstFile, true)
                LogUtils.d(TAG,
                    "copyEditerThemeFile result $copy ,$dstFile")
            }
            // This runs after either branch, but only on the top-level destPath, not on each
            // copied child.
            ApplyThemeUtils.chmodFile(File(destPath))
            LogUtils.d(TAG,
                "copyEditerThemeFile: ${System.currentTimeMillis() - start},src$srcPath")
        } catch (e: Exception) {
            n_2.w(
                "copyEditerThemeFile error",
                e,
                TAG
            )
        }
    }

    /**
     * Copies the bundled asset description.xml to destPath in chunks of up to 8192 bytes, flushing
     * after each chunk. When the asset cannot be opened the stream is null and the loop is
     * skipped. destPath is then left as FileOutputStream opened it, which creates the file or
     * truncates it to zero bytes. Both streams are closed in finally whatever happens.
     */
    @JvmStatic
    fun copyFileByStream(destPath: String) {
        val timeStart = System.currentTimeMillis()
        // 打开AssetManager
        val assetsStream = getAssetsStream("description.xml")
        var fos: FileOutputStream? = null
        try {
            val destFile = File(destPath)
            if (!destFile.parentFile.exists()) {
                LogUtils.d(TAG, "cerateFileWithALLPermission $destPath parent not exist,create")
                ThemeFileUtils.mkThemeDirs(destFile.parentFile)
            }
            if (File(destPath).exists()) {
                ThemeFileUtils.createNewThemeFile(File(destPath))
            }
            fos = FileOutputStream(destPath)
            // 读取并写入字节数据
            val buffer = ByteArray(8192) // 使用缓冲区来存储读取到的数据
            var length: Int
            assetsStream?.let {
                // Loops until read returns -1 at the end of the asset. Each pass writes only the
                // length bytes just read, not the whole buffer.
                while ((buffer.let { it1 -> it.read(it1) }).also { length = it } > 0) {
                    val outputStream = fos
                    outputStream.write(buffer, 0, length)
                    outputStream.flush()
                }
            }
            LogUtils.d(TAG,
                "copyFileByFileDescriptor $destPath: ${System.currentTimeMillis() - timeStart}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "copyFileByFileDescriptor error$e")
        } finally {
            VivoIoUtils.closeSilently(fos)
            VivoIoUtils.closeSilently(assetsStream)
        }
    }

    /**
     * @Description:在编辑器中创建目录
     */
    @JvmStatic
    fun createEditerThemeDirectory(path: String){
        val targetFile = File(path)
        if (!targetFile.exists()) {
            if (ThemeFileUtils.mkThemeDirs(targetFile)) {
                LogUtils.i(TAG, "$targetFile mkdirs")
            }
        }
    }

    /**
     * @Description:获取当前编辑的主题
     */
    @JvmStatic
    fun getCurrentEditThemeInfo(): EditThemeInfo? {
        var editThemeInfo: EditThemeInfo? = null
        val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
        if (CommonUtils2.getInstance()
                .isFold() && !FoldScreenUtils.isInnerScreen()
        ) {
            editThemeInfo =
                editThemeItem?.getEditThemeInfoByScreenRange(1002, 1)
        } else {
            editThemeInfo =
                editThemeItem?.getEditThemeInfoByScreenRange(1001, 1)
        }
        return editThemeInfo
    }

    /**
     * @Description:获取当前用户编辑的壁纸文件内容的MD5，作为资源id
     */
    @JvmStatic
    fun getCurrentWallpaperMD5ResId(): String {
        var currentWallpaperPath = getCurrentWallpaperPath()
        if (!TextUtils.isEmpty(currentWallpaperPath) && ThemeFileUtils.isFileExists(
                currentWallpaperPath
            )
        ) {
            return FileCacheManager().generateMd5HashOfFileContents(currentWallpaperPath!!)
        }

        return ""
    }

    /**
     * @Description:获取当前用户编辑的壁纸的路径
     */
    @JvmStatic
    fun getCurrentWallpaperPath(): String? {
        val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
        val editThemeInfo: ThemeWallpaperInfo?
        if (CommonUtils2.getInstance()
                .isFold() && !FoldScreenUtils.isInnerScreen()
        ) {
            editThemeInfo = editThemeItem?.getPaperInfo(104)?.getSlot(1)?.wallpaperInfo
            return EditerPaperManager.getWallpaperOriginImagePathByInfo(editThemeInfo, PreviewType.LockScreen, 104, 1)
        } else {
            editThemeInfo = editThemeItem?.getPaperInfo(102)?.getSlot(1)?.wallpaperInfo
            return EditerPaperManager.getWallpaperOriginImagePathByInfo(editThemeInfo, PreviewType.LockScreen, 102, 1)
        }
    }

    /**
     * @Description:获取当前用户编辑的壁纸的资源id
     */
    @JvmStatic
    fun getCurrentWallpaperResId(): String? {
        val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
        val paperInfo = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            editThemeItem?.getPaperInfo(104)
        } else {
            editThemeItem?.getPaperInfo(102)
        }
        return paperInfo?.getWallpaperInfo(1)?.id?.resId
    }

    @JvmStatic
    fun getMainEditThemeInfo(): EditThemeInfo? {
        val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
        return editThemeItem?.getEditThemeInfoByScreenRange(1001, 1)
    }

    /**
     * @Description:获取当前用户编辑的蒙版文件路径
     */
    @JvmStatic
    fun getMaskFilePath(): String {
        val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
        var editThemeInfo: EditThemeInfo?
        var paperInfo: PaperInfo?
        var slotIndex = 1
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            editThemeInfo = editThemeItem?.getEditThemeInfoByScreenRange(
                1002, 1)
            paperInfo = editThemeItem?.getPaperInfo(104)
        } else {
            editThemeInfo = editThemeItem?.getEditThemeInfoByScreenRange(
                1001, 1)
            paperInfo = editThemeItem?.getPaperInfo(102)
        }
        // 开启未解锁状态时使用第3个槽位的蒙版
        if (editThemeInfo?.unlockOutStatus() == true) {
            slotIndex = 3
        } else {
            slotIndex = 1
        }
        return paperInfo?.getPictureEditerComp(slotIndex)?.maskPath ?: ""
    }

    @JvmStatic
    fun getSecondEditThemeInfo(): EditThemeInfo? {
        val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
        return editThemeItem?.getEditThemeInfoByScreenRange(
            1002, 1)
    }

    /**
     * @Description:保存json字符串到本地文件
     * @param jsonStr json字符串
     */
    @JvmStatic
    fun saveJsonToFile(jsonStr: String?, destPath: String) {
        if (jsonStr.isNullOrEmpty()) {
            LogUtils.e(TAG, "saveJsonToFile jsonStr is Empty")
            return
        }
        val timeStart = System.currentTimeMillis()
        try {
            if (!File(destPath).parentFile.exists()) {
                ThemeFileUtils.mkThemeDirs(File(destPath).parentFile)
            }
            if (!File(destPath).exists()) {
                ThemeFileUtils.createNewThemeFile(File(destPath))
            }
            FileWriter(destPath).use { writer ->
                writer.write(jsonStr)
                writer.flush()
            }
            LogUtils.d(TAG,
                "saveJsonToFile $destPath: ${System.currentTimeMillis() - timeStart}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "saveJsonToFile error$jsonStr,$e")
        }
    }

    /**
     * @Description:删除编辑器暂时存储目录下文件
     */
    fun deleteEditThemeTempFile() {
        if (File(EditThemePaths.tempUserDeskTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskTemp)
        }
        if (File(EditThemePaths.tempUserDeskChangeTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskChangeTemp)
        }
        if (File(EditThemePaths.tempUserDeskOutTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskOutTemp)
        }


        if (File(EditThemePaths.tempUserDeskSecondTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskSecondTemp)
        }
        if (File(EditThemePaths.tempUserDeskSecondChangeTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskSecondChangeTemp)
        }
        if (File(EditThemePaths.tempUserDeskSecondOutTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskSecondOutTemp)
        }



        if (File(EditThemePaths.tempUserDeskLandTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskLandTemp)
        }
        if (File(EditThemePaths.tempUserDeskLandChangeTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskLandChangeTemp)
        }
        if (File(EditThemePaths.tempUserDeskLandOutTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserDeskLandOutTemp)
        }



        if (File(EditThemePaths.tempUserLockTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserLockTemp)
        }
        if (File(EditThemePaths.tempUserLockSecondTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserLockSecondTemp)
        }
        if (File(EditThemePaths.tempUserLockLandTemp).exists()) {
            MiscHelpers.deleteFile(EditThemePaths.tempUserLockLandTemp)
        }

    }

    /**
     * Opens a file from the app's assets through ThemeApp. Returns null when fileName is null, the
     * asset manager is null, or open throws, for example for a missing asset. The caller owns the
     * returned stream and has to close it, as copyFileByStream does in its finally block.
     */
    fun getAssetsStream(fileName: String?): InputStream? {
        val context = ThemeApp.getInstance()
        val assets = context.assets
        if (assets == null) {
            LogUtils.v(TAG, "Failed to open asset manager")
            return null
        }
        return try {
            fileName?.let { assets.open(it) }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 获取用于云朵的当前壁纸原图路径
     */
    fun getCurrentWallpaperPathForCloudMesh(): String? {
        return if (Wallpaper3DPreviewManager.isSupportExpand) {
            Wallpaper3DPreviewManager.extendImgPath
        } else {
            var originImagePath: String?
            val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
            if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                // Outer screen of a foldable: the inner screen's 102 wallpaper may be reused,
                // otherwise its own 104 wallpaper is used. Both skip the slot handled by
                // getWallpaperInfoExcludeSlotZalviDor.
                if (CenterRectHelper.supportUseInnerStaticOriginPath(PreviewType.LockScreen, 1002, -1)) {
                    // 使用内屏锁屏壁纸的原始图
                    val editThemeInfo = editThemeItem?.getPaperInfo(102)?.getWallpaperInfoExcludeSlotZalviDor(1)
                    // Any null along params, paper or slot passes a null info to
                    // EditerPaperManager.
                    originImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(editThemeInfo, PreviewType.LockScreen, 1001, 1)
                } else {
                    val paperInfo = editThemeItem?.getPaperInfo(104)
                    val editThemeInfo = paperInfo?.getWallpaperInfoExcludeSlotZalviDor(1)
                    originImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(editThemeInfo, PreviewType.LockScreen, 1002, 1)
                }
            } else {
                val editThemeInfo = editThemeItem?.getPaperInfo(102)
                originImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(editThemeInfo?.getSlot(1)?.wallpaperInfo, PreviewType.LockScreen, 1001, 1)
            }
            originImagePath
        }
    }

    /**
     * 保存无人像蒙版
     */
    fun saveNoSubjectMask(maskBitmap: Bitmap?, previewType: PreviewType, paperSlot: Int, screenRange: Int, subType: Int,
                          paperInfo: ThemeWallpaperInfo?): String {
        if (maskBitmap != null && paperInfo != null) {
            // 102 remains for any preview type other than LockScreen, FULL_AOD and DESKTOP. For
            // example, LockScreen with screenRange 1001 and subType 2 gives 106, and DESKTOP with
            // screenRange 1002 gives 103 for any subType, because subType is only checked for
            // range 1001.
            var paperType = 102
            if (previewType == PreviewType.LockScreen || previewType == PreviewType.FULL_AOD) {
                paperType = if (screenRange == 1001) {
                    if (subType == 2) {
                        106
                    } else {
                        102
                    }
                } else {
                    104
                }
            } else if (previewType == PreviewType.DESKTOP) {
                paperType = if (screenRange == 1001) {
                    if (subType == 2) {
                        105
                    } else {
                        101
                    }
                } else {
                    103
                }
            }
            val maskStoragePath = MaskPathProvider.getMastPath(paperType, paperSlot, paperInfo)
            // An empty path returns here before anything is written.
            if (TextUtils.isEmpty(maskStoragePath)) {
                return ""
            }
            ThemeFileUtils.saveBitmapFile(maskBitmap, maskStoragePath)
            return maskStoragePath
        }
        return ""
    }
}
