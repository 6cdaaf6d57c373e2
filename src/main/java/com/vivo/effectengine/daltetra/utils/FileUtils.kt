/*
 * Creates directory chains and opens permissions to all users. mkDirs climbs canonical parents
 * until a level can be made, then builds back down, applying chmod to each new directory.
 * chmodFile applies the same permissions through a whole tree.
 */
package com.vivo.effectengine.daltetra.utils

import android.annotation.SuppressLint
import java.io.File
import java.io.IOException

object FileUtils {
    private const val TAG = "FileUtils"

    /**
     * Tries mkdir first, and if that fails, recurses on the canonical parent and retries. For
     * /a/b/c with only /a present, c fails, /a/b is made at depth 1, then c succeeds. It returns
     * false beyond 30 levels and when the directory already exists.
     */
    private fun mkDirRecursive(file: File, index: Int): Boolean {
        if (index >= 30) {
            Logger.e(TAG, "${file.path} error!  index is $index")
            return false
        }

        if (file.exists()) {
            return false
        }

        if (file.mkdir()) {
            chmod(file)
            Logger.i(TAG, "${file.path} mkdir!  index is ${index+1}")
            return true
        }

        val canonFile: File = try {
            file.canonicalFile
        } catch (e: IOException) {
            return false
        }

        val parent: File? = canonFile.parentFile
        val result = (parent != null) && (mkDirRecursive(parent, index+1) || parent.exists()) && canonFile.mkdir()
        return if (result) {
            chmod(canonFile)
            Logger.i(TAG, "${canonFile.path} mkdir!!  index is ${index+1}")
            true
        } else {
            Logger.e(TAG, "${file.path} error!!  index is ${index+1}")
            false
        }
    }

    @SuppressLint("SetWorldReadable", "SetWorldWritable")
    @JvmStatic
    fun chmod(dir: File?) {
        if (dir != null) {
            dir.setExecutable(true, false)
            dir.setReadable(true, false)
            dir.setWritable(true, false)
        }
    }

    @JvmStatic
    fun mkDirs(dir: File): Boolean {
        return mkDirRecursive(dir, 0)
    }

    @JvmStatic
    fun isFileAvailable(file: File): Boolean {
        if (!file.exists()) {
            Logger.i(TAG, "isFileAvailable, file is not exists")
        } else {
            if (file.isFile) {
                if (file.canRead()) {
                    return true
                } else {
                    Logger.i(TAG, "isFileAvailable, file can not read")
                }
            } else {
                Logger.i(TAG, "isFileAvailable, is not file")
            }
        }
        return false
    }

    /**
     * Null is ignored. A directory is chmodded before its children, and a null listing stops the
     * descent.
     */
    @JvmStatic
    fun chmodFile(file: File?) {
        if (file == null) {
            return
        }
        chmod(file)
        if (file.isDirectory) {
            // Contents of ".dwd" directories are left unchanged
            if (".dwd" == file.name) {
                return
            }
            val files = file.listFiles()
            if (files != null) {
                for (name in files) {
                    chmodFile(name)
                }
            }
        }
    }
}
