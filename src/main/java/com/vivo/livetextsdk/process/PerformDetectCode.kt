/*
 * Runs one code scan on a bitmap by suspending the caller until a worker-thread ScanTask resumes
 * it with a ScanResultBean, then passes the result code to failure or success handling. Before
 * posting, the shared ScanCodeManager reconnects if its bindState equals 1. A recycled bitmap or a
 * thrown exception resumes at once with code -500.
 */
package com.vivo.livetextsdk.process

import android.graphics.Bitmap
import android.text.TextUtils
import app.geometry.ScanResultBean
import app.log.LogUtils
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @desc code相关方法
 * */
internal suspend fun CodeProcessor.performDetectCode(
    bitmapId: String,
    bitmap: Bitmap,
    isBackground: Boolean?,
    bitmapMemAddress: Ref.ObjectRef<String>,
) {
    LiveTextLog.debug("CodeProcessor", "detectCode start")
    // An empty ID is replaced by a random UUID; this ID tags the ScanTask and the -500 beans,
    // while the later reports still receive the original bitmapId.
    val bitmapID = if (TextUtils.isEmpty(bitmapId)){
        UUID.randomUUID().toString()
    }else{
        bitmapId
    }
    //每次绑定check, 检测重连, start
    val cvOperator: ScanCodeManager = ProcessConstants.processor
    val detectResult = suspendCancellableCoroutine<ScanResultBean> { continuation ->
        run {
            try {
                if (!bitmap.isRecycled) {
                    if (cvOperator.bindState == 1) {
                        LiveTextLog.debug(
                            "CodeOperator",
                            "checkCvConnection: rebind"
                        )
                        cvOperator.connectService()
                    }
                    val weakHolder = WeakHolder()
                    // The continuation reaches the worker only through a WeakReference held in
                    // WeakHolder.
                    weakHolder.target = WeakReference(continuation)
                    VWorkerManager.postToWorker(
                        ScanTask(
                            bitmap, weakHolder, cvOperator, bitmapID
                        )
                    )
                } else {
                    LiveTextLog.error("Bitmap", "The bitmap has been recycled!!!")
                    continuation.resume(ScanResultBean(bitmapID, -500))
                }
            } catch (e: Exception) {
                LogUtils.printError("processCode.e = ", e, "CodeOperator")
                continuation.resume(ScanResultBean(bitmapID, -500))
            }
        }
        continuation.invokeOnCancellation { CancelCallback.INSTANCE.invoke(it) }
    }
    val resultCode = detectResult.resultCode
    // Any code other than 200 is a failure and is handled inline; success is launched on the main
    // dispatcher and is not awaited before the recycle check below.
    if (resultCode != 200) {
        //识别失败
        detectCodeFailed(resultCode, isBackground, bitmapId)
    } else {
        //识别成功
        launch(Dispatchers.Main) {
            reportDetectCodeSuccess(detectResult, bitmapId)
        }
    }
    // Recycles only when the bitmap's toString differs from the string in bitmapMemAddress, a case
    // the log describes as a compressed bitmap.
    if (bitmapMemAddress.element != bitmap.toString()) {
        LiveTextLog.debug("CodeProcessor", "detectCode bitmap is compress and recycle")
        bitmap.recycle()
    }
}
