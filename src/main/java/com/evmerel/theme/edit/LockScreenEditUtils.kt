/*
 * Creates, per source path, lock-screen edit-mode config directories under one fixed data root,
 * and checks whether a scratch directory has matching files. Both path getters first call
 * checkRootDir, so the shared root exists and has its permissions set. Each then builds a key from
 * the source path's hash code, creates the subdirectory if it is absent, reapplies permissions and
 * returns the path. The same source path always maps to the same directory, but two paths with
 * equal hash codes share one.
 */
package com.evmerel.theme.edit

import com.evmerel.theme.common.FileKindFilter
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import java.io.File

object LockScreenEditUtils {
    @JvmStatic
    fun checkRootDir() {
        val sDir = File("/data/bbkcore/bbkthemeres/effectengine/editmodeconfig")
        if (!sDir.exists()) {
            sDir.mkdirs()
        }
        ThemeUtils.chmodDir(File("/data/bbkcore/bbkthemeres/effectengine/editmodeconfig"))
    }

    @JvmStatic
    fun getEditModeFilePath(sourcePath: String): String {
        // A negative hash such as -123 becomes "_123", giving the directory "_123_editconfig"; a
        // positive 456 stays "456".
        val originKey = sourcePath.hashCode().toString().replace("-", "_")
        checkRootDir()
        val localEditDir =
            "/data/bbkcore/bbkthemeres/effectengine/editmodeconfig/" + originKey + "_editconfig"
        val editDir = File(localEditDir)
        if (!editDir.exists()) {
            editDir.mkdirs()
        }
        // 创建后重新赋予目录权限
        ThemeUtils.chmodDir(editDir)
        return localEditDir
    }

    @JvmStatic
    fun getEditModeTempFilePath(sourcePath: String): String {
        // Uses the same key as getEditModeFilePath, so a source's edit and temp directories sit
        // side by side and differ only in suffix.
        val originKey = sourcePath.hashCode().toString().replace("-", "_")
        checkRootDir()
        val tempRootPath =
            "/data/bbkcore/bbkthemeres/effectengine/editmodeconfig/" + originKey + "_temp_editconfig"
        val tempFile = File(tempRootPath)
        if (!tempFile.exists()) {
            tempFile.mkdirs()
        }
        ThemeUtils.chmodDir(tempFile)
        return tempRootPath
    }

    @JvmStatic
    fun checkTempImageFileExist(tempFilePath: String): Boolean {
        var exist = false
        try {
            val tempFile = File(tempFilePath)
            // Returns false when the path is missing, is a plain file, holds no files accepted by
            // FileKindFilter(3), or throws.
            if (tempFile.exists() && tempFile.isDirectory) {
                val imageFiles =
                    tempFile.listFiles(FileKindFilter(3))
                // listFiles gives null on an I/O error, which is treated the same as finding no
                // files.
                if (imageFiles != null && imageFiles.size > 0) {
                    exist = true
                }
                ThemeLog.d("LockScreenEditUtils", "checkTempImageFileExist: $tempFilePath, hasImages: $exist")
            } else {
                ThemeLog.d("LockScreenEditUtils", "checkTempImageFileExist: invalid directory: $tempFilePath")
            }
        } catch (e: Exception) {
            ThemeLog.e("LockScreenEditUtils", "checkTempImageFileExist ex: " + e.message)
        }
        return exist
    }
}
