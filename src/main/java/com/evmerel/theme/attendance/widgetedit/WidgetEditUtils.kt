package com.evmerel.theme.attendance.widgetedit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.themeprocess.StickerEffectProcessor
import java.io.File
import java.io.FileOutputStream

object WidgetEditUtils {
    private const val TAG = "WidgetEditUtils"

    /**
     * Copy data from the input Uri stream directly to the target file, not decoded as a bitmap (used for processing GIF).
     * @param sourceUri The source file Uri
     * @param targetFile The target file path
     * @return Returns true if the copy is successful
     */
    fun copyStreamToFile(sourceUri: Uri, targetFile: File): Boolean {
        return try {
            ThemeApp.getInstance().contentResolver.openInputStream(sourceUri)?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                    output.flush()
                }
            }
            true
        } catch (e: Exception) {
            ThemeLog.e(TAG, "copyStreamToFile failed: ${targetFile.absolutePath}", e)
            false
        }
    }

    /**
     * Deletes all files in the specified directory that conform to the pattern after the prefix
     * @param directoryPath Target directory path
     * @param prefix filename prefix
     */
    fun deleteFilesWithPrefix(directoryPath: String, prefix: String) {
        try {
            val directory = File(directoryPath)
            if (!directory.exists() || !directory.isDirectory) {
                ThemeLog.w(TAG, "Target directory does not exist or is not a directory: $directoryPath")
                return
            }

            // Constructing regular expressions: matching file names such as "prefix.suffix"
            // Note: Special characters in the prefix are escaped to avoid regular meaning
            val escapedPrefix = Regex.escape(prefix)
            // With prefix "img" this matches "img.png" and "img.gif" but not "img2.png",
            // "img.tar.gz" or "img.", so only single-extension files of this exact prefix are
            // removed.
            val pattern = Regex("^$escapedPrefix\\.[^.]+$")

            var deletedCount = 0
            // listFiles() returns null on an I/O error; then nothing is deleted and the count logs
            // 0.
            directory.listFiles()?.forEach { file ->
                if (file.isFile && file.name.matches(pattern)) {
                    ThemeLog.d(TAG, "Deleting file matching pattern: ${file.absolutePath}")
                    if (file.delete()) {
                        deletedCount++
                        ThemeLog.d(TAG, "File deleted successfully: ${file.name}")
                    } else {
                        ThemeLog.e(TAG, "Failed to delete file: ${file.absolutePath}")
                    }
                }
            }

            ThemeLog.d(TAG, "Deleted $deletedCount file(s) matching pattern: $prefix.*")
        } catch (e: Exception) {
            ThemeLog.e(TAG, "Error while deleting files with prefix: $prefix", e)
        }
    }

    /**
     * Save bitmap to the specified file path
     */
    private fun saveBitmapToFile(bitmap: Bitmap, targetFile: File , format: Bitmap.CompressFormat): Boolean {
        return try {
            FileOutputStream(targetFile).use { out ->
                val result = bitmap.compress(format, 100, out)
                out.flush()
                result
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "saveBitmapToFile failed: ${targetFile.absolutePath}", e)
            false
        }
    }

    /**
     * Process unified bitmap scaling, add cleanup and saving
     * @param bitmap Input bitmap
     * @param targetFile Target file
     * @param fileName Target file name
     * @param format Compress format (e.g. PNG / JPEG)
     * @param addEffect If a sticker effect is applied
     * @param shouldRecycleOriginal If it is necessary to force the release of the original data, such as uri stream decoding
     */
    fun processBitmapAndSave(
        bitmap: Bitmap,
        targetFile: File,
        fileName: String,
        format: Bitmap.CompressFormat,
        addEffect: Boolean,
        shouldRecycleOriginal: Boolean
    ): String? {
        // Scale
        var scaledBitmap = bitmap
        val width = bitmap.width
        val height = bitmap.height
        val maxSize = 1024
        val maxDimension = maxOf(width, height)

        // Caps the longest side at 1024 and keeps the aspect ratio, e.g. 3000x2000 gives scale
        // 0.3413 and 1024x682 after truncation.
        if (maxDimension > maxSize) {
            val scale = maxSize / maxDimension.toFloat()
            val newWidth = (width * scale).toInt()
            val newHeight = (height * scale).toInt()
            ThemeLog.d(TAG, "Scale bitmap: ${width}x${height} -> ${newWidth}x${newHeight}")
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }

        // 如果原始 bitmap 需要释放且当前 scaledBitmap ≠ bitmap，就 recycle
        if (shouldRecycleOriginal && scaledBitmap !== bitmap) {
            bitmap.recycle()
        }

        // Whether to add a sticker effect
        val saveSuccess = if (addEffect) {
            val convertBitmap = StickerEffectProcessor()
                .addInnerShadowExpand(scaledBitmap)

            // The processor may hand back the same instance, which must stay alive until it is
            // saved and recycled below.
            if (convertBitmap !== scaledBitmap) {
                scaledBitmap.recycle()
            }
            // This check comes after the recycle, so scaledBitmap is already released when
            // aborting.
            if (convertBitmap == null) {
                ThemeLog.e(TAG, "processBitmapAndSave: convertedBitmap is null, abort saving.")
                return null
            }

            val result = saveBitmapToFile(convertBitmap, targetFile, format)
            convertBitmap.recycle()
            result
        } else {
            val result = saveBitmapToFile(scaledBitmap, targetFile, format)
            if (scaledBitmap !== bitmap) scaledBitmap.recycle()
            result
        }

        if (!saveSuccess) {
            ThemeLog.e(TAG, "processBitmapAndSave: Failed to save to: ${targetFile.absolutePath}")
            return null
        }

        ThemeLog.d(TAG, "processBitmapAndSave: saved: ${targetFile.absolutePath}")
        // Permissions are adjusted only after a successful write.
        ThemeUtils.chmodDir(targetFile)
        // Returns the bare file name, not the path; every failure path returns null.
        return fileName
    }

    /**
     * 复制位图到指定目录
     * @param bitmap 要复制的位图 Bitmap
     * @param targetDir 目标目录
     * @param imageNamePrefix 目标文件名前缀
     * @return 复制结果新图片的名称
     * @noinspection SameParameterValue
     */
    fun copyImageFromBitmap(bitmap: Bitmap, targetDir: String, imageNamePrefix: String, addEffect: Boolean): String? {
        return try {
            val fileName = "$imageNamePrefix.png"
            val imageDir = File(targetDir, fileName)
            // Old files with this prefix and any extension are removed first, so only the new file
            // remains for the prefix.
            deleteFilesWithPrefix(targetDir, imageNamePrefix)

            val directory = File(targetDir)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Passes false because the caller still owns the bitmap.
            processBitmapAndSave(bitmap, imageDir, fileName, Bitmap.CompressFormat.PNG, addEffect, false)
        } catch (e: Exception) {
            ThemeLog.e(TAG, "copyImageFromBitmap: failed", e)
            null
        }
    }

    /**
     * 复制Uri指定的图片到特定目录
     * @param uri 要复制的图片
     * @param targetDir 目标目录
     * @param imageNamePrefix 目标文件名前缀
     * @return 复制结果新图片的名称
     * @noinspection SameParameterValue
     */
    fun copyImageFromUri(uri: Uri, targetDir: String, imageNamePrefix: String, addEffect: Boolean): String? {
        return try {
            val fileNameFromUri = getFileNameFromUri(uri)
            val dotIndex = fileNameFromUri.lastIndexOf('.')
            // dotIndex > 0 rejects names like ".png" and the length check rejects a trailing dot,
            // e.g. "IMG.JPG" gives "jpg", "photo" gives "png".
            val suffix = if (dotIndex > 0 && dotIndex < fileNameFromUri.length - 1) {
                fileNameFromUri.substring(dotIndex + 1).lowercase()
            } else {
                "png"
            }

            val fileName = "$imageNamePrefix.$suffix"
            val imageDir = File(targetDir, fileName)
            // Runs before the write, so a previous file with a different extension does not
            // survive next to the new one.
            deleteFilesWithPrefix(targetDir, imageNamePrefix)

            // Check whether it is a GIF. If so, copy the data stream directly and ignore the addEffect
            if (isGifUri(uri)) {
                if (copyStreamToFile(uri, imageDir)) {
                    ThemeLog.d(TAG, "GIF copied directly: ${imageDir.absolutePath}")
                    ThemeUtils.chmodDir(imageDir)
                    fileName
                } else {
                    ThemeLog.e(TAG, "Failed to copy gif stream to: ${imageDir.absolutePath}")
                    null
                }
            } else {
                // Other formats are decoded and sized bitmap
                val bitmap = ThemeApp.getInstance().contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
                if (bitmap == null) {
                    ThemeLog.e(TAG, "Failed to decode bitmap from URI: $uri")
                    null
                } else {
                    // The suffix picks the encoder; any suffix other than jpeg, jpg or webp is
                    // encoded as PNG.
                    val format = when (suffix) {
                        "jpeg", "jpg" -> Bitmap.CompressFormat.JPEG
                        "webp" -> Bitmap.CompressFormat.WEBP
                        else -> Bitmap.CompressFormat.PNG
                    }
                    // Passes true because this bitmap was decoded here and nothing else holds it.
                    processBitmapAndSave(bitmap, imageDir, fileName, format, addEffect, true)
                }
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "Failed to copy image from URI", e)
            null
        }
    }

    /**
     * 根据Uri获取文件名称
     * @param uri 文件Uri
     * @return 文件名称
     */
    fun getFileNameFromUri(uri: Uri): String {
        var fileName = ""
        // file: URIs carry the name in the path; other schemes ask the provider for DISPLAY_NAME.
        // Returns "" when no name is found or the query throws.
        if (uri.scheme == "file") {
            fileName = uri.lastPathSegment ?: ""
        } else {
            try {
                ThemeApp.getInstance().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index != -1) {
                            fileName = cursor.getString(index)
                        }
                    }
                }
            } catch (e: Exception) {
                ThemeLog.e(TAG, "Failed to get file name from URI", e)
            }
        }
        return fileName
    }

    /**
     * 判断Uri是否为GIF格式
     * @param uri
     * @return 判别结果，true：是，false：不是
     */
    fun isGifUri(uri: Uri): Boolean {
        var fileName = getFileNameFromUri(uri)
        if (fileName.isBlank()) {
            // Falls back to the URI path when the provider reports no name.
            fileName = uri.lastPathSegment.orEmpty()
        }
        // Detection is by name only and case-insensitive; the content is not inspected.
        return fileName.lowercase().endsWith(".gif")
    }
}
