/*
 * Passes PollingTask results on to the api. A completed task starts the mesh download, and the
 * waiting and processing states go to the listener. If the shared TOTAL_TIMEOUT_MS budget counted
 * from taskStartTime has run out, it stops polling and reports a network failure instead. Failed
 * and timed-out tasks go straight to the listener, and the error code of a failure is only logged.
 */
package com.vivo.effectengine.daltetra

import android.content.Context
import com.vivo.effectengine.daltetra.AIMesh3dApi.Companion.TAG
import com.vivo.effectengine.daltetra.network.PollingTask
import com.vivo.effectengine.daltetra.utils.Logger

/**
 * 异步任务查询回调处理类
 */
class QueryTaskCallback(
    private val api: AIMesh3dApi,
    private val context: Context,
    private val taskId: String
  ) : PollingTask.AsyncTaskResultCallback {

    
    /**
     * No budget check here, because downloadFile checks the budget itself before it starts.
     */
    override fun onCompleted(meshUrl: String) {
        Logger.i(TAG, "queryAsyncTask taskId:$taskId completed, start download mesh: $meshUrl")
        api.downloadFile(context, meshUrl)
    }

    
    override fun onProcessing(errorCode: Int) {
        Logger.i(TAG, "queryAsyncTask taskId:$taskId, onProcessing: $errorCode")

        // The comparison is strict. Example: 30001 ms after the start, polling stops and a network
        // failure is reported; at exactly 30000 ms, onCloudGenerating is still sent.
        if ((System.currentTimeMillis() - AIMesh3dApi.taskStartTime) > AIMesh3dApi.Companion.TOTAL_TIMEOUT_MS) {
            Logger.i(TAG, "queryAsyncTask timeout while processing")
            api.pollingTask?.stopPolling()
            api.callback?.onGenerateFailedByNetwork()
            return
        }

        api.callback?.onCloudGenerating()

    }

    
    override fun onFailed(errorCode: Int, errorMsg: String) {
        Logger.i(TAG, "queryAsyncTask failed, errorCode:$errorCode ,errorMsg:$errorMsg")
        // Only the message reaches the listener, and errorCode appears only in the log.
        api.callback?.onGenerateFailed( "$errorMsg")

    }

    
    override fun onWaiting(errorCode: Int) {
        Logger.i(TAG, "queryAsyncTask taskId:$taskId, onInQueue, waitCost: $errorCode")

        if ((System.currentTimeMillis() - AIMesh3dApi.taskStartTime) > AIMesh3dApi.Companion.TOTAL_TIMEOUT_MS) {
            Logger.i(TAG, "queryAsyncTask timeout while waiting")
            api.pollingTask?.stopPolling()
            api.callback?.onGenerateFailedByNetwork()
            return
        }

        // The value named errorCode is logged as the wait cost and passed to
        // onWaitingForGeneration unchanged.
        api.callback?.onWaitingForGeneration(errorCode)
    }

    
    override fun onTimeout() {
        Logger.i(TAG, "queryAsyncTask time out")
        // Polling is not stopped here; the event only reaches the listener.
        api.callback?.onGenerateFailedByNetwork()
    }
}
