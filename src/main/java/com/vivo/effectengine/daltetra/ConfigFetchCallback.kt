/*
 * Handles the reply to the config request from fetchConfigSync. When the server returns code 0
 * with at least one algorithm entry, it stores the first entry's name and version through
 * AlgoVersionUtils and sets result[0] to true. Before overwriting a changed pair, it saves the old
 * pair as the "last" values. Both failure and success count down the latch, so the waiting thread
 * wakes without waiting out its timeout.
 */
package com.vivo.effectengine.daltetra

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.vivo.effectengine.daltetra.AIMesh3dApi.Companion.TAG
import com.vivo.effectengine.daltetra.network.bean.GetConfigFetchResponse
import com.vivo.effectengine.daltetra.network.bean.ResponseData
import com.vivo.effectengine.daltetra.utils.AlgoVersionUtils
import com.vivo.effectengine.daltetra.utils.GsonUtils
import com.vivo.effectengine.daltetra.utils.Logger
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 配置获取回调类
 */
class ConfigFetchCallback(
    private val latch: CountDownLatch,
    private val context: Context,
    private val result: BooleanArray
) : Callback {
    /**
     * A transport failure leaves result[0] false.
     */
    override fun onFailure(call: Call, e: IOException) {
        Logger.e(TAG, "configFetch error", e)
        latch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // Thrown only to reach the catch below, which logs it. The finally still releases the
            // waiter with the result false.
            if (!response.isSuccessful) throw IOException("Unexpected code $response")
            // 将返回值转成fetchResponse
            val type = object : TypeToken<ResponseData<GetConfigFetchResponse>>() {
            }.type
            val responseData: ResponseData<GetConfigFetchResponse>? =
                GsonUtils.gson.fromJson<ResponseData<GetConfigFetchResponse>?>(response.body?.string(), type)
            if (responseData != null) {
                val code = responseData.code
                if (code != null && code == 0) {
                    val fetchResponse = responseData.data
                    val algoInfo = fetchResponse?.algoInfo
                    // Only the first entry is used, and any further entries are ignored.
                    if (algoInfo != null && algoInfo.size > 0) {
                        val algoVersionUtils = AlgoVersionUtils.getInstance(context)
                        val algoName = algoInfo!![0].algoName
                        val algoVersion = algoInfo!![0].algoVersion

                        //保存算法版本
                        val curAlgoName: String? = algoVersionUtils.getAlgoName()
                        val curAlgoVersion: String? = algoVersionUtils.getAlgoVersion()
                        // When either value differs, the old pair becomes the "last" pair before
                        // being overwritten, which lets history requests in checkMesh3DCache
                        // accept meshes of the previous version. Example: stored ("A", "2") and
                        // server ("A", "3") give last version "2" and current version "3". An
                        // unchanged pair leaves the last values untouched.
                        if (algoName != curAlgoName || algoVersion != curAlgoVersion) {
                            // 更新为上一个版本
                            algoVersionUtils.putAlgoVersionLast(curAlgoVersion)
                            // 更新为上一个名称
                            algoVersionUtils.putAlgoNameLast(curAlgoName)

                            algoVersionUtils.putAlgoName(algoName)
                            algoVersionUtils.putAlgoVersion(algoVersion)
                        }
                        // Success is set even when the stored version was already current.
                        result[0] = true
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "configFetch error", e)
        } finally {
            latch.countDown()
        }
    }
}
