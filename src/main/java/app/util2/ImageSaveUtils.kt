/*
 * Saves a bitmap as a JPEG into an album folder on external storage and then asks the media
 * scanner to index it. The work is done on a mutable ARGB_8888 copy that is recycled afterwards,
 * so the caller's bitmap is not recycled here; a null bitmap does nothing.
 */
package app.util2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import app.config5.LiveTextEnvironment
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vivo.util.VLog

object ImageSaveUtils {
    val albumPhotoDir: String =
        Environment.getExternalStorageDirectory().toString() + "/DCIM/" + "Jovi Vision IMG"

    /**
     * Closes the stream if there is one and swallows any failure, logging a stack trace only in
     * debuggable builds.
     */
    fun closeStream(fileOutputStream: FileOutputStream?) {
        try {
            fileOutputStream?.close()
        } catch (ignored: Exception) {
            if (LiveTextLog.isDebuggable) {
                VLog.v(
                    "LiveText-",
                    VLog.getStackTraceString(Throwable())
                )
            }
        }
    }

    fun saveBitmapToAlbum(bitmap: Bitmap?) {
        if (bitmap != null) {
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            var photoName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(
                Date(
                    System.currentTimeMillis()
                )
            ) + ".jpg"
            if (!TextUtils.isEmpty("IMG_WeChat.jpg")) {
                photoName = "IMG_WeChat.jpg"
            }
            val dir = albumPhotoDir
            // Writing happens only when external storage is mounted; the folder is created on
            // demand, and any error is logged rather than thrown, with the stream closed in
            // finally.
            if (copy != null && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                var fileOutputStream: FileOutputStream? = null
                try {
                    val file = File(dir)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val photoFile = File(dir, photoName)
                    fileOutputStream = FileOutputStream(photoFile)
                    // Quality 100 is the maximum JPEG quality; the stream is flushed only when
                    // compression reports success.
                    if (copy.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                        fileOutputStream.flush()
                    }
                } catch (e: Exception) {
                    LiveTextLog.error(
                        "ImageTool2",
                        "savePhotoToSDCard ex:" + e.message
                    )
                } finally {
                    closeStream(fileOutputStream)
                }
            }
            if (!copy.isRecycled) {
                copy.recycle()
            }
            val path = File(dir, photoName).absolutePath
            // The scan broadcast goes through the application held by the environment, which must
            // already be set or the forced unwrap throws.
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = Uri.fromFile(File(path))
            LiveTextEnvironment.instance.application!!.sendBroadcast(intent)
        }
    }
}
