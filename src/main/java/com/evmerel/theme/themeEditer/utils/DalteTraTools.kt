package com.evmerel.theme.themeEditer.utils

import android.graphics.Bitmap
import app.config5.DalteTraManager
import app.segment2.LocalVision
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/**
 * Parses one picture with the on-device vision engine: the subject mask and, when asked, the face
 * boxes are gathered in mResult. mWatcher counts down once for each of the two parts, so one
 * instance serves one parse.
 */
class DalteTraTools {
    val TAG = "DalteTraTools"

    /** Engine timeout of one request, in milliseconds. */
    val TIME_OUT = 1000
    val TIME_OUT_LONG = TIME_OUT.toLong()

    var mResult: SubjectResult? = null
    val mWatcher = CountDownLatch(2)

    /** The shared engine, created on first use when the app has not created it yet. */
    val mCVFrame: LocalVision
        get() {
            if (DalteTraManager.engine == null) {
                DalteTraManager.createEngine(ThemeApp.getInstance())
            }
            return DalteTraManager.engine!!
        }

    /**
     * Decodes filePath on a work thread and reports the mask (and the face boxes when needsFaces)
     * to callback once both parts are done or the wait times out.
     */
    fun parseImage(filePath: String, needsFaces: Boolean, callback: ResultCallback?) {
        ThreadManager.getInstance().postRunnableToWorkThread(ImageLoadTask(filePath, this, needsFaces, callback))
    }

    /** Runs one matting request on bitmap so the engine is loaded before the first real parse. */
    fun interfaceInit(bitmap: Bitmap) {
        ThreadManager.getInstance().postRunnableToWorkThread(SubjectDetectTask(bitmap, this))
    }

    /** Asks the engine for the subject mask of bitmap; ImageMaskCallback stores it in mResult. */
    fun getImageMask(bitmap: Bitmap, awaitOnFailure: Boolean) {
        try {
            val options = JSONObject()
            options.put("checkMdl", true)
            LocalVision.asyncMatting(bitmap, options.toString(), TIME_OUT * 3,
                ImageMaskCallback(this, System.currentTimeMillis(), awaitOnFailure))
        } catch (e: Exception) {
            ThemeLog.e(TAG, "getImageMask error: $e")
            mWatcher.countDown()
        }
    }

    /** Asks the engine for the face boxes of bitmap; FaceDetectCallback stores them in mResult. */
    fun getFaceRects(bitmap: Bitmap) {
        val startTime = Ref.LongRef()
        startTime.element = System.currentTimeMillis()
        try {
            LocalVision.asyncFaceDetect(bitmap, JSONObject().toString(), TIME_OUT * 3, FaceDetectCallback(this, startTime))
        } catch (e: Exception) {
            ThemeLog.e(TAG, "getFaceRects error: $e")
            mWatcher.countDown()
        }
    }
}
