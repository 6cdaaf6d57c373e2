/*
 * Keeps a directory of cached mesh files whose names join a content SHA-256 and a version, like
 * abc-2.bin. Callers hash a source file, look up cached names for that hash, and build new names
 * with generateMeshName. updateLastModified marks a file as recently used, and cleanIfNeeded trims
 * the directory to its size limit by deleting the oldest-modified top-level files first.
 */
package com.vivo.effectengine.daltetra.cache

import com.vivo.effectengine.daltetra.utils.FileUtils
import com.vivo.effectengine.daltetra.utils.Logger
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest

class MeshFileCacheHelp(cacheDirPath: String, maxSizeMb: Int) {
    // 最大缓存字节数
    private val maxSizeBytes: Long = maxSizeMb * 1024L * 1024L
    val cacheDir: File = File(cacheDirPath)

    init {
        File(cacheDir, ".cache_lock") // 锁文件
        // A failed creation is only logged, and later listFiles calls then return null and are
        // treated as empty.
        if (!cacheDir.exists()) {
            val result = FileUtils.mkDirs(cacheDir)
            Logger.d(TAG, "cacheDir mkdirs: $cacheDir, result: $result")
        }
    }

    fun cleanIfNeeded() {
        var totalSize = directorySize(cacheDir)
        if (totalSize <= maxSizeBytes) return

        val files = cacheDir.listFiles() ?: return

        val candidates =
            files
                .filter { it.isFile && it.name != ".cache_lock" && !it.name.startsWith("mesh_fail_") }
                .toMutableList()

        // 按 lastModified 从早到晚排序（LRU）
        if (candidates.size > 1) {
            candidates.sortBy { it.lastModified() }
        }

        for (f in candidates) {
            // With 60 MB cached and a 50 MB limit, the oldest files are deleted until at least 10
            // MB is gone.
            if (totalSize <= maxSizeBytes) break
            val size = f.length()
            try {
                // Size is subtracted only on a successful delete, so files that remain still count
                // toward the total.
                if (f.delete()) {
                    totalSize -= size
                }
            } catch (e: IOException) {
                Logger.e(TAG, "cleanIfNeeded， Failed to delete file: ${f.absolutePath}", e)
            }
        }
    }

    fun extractVersionFromName(fileName: String): String? {
        // The version is the text between the last dash and the last dot, so abc-12.bin gives 12;
        // a name missing either mark, or with the dot before the dash, gives null.
        val dash = fileName.lastIndexOf('-')
        val dot = fileName.lastIndexOf('.')
        if (dash < 0 || dot < 0 || dot <= dash) {
            Logger.e(TAG, "extractVersionFromName: invalid filename: $fileName")
            return null
        }
        return fileName.substring(dash + 1, dot)
    }

    // 生成 mesh 缓存文件名
    fun generateMeshName(sha256: String, version: String): String {
        // For a version without a dash, extractVersionFromName recovers it, and
        // getMeshFilesBySha256 matches this name by its prefix and suffix.
        return "$sha256-$version.bin"
    }

    /**
     * 计算整个文件的 SHA-256 十六进制字符串
     */
    fun getFileSha256Hex(file: File): String {
        if (!FileUtils.isFileAvailable(file)) {
            Logger.w(TAG, "getFileSha256Hex, file is not available")
            return ""
        }
        val digest =
            file.inputStream().use { fis ->
                val md = MessageDigest.getInstance("SHA-256")
                val buf = ByteArray(8192)
                while (true) {
                    val n = fis.read(buf)
                    if (n == -1) break
                    md.update(buf, 0, n)
                }
                md.digest()
            }
        // bytes to hex
        val hex = CharArray(digest.size * 2)
        val hexArray = "0123456789abcdef".toCharArray()
        for (i in digest.indices) {
            // Masking maps the signed byte into 0..255, so byte -1 becomes 255 and is written as
            // ff.
            val v = digest[i].toInt() and 0xFF
            hex[i * 2] = hexArray[v ushr 4]
            hex[i * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hex)
    }

    /**
     * 获取文件列表并清理旧文件
     * 仅有一个 sha256- 开头的mesh文件时返回该文件；没有则返回null；有多个版本时全部删除并返回null
     *
     * @param sha256 文件的sha256值
     */
    fun getLatestMeshFileAndCleanOld(sha256: String): File? {
        val meshFiles = getMeshFilesBySha256(sha256)
        if (meshFiles.isEmpty()) {
            Logger.d(TAG, "getLatestMeshFileAndCleanOld, meshFiles.isEmpty")
            return null
        } else if (meshFiles.size == 1) {
            Logger.d(TAG, "getLatestMeshFileAndCleanOld，Single mesh file found for sha256: $sha256")
            return meshFiles[0]
        } else {
            // With more than one version, none is kept, and null is returned even if some
            // deletions fail.
            for (f in meshFiles) {
                if (!f.delete()) {
                    Logger.w(TAG, "Failed to delete old mesh file: ${f.absolutePath}")
                }
            }
            return null
        }
    }

    // 根据sha256获取所有mesh缓存文件
    fun getMeshFilesBySha256(sha256: String): List<File> {
        val result = mutableListOf<File>()
        val files = cacheDir.listFiles()
        files?.let {
            for (file in files) {
                // The trailing dash stops a hash from matching a longer name that only starts with
                // it.
                if (file.isFile && file.name.startsWith("$sha256-") && file.name.endsWith(".bin")) {
                    result.add(file)
                }
            }
        }
        return result
    }

    // 更新文件最后访问时间
    fun updateLastModified(file: File) {
        // 更新 last modified
        if (file.exists()) {
            // A fresh timestamp moves the file to the end of cleanIfNeeded's deletion order.
            val success = file.setLastModified(System.currentTimeMillis())
            if (!success) {
                // 兜底：通过打开文件更新时间戳
                try {
                    // setLength with the current length leaves the content unchanged, and any
                    // IOException is logged rather than rethrown.
                    RandomAccessFile(file, "rw").use { raf -> raf.setLength(raf.length()) }
                } catch (e: IOException) {
                    Logger.e(TAG, "updateLastModified: ", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MeshFileCacheHelp"

        /** 计算目录总大小（递归） */
        private fun directorySize(dir: File): Long {
            var size = 0L
            val files = dir.listFiles() ?: return 0L
            for (f in files) {
                // Recurses into subdirectories, and an unreadable directory adds 0.
                size += if (f.isDirectory) directorySize(f) else f.length()
            }
            return size
        }
    }
}
