/*
 * Turns a client callback's JSON response into the resumption of a suspended coroutine waiting for
 * a list of ResItem. The activity and continuation are held only through weak references, so this
 * callback does not keep them reachable. When a response arrives, the callback checks that both
 * are still alive and the continuation is active, then parses the JSON and resumes with the
 * result. Every parse outcome, including a thrown exception, resumes with a list, empty on
 * failure. If the check fails, this callback returns without resuming at all.
 */
package com.evmerel.theme.activity

import android.text.TextUtils
import com.evmerel.theme.common.ResourceListVo
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.CancellableContinuation
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.coroutines.resume

class ParseResponseCallback(
    private val weakActivity: WeakReference<CuteIconStyleListActivity>,
    private val weakContinuation: WeakReference<CancellableContinuation<List<ResItem>>>
    ) : ClientCallbackStub() {
    override fun onResponse(response: String?) {
        val activity = weakActivity.get()
        val continuation = weakContinuation.get()

        // The activity is used only as a liveness check; when any condition fails, the waiting
        // coroutine is not resumed here.
        if (activity == null || continuation == null || !continuation.isActive) {
            LogUtils.d(TAG, "activity null or continuation null or continuation not active")
            return
        }

        try {
            val themeItems = parseResponse(response)
            continuation.resume(themeItems)
        } catch (e: Exception) {
            // A parse exception resumes with an empty list, so the caller never sees the error.
            continuation.resume(ArrayList())
        }
    }

    companion object {
        private const val TAG = "CuteIconStyleListActivity-TAG"

        /**
         * 解析接口响应为资源列表
         * @param response 接口响应数据
         * @return 资源列表，响应为空、解析失败或列表为空时返回空列表
         */
        private fun parseResponse(response: String?): List<ResItem> {
            // A null response and an empty string both return an empty list.
            if (TextUtils.isEmpty(response)) {
                LogUtils.d(TAG, "parseResponse: response is empty")
                return ArrayList()
            }

            val resourceListVo = JsonUtils2.json2Bean(response, ResourceListVo::class.java)
            if (resourceListVo == null) {
                // The whole raw response is logged when json2Bean yields null.
                LogUtils.d(TAG, "parseResponse: Gson parsing failed | response=$response")
                return ArrayList()
            }

            val resourceCenterList = resourceListVo.resourceCenterList
            // A null list and an empty list are treated alike and both return an empty list.
            if (resourceCenterList.isNullOrEmpty()) {
                LogUtils.d(TAG, "parseResponse: resource list is empty")
                return ArrayList()
            }

            LogUtils.d(TAG, "parseResponse: success | itemCount=${resourceCenterList.size}")
            return resourceCenterList
        }
    }
}
