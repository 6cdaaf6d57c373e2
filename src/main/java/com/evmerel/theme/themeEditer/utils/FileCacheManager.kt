package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.utils.StorageManagerWrapper

import android.graphics.Bitmap
import android.text.TextUtils
import app.file.FileSaveCallback
import cache.model.CachedImage
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest

/**
 * Paths of the editor's files: the frame templates (through [fileDirHelper]), the folders of the
 * user's custom wallpaper resources, and the AI mask cache (one folder per resource id, holding
 * "mask" and "mask.json").
 */
class FileCacheManager {

    companion object {
        private const val TAG = "FileCacheManager"

        /** The 3D mask cache may hold this much, and as much must stay free on its volume. */
        private const val AI_CACHE_3D_LIMIT = 200L * 1024 * 1024

        @JvmField
        val fileDirHelper: FrameFileUtil = FrameFileUtil()

        @JvmStatic
        val innerTemplatePath: File get() = fileDirHelper.innerTemplatePath

        @JvmStatic
        val defaultStaticPath: String get() = fileDirHelper.getDefaultStaticPath()

        @JvmStatic
        val defaultDynamicPath: String get() = fileDirHelper.getDefaultDynamicPath()

        @JvmStatic
        fun getDefaultFramePathById(frameId: Int?): String = fileDirHelper.getDefaultFramePathById(frameId)

        @JvmStatic
        fun getDefaultDecoratePathById(decorateId: Int): String = fileDirHelper.getDefaultDecoratePathById(decorateId)

        @JvmStatic
        fun getFrameRelateInfoString(path: String?): String = fileDirHelper.getFrameRelateInfoString(path)

        @JvmStatic
        fun getFrameRelateInfoString(rootDir: String, type: Int): String = fileDirHelper.getFrameRelateInfoString(rootDir, type)

        @JvmStatic
        fun getRelateInfoString(rootDir: String, type: Int): String = fileDirHelper.getRelateInfoString(rootDir, type)

        @JvmStatic
        fun getRelateSubPath(type: Int): String = fileDirHelper.getRelateSubPath(type)

        @JvmStatic
        fun isNewTargetFileDir(subType: String): Boolean = fileDirHelper.isNewTargetFileDir(subType)

        @JvmStatic
        fun getDeskTemplateByWallpaperType(wallpaperType: Int): String = fileDirHelper.getDeskTemplateByWallpaperType(wallpaperType)

        @JvmStatic
        fun appendToJsonFile(fileName: String, newData: Map<String, Any?>) = fileDirHelper.appendToJsonFile(fileName, newData)
    }

    /**
     * Folder of the user's resources under "content/": "res", or for the new target types
     * (5001, 8001) "live_res/<subType>/<innerId>".
     */
    fun getRelativeUserCustomParentPath(wallpaperInfo: ThemeWallpaperInfo?, isApply: Boolean, screenType: Int = 102): String {
        val subType = wallpaperInfo?.customConvertInfo?.customSubType?.toString() ?: return "res"
        return if (isNewTargetFileDir(subType)) "live_res/$subType/${wallpaperInfo.id.innerId}" else "res"
    }

    fun getRelativeUserCustomParentPath(wallpaperInfo: ThemeWallpaperInfo?, screenType: Int): String =
        getRelativeUserCustomParentPath(wallpaperInfo, false, screenType)

    fun getRelativeUserCustomParentPath(screenType: Int, paperInfo: PaperInfo?, slotIndex: Int, editThemeType: Int = 0): String =
        getRelativeUserCustomParentPath(paperInfo?.getWallpaperInfo(slotIndex), false, screenType)

    /** Absolute folder, ending in "/", in the current theme (isApply) or the temp theme. */
    fun getAbsoluteUserCustomParentPath(wallpaperInfo: ThemeWallpaperInfo?, screenType: Int, isApply: Boolean = false): String {
        val base = if (isApply) EditThemePaths.currentEditContentDir else EditThemePaths.tempContentDir
        return base + getRelativeUserCustomParentPath(wallpaperInfo, isApply, screenType) + File.separator
    }

    fun getCurrentTempMaskPath(): String = EditThemePaths.tempWallpaperMaskLockPng

    fun getCurrentTempMask3dPath(): String = EditThemePaths.tempResDir + "wallpaper_mask_lock_3d.png"

