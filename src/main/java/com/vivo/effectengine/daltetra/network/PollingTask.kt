/*
 * Polls the async task result endpoint for one task until the server reports a final status, the
 * timeout passes or the caller stops it. startPolling posts executeRequest to a Handler on the
 * creating thread's Looper. Each request is enqueued on the shared OkHttp client, and its callback
 * reposts the same Runnable after pollIntervalMillis while polling should go on. isContinue parses
 * each response, adjusts the interval and reports progress or the result through
 * AsyncTaskResultCallback. The polling flag is the stop switch, checked before each request and in
 * each response.
 */
package com.vivo.effectengine.daltetra.network

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vivo.effectengine.daltetra.network.bean.AsyncTaskResultResponse
import com.vivo.effectengine.daltetra.network.bean.ResponseData
import com.vivo.effectengine.daltetra.utils.GsonUtils
import com.vivo.effectengine.daltetra.utils.Logger
import kotlin.math.roundToInt
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * The timeout applies only when both timeoutMillis and startTimeMillis are positive, and it is
 * measured from startTimeMillis, not from startPolling. For example, start 10,000 and timeout
 * 30,000 end polling at the first check after 40,000.
 */
class PollingTask(
    private val mTaskId: String,
    private val mSId: String,
    private var callback: AsyncTaskResultCallback?,
    // 轮询超时 单位毫秒 小于等于0代表不超时
    private val timeoutMillis: Long = 0,
    private val startTimeMillis: Long = 0
) {
    companion object {
        private const val TAG = "PollingTask"
    }

    private var pollingRunnable: Runnable? = null
    private var polling = false
    /**
     * Needs a Looper on the constructing thread, otherwise the !! throws; every request is started
     * on that thread.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Starts at one second; isContinue raises it while the task is queued and resets it while the
     * task is processing.
     */
    private var pollIntervalMillis = 1000

    interface AsyncTaskResultCallback {
        fun onWaiting(waitCost: Int)
        fun onProcessing(percent: Int)
        fun onCompleted(fileUrl: String)
        fun onTimeout()
        fun onFailed(status: Int, errorMsg: String)
    }

    val isPolling: Boolean
        get() = polling

    /**
     * A request already in flight may still complete, but with polling false and the callback null
     * it reports nothing.
     */
    fun release() {
        stopPolling()
        this.callback = null
    }

    fun startPolling() {
        // A second call while polling is ignored, so only one chain of posts exists.
        if (isPolling) {
            Logger.i(TAG, "startPolling(), isPolling return")
            return
        }
        polling = true
        // A fresh Runnable on each start; stopPolling removes only the current one.
        pollingRunnable = Runnable { executeRequest() }
        handler.post(pollingRunnable!!)
    }

    fun stopPolling() {
        polling = false
        pollingRunnable?.run {
            handler.removeCallbacks(this)
        }
    }

    private fun executeRequest() {
        if(!polling){
            return
        }
        if ((timeoutMillis > 0) && (startTimeMillis > 0) && (System.currentTimeMillis() - startTimeMillis > timeoutMillis)) {
            Logger.i(TAG, "executeRequest: timeout")
            stopPolling()
            callback?.onTimeout()
            return;
        }

        val params = HashMap<String, String>()
        params["task_id"] = mTaskId
        // Current time in milliseconds, so each poll carries a different request_id.
        params["request_id"] = System.currentTimeMillis().toString()
        params["sid"] = mSId

        val url = HttpUtils.constructGetReqUrl("/image/async_task/result", params)
        // An empty map, so only the common headers are sent.
        val request: Request = HttpUtils.addHeaders(Request.Builder(),HashMap<String, String>()).url(url).build()
        // OkHttp runs these callbacks on its worker threads, so AsyncTaskResultCallback methods
        // are called there too; the next poll goes back through handler.postDelayed.
        HttpUtils.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if ((timeoutMillis > 0) && (startTimeMillis > 0) && (System.currentTimeMillis() - startTimeMillis > timeoutMillis)) {
                    Logger.i(TAG, "onFailure: timeout")
                    stopPolling()
                    callback?.onTimeout()
                    return
                }

                // Network failures are retried at the current interval and are never reported to
                // the callback as failures.
                if (polling) {
                    handler.postDelayed(pollingRunnable!!, pollIntervalMillis.toLong())
                }
                Logger.i(TAG, "asyncTaskResult onFailure: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!polling) {
                    return;
                }
                if ((timeoutMillis > 0) && (startTimeMillis > 0) && (System.currentTimeMillis() - startTimeMillis > timeoutMillis)) {
                    Logger.i(TAG, "onResponse: timeout")
                    stopPolling()
                    callback?.onTimeout()
                    return;
                }

                try {
                    val resString = response.body?.string() ?: ""
                    // isContinue returns false once the task has completed, been canceled or
                    // failed, after the callback has been told.
                    if (isContinue(resString)) {
                        if (polling) {
                            handler.postDelayed(pollingRunnable!!, pollIntervalMillis.toLong())
                        }
                    } else {
                        stopPolling()
                    }
                } catch (e: Exception) {
                    // Errors reading the body or parsing the JSON are treated as passing failures
                    // and retried.
                    Logger.e(TAG, "onResponse error: ${e.message}")
                    if (polling) {
                        handler.postDelayed(pollingRunnable!!, pollIntervalMillis.toLong())
                    }
                }
            }
        })
    }

    /**
     * Returns true to keep polling and false once the task has ended. A null or empty body, or a
     * non-zero code, counts as not ready yet; for example, Gson gives null for an empty string.
     */
    private fun isContinue(resString: String?): Boolean {
        val responseData: ResponseData<AsyncTaskResultResponse>? =
            GsonUtils.gson.fromJson(
                resString,
                object : TypeToken<ResponseData<AsyncTaskResultResponse?>>() {}.type
            )
        if (responseData == null) {
            //返回结果异常，继续轮询
            Logger.i(TAG, "asyncTaskResult failed, responseData is null")
            return true
        }
        val code = responseData.code
        if (code == null || code != 0) {
            //错误，继续轮询
            Logger.i(TAG, "asyncTaskResult failed, code:" + responseData.code + ", msg:" + responseData.msg)
            return true
        }
        if (responseData.data == null) {
            Logger.i(TAG, "asyncTaskResult failed, responseData.data is null")
            return true
        }
        val body = responseData.data
        val status = body!!.status
        Logger.d(TAG, "asyncTaskResult, status: $status")
        if (status == 0) {
            // 排队中
            val waitCost = body.waitCost
            if (waitCost != null && waitCost > 0) {
                // For example, waitCost 4 waits 5000 ms before the next poll.
                pollIntervalMillis = (waitCost + 1) * 1000
            }
            // -1 tells the callback that the wait estimate was missing.
            callback?.onWaiting(if (waitCost != null) waitCost else -1)
            return true
        } else if (status == 1) {
            // 处理中
            pollIntervalMillis = 1000
            val percentAge = body.percentAge
            // Rounded to the nearest whole number, with ties going up, so 42.5 is reported as 43.
            if (percentAge != null) callback?.onProcessing(percentAge.toFloat().roundToInt())
            return true
        } else if (status == 2) {
            // 已完成
            val fileUrl = body.fileUrl
            // With no callback, or an empty url, control falls through to the final return false,
            // so polling stops in either case.
            if (callback != null) {
                if (!TextUtils.isEmpty(fileUrl)) {
                    callback?.onCompleted(fileUrl ?: "")
                    return false
                } else {
                    callback?.onFailed(-1, "generate file download url is empty")
                }
            }
        } else if (status == 4) {
            // 已取消
            if (callback != null) {
                callback?.onFailed(-1, "task canceled")
                return false
            }
        } else if (status == 3) {
            // 失败
            val details = body.details
            // As with statuses 2 and 4, a null callback still ends polling through the final
            // return.
            if (callback != null) {
                callback?.onFailed(details?.errCode ?: -1, details?.errMsg ?: "unknown error")
                return false
            }
        } else {
            //未知状态码，继续轮询
            Logger.w(TAG, "async task result, invalid status")
            return true
        }
        //任务已结束，停止轮询
        return false
    }
}
