/*
 * Implements a FileFilter whose test is fixed by the constructor's integer: kinds 0 to 2 delegate
 * to finder helpers, 3 accepts regular files with an image MIME type, 4 accepts directories named
 * with a "style_" prefix, and any other value accepts any directory.
 */
package com.evmerel.theme.common

import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileFilter

/** File filter whose check is chosen by [kind]. */
class FileKindFilter(@JvmField val kind: Int) : FileFilter {
    override fun accept(file: File?): Boolean {
        return when (kind) {
            0 -> ThemePreviewFinder.isPreviewDirectory(file)
            1 -> ThumbPathFinder.isDirectorySafe(file)
            2 -> ThumbPathFinder.isThumbNumberDir(file)
            3 -> {
                file!!.isFile && try {
                    val path = file.absolutePath
                    val extension = MimeTypeMap.getFileExtensionFromUrl(path)!!
                    val type = if (extension.isNotEmpty())
                        // Lowercasing lets "photo.JPG" give "jpg" and map to "image/jpeg"; an
                        // empty extension skips the lookup, so the file is rejected.
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
                    else null
                    type?.startsWith("image/") == true
                } catch (e: Exception) {
                    Log.e("LockScreenEditUtils", "isImageFileByMimeType ex: " + e.message)
                    false
                }
            }
            4 -> file!!.isDirectory && file.name.startsWith("style_")
            else -> file!!.isDirectory
        }
    }
}