    /** Hex MD5 of the file's bytes; "" when the file is missing or unreadable. */
    fun generateMd5HashOfFileContents(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val file = File(path)
        if (!file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read > 0) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            LogUtils.e(TAG, "generateMd5HashOfFileContents error: ${e.message}")
            ""
        }
    }

    /** Two paths are one wallpaper when they are equal or their files have the same content. */
    fun belongToSameWallpaper(path1: String, path2: String): Boolean {
        if (path1 == path2) return true
        val md5 = generateMd5HashOfFileContents(path1)
        return md5.isNotEmpty() && md5 == generateMd5HashOfFileContents(path2)
    }

    /** JPG output fits a lock wallpaper whose source is itself a JPEG. */
    fun isSupportImageJpgOutput(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        val path = wallpaperInfo?.wallpaperPath?.originWallpaperLockPath ?: return false
        val lower = path.lowercase()
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg")
    }

    private fun aiCacheDir(resId: String?, imagePath: String?): String? {
        val key = if (!TextUtils.isEmpty(resId) && "null" != resId) resId
        else if (!imagePath.isNullOrEmpty()) generateMd5HashOfFileContents(imagePath) else ""
        if (key.isNullOrEmpty()) return null
        return StorageManagerWrapper.getInstance().getThemeEditerAiCachePath() + key + File.separator
    }

    fun getThemeAiCacheFile(wallpaperInfo: ThemeWallpaperInfo?, imagePath: String?): CachedImage? =
        getThemeAiCacheFile(wallpaperInfo?.id?.resId, imagePath)

    /** The cached mask of the resource (or of the image's content when resId is empty), or null. */
    fun getThemeAiCacheFile(resId: String?, imagePath: String?): CachedImage? {
        val dir = aiCacheDir(resId, imagePath) ?: return null
        val mask = File(dir + "mask")
        if (!mask.exists()) return null
        val cachedImage = CachedImage()
        cachedImage.path = mask.absolutePath
        cachedImage.name = mask.name
        try {
            val info = File(dir + "mask.json")
            if (info.exists()) {
                val json = JSONObject(info.readText(Charsets.UTF_8))
                cachedImage.enabled = json.optBoolean("hasSubject", true)
                val rects = json.optJSONArray("rects")
                if (rects != null) {
                    cachedImage.segments = Array(rects.length()) { rects.optJSONArray(it) ?: JSONArray() }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getThemeAiCacheFile error: ${e.message}")
        }
        return cachedImage
    }

    /** Writes the mask and its subject rects into the cache folder and reports the cached image. */
    fun saveThemeAiCacheFile(
        resId: String?, imagePath: String?, mask: Bitmap?, rects: Array<JSONArray>?,
        hasSubject: Boolean, callback: FileSaveCallback?
    ) {
        val dir = aiCacheDir(resId, imagePath)
        if (dir == null || mask == null) {
            callback?.onFileNotExist()
            return
        }
        try {
            File(dir).mkdirs()
            val maskFile = File(dir + "mask")
            FileOutputStream(maskFile).use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val json = JSONObject()
            json.put("hasSubject", hasSubject)
            json.put("rects", JSONArray().apply { rects?.forEach { put(it) } })
            File(dir + "mask.json").writeText(json.toString(), Charsets.UTF_8)
            callback?.onSaveSuccess(CachedImage().apply {
                path = maskFile.absolutePath
                name = maskFile.name
                enabled = hasSubject
                segments = rects
            })
        } catch (e: Exception) {
            LogUtils.e(TAG, "saveThemeAiCacheFile error: ${e.message}")
            callback?.onFileNotExist()
        }
    }

    private fun aiCache3DRoot(): File = File(StorageManagerWrapper.getInstance().getThemeEditerAiCache3DRootPath())

    /** True while the 3D mask cache is under its limit and its volume has room to spare. */
    fun isEnoughSpaceForAiCache3D(): Boolean {
        val root = aiCache3DRoot()
        if (!root.exists()) return true
        val size = root.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        return size < AI_CACHE_3D_LIMIT && root.usableSpace > AI_CACHE_3D_LIMIT
    }

    fun deleteThemeAiCache3D() {
        val deleted = aiCache3DRoot().deleteRecursively()
        LogUtils.d(TAG, "deleteThemeAiCache3D deleted=$deleted")
    }
}
