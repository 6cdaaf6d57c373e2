/*
 * Handles the mesh download started by downloadFile. It streams the body into a temporary file,
 * removes any old target, and renames the temporary file into place. It then calls
 * FileUtils.chmodFile and MeshFileCacheHelp.cleanIfNeeded. Success or failure goes to the api's
 * current listener, and downloadCall is cleared when the callback starts handling either outcome.
 */
package com.vivo.effectengine.daltetra

import com.vivo.effectengine.daltetra.AIMesh3dApi.Companion.TAG
import com.vivo.effectengine.daltetra.utils.FileUtils
import com.vivo.effectengine.daltetra.utils.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 下载文件回调处理类
 */
class DownloadFileCallback(
    private val api: AIMesh3dApi,
    private val tempFile: File,
    private val targetFile: File
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A cancelled call is not reported to the listener, while a real failure is reported as a
        // network error. Either way the temporary file is removed.
        if (call.isCanceled()) {
            Logger.i(TAG, "download mesh file canceled")
        } else {
            Logger.e(TAG, "download mesh file failed", e)
            api.callback?.onGenerateFailedByNetwork()
        }
        // 清理临时文件
        api.cleanUpTempFile(tempFile)
        AIMesh3dApi.downloadCall = null
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        Logger.d(TAG, "download file, onResponse")


        // Cleared first, so a cancelDownload from here on finds no call to cancel.
        AIMesh3dApi.downloadCall = null

        if (!response.isSuccessful) {
            Logger.w(TAG, "download mesh file failed, response is not successful")
            // 清理临时文件
            api.cleanUpTempFile(tempFile)
            api.callback?.onGenerateFailed("download mesh file failed")
            return
        }

        // 先写入临时文件
        response.body?.byteStream()?.use { inputStream ->
            FileOutputStream(tempFile).use { outputStream ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                    // 每次写入前检查是否已取消
                    if (call.isCanceled()) {
                        throw IOException("Download canceled")
                    }
                    outputStream.write(buffer, 0, bytesRead)
                }
            }
        }

        // 下载完成后移动文件
        if (tempFile.exists() && tempFile.length() > 0) {
            // 直接删除目标文件（如果存在）
            if (targetFile.exists()) {
                targetFile.delete()
            }

            // Success is reported only after the rename, so the listener never receives the path
            // of a partly written file.
            if (tempFile.renameTo(targetFile)) {
                FileUtils.chmodFile(targetFile)
                api.callback?.onGenerateSuccess(targetFile.getAbsolutePath())
                AIMesh3dApi.mMeshFileCacheHelp.cleanIfNeeded()
            } else {
                Logger.e(TAG, "rename temp file to target file failed")
                // 重命名失败，清理临时文件
                api.cleanUpTempFile(tempFile)
                api.callback?.onGenerateFailed("download mesh file failed")
            }
        } else {
            Logger.e(TAG, "tempFile is empty")
            api.cleanUpTempFile(tempFile)
            api.callback?.onGenerateFailed("download mesh file failed")
        }
    }
}
