/*
 * Saves a bitmap as a PNG in one of two ways, chosen by saveFlag. Flag 0 writes a screenshot file
 * and registers it with the media store through EditorActionDispatcher. Any other flag writes into
 * a DCIM subfolder, then either registers the file with the media store or broadcasts a media scan
 * and posts a toast. In that second path, ViewTaskRunnable(1, model) is queued on the main thread
 * whether or not the write succeeded.
 */
package app.render4

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Process
import app.threading.VWorkerManager
import app.util2.ImageSaveUtils
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.PickedFileCallback
import com.evmerel.theme.aigc.utils.AigcLazyAction
import com.evmerel.theme.themeEditer.view.EditorActionDispatcher
import com.vivo.livetextsdk.R
import kotlin.jvm.internal.Ref
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * saveFlag 0 selects the screenshot path, and every other value selects the DCIM path.
 */
class SavePhotoTask(
    @JvmField val model: SegmentResultProcessor, @JvmField val bitmap: Bitmap?, @JvmField val context: Context,
    @JvmField val saveFlag: Int
) : Runnable {
    override fun run() {
        when (saveFlag) {
            0 -> {
                // A null or recycled bitmap cannot be drawn, so a fresh one is taken from
                // model.bitmapSource.
                val currentBitmap = if (bitmap == null || bitmap.isRecycled()) {
                    model.bitmapSource.createBitmap()
                } else {
                    bitmap
                }
                val screenshotFilePath: File = LiveTextUtils.createScreenshotFile()
                LiveTextUtils2.saveBitmapAsPng(currentBitmap, screenshotFilePath.getAbsolutePath())
                // This path writes no toast here, and completion is handled by the
                // EditorActionDispatcher passed as callback.
                LiveTextUtils.insertMediaStore(
                    screenshotFilePath.getAbsolutePath(), context,
                    EditorActionDispatcher(5, model, context)
                )
            }

            else -> {
                val currentBitmap = if (bitmap == null || bitmap.isRecycled()) {
                    model.bitmapSource.createBitmap()
                } else {
                    bitmap
                }
                // The file name carries the time to the second, so two saves in the same second
                // use the same name and the later write replaces the file. Locale.US keeps the
                // digits ASCII.
                val fileName =
                    "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(
                        Date(System.currentTimeMillis())
                    ) + ".png"
                // The folder name depends on LiveTextUtils2.isOverseas().
                val folderName = if (LiveTextUtils2.isOverseas()) "Photo Cutout" else "即刻抠图"
                val saveSDDirectory = (Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ).toString() + "/" + folderName)
                val packageName: String = context.getPackageName()
                // The result picks the save branch below and the toast text.
                val isHideIc: Boolean =
                    LiveTextUtils.isHiddenPackage(Process.myUid(), packageName)
                LiveTextLog.debug("CutoutEventWrapper", "clickSavePic isHide = $isHideIc")
                // The PNG is fully encoded into memory first and then copied to disk, so the whole
                // image is held as bytes during the write.
                val bs = ByteArrayOutputStream()
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, bs)
                val bis: InputStream = ByteArrayInputStream(bs.toByteArray())
                val toastString = if (isHideIc) context.getString(R.string.livetext_save_hide_cutout_ic_toast) else context.getString(
                    R.string.livetext_save_cutout_pic_toast
                )
                val pickedFile = Ref.ObjectRef<File>()
                // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not mounted
                // nothing is written, but the final runnable still runs.
                if (Environment.getExternalStorageState() == "mounted") {
                    var fos: FileOutputStream? = null
                    try {
                        val file = File(saveSDDirectory)
                        if (!file.exists()) {
                            // The result of mkdirs is not checked. If the folder still does not
                            // exist, opening the stream throws and the catch logs it.
                            file.mkdirs()
                        }
                        val savePicId = File(saveSDDirectory, fileName)
                        fos = FileOutputStream(savePicId)
                        // The encoded bytes are copied in 1024-byte chunks until read returns −1.
                        val size = 1024
                        val buff = ByteArray(size)
                        var readCount = 0
                        while ((bis.read(buff).also { readCount = it }) != -1) {
                            fos.write(buff, 0, readCount)
                        }
                        // Hidden packages register the file with the media store and hand
                        // pickedFile to PickedFileCallback. The other branch asks for a media scan
                        // of the file URI and posts the toast itself.
                        if (isHideIc) {
                            LiveTextUtils.insertMediaStore(
                                savePicId.getAbsolutePath(),
                                context,
                                PickedFileCallback(context, pickedFile, savePicId, 0)
                            )
                        } else {
                            val uri = Uri.fromFile(savePicId)
                            context.sendBroadcast(
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    uri
                                )
                            )
                            VWorkerManager.postOnMainThread(
                                AigcLazyAction(
                                    8, toastString
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        // Failures are only logged, and no error toast is shown.
                        LiveTextLog.verbose("InteractionUtils", "savePhotoToSDCard ex:" + ex.message)
                    } finally {
                        // Closes the output stream whether the write succeeded or failed.
                        ImageSaveUtils.closeStream(fos)
                    }
                }
                // Runs after both the success and the failure paths of the DCIM branch.
                VWorkerManager.runOnMainThread(ViewTaskRunnable(1, model))
            }
        }
    }
}
