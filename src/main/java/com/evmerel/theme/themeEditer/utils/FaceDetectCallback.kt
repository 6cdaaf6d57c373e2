/*
 * Receives a face detection VisionResult, stores the parsed face boxes in processor.mResult.rects,
 * and then counts down processor.mWatcher so a waiting thread can go on. The results string is
 * expected to hold a "faceInfos" array whose entries carry a "facebox" string that is itself a
 * JSON array. A null result returns at once and never counts down the watcher.
 */
package com.evmerel.theme.themeEditer.utils

import app.log.AppUtils
import com.evmerel.theme.utils.ThemeLog
import com.vivo.daltetra.cv.local.api.VisionResult
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class FaceDetectCallback(private val processor : DalteTraTools,
                         private val startTime: Ref.LongRef
): AppUtils() {
    override fun onCallBack(o: Any?) {
        (o as VisionResult?)?.let {
            val resultCode = it.A
            val resultMessage = it.z
            val apiType = it.t
            val results = it.v
            ThemeLog.d(processor.TAG, "AiFaceDetectProcess thread:${Thread.currentThread()}, resultCode:$resultCode message:$resultMessage apiType:$apiType results:$results")
            if (resultCode == 0) {
                ThemeLog.d(processor.TAG, "getFaceRects result[0]:$results")
                try {
                    val objectResult = JSONObject(results)
                    if(objectResult.has("faceInfos")){
                        val faceinfos = objectResult.getJSONArray("faceInfos")
                        // The array is pre-filled with empty JSONArrays, so an entry without a
                        // "facebox" stays empty. Example: with two faceInfos where only the first
                        // has a box, res[1] is an empty array.
                        val res = Array(faceinfos.length()) { JSONArray() }
                        for (i in 0 until faceinfos.length()) {
                            val faceinfo = faceinfos.getJSONObject(i)
                            if(faceinfo.has("facebox")){
                                val faceBox = faceinfo.getString("facebox")
                                res[i] = JSONArray(faceBox)
                            }
                        }
                        // rects is set only when "faceInfos" exists, and the safe call skips it
                        // when mResult is null. A parse error skips it as well.
                        processor.mResult?.rects = res
                        ThemeLog.e(processor.TAG, "getFaceRects:rects ${res.contentDeepToString()}")
                    }
                    // Elapsed time is measured from the shared LongRef's current element.
                    ThemeLog.d(processor.TAG, "getFaceRects: success>> total: ${System.currentTimeMillis() - startTime.element}")
                }catch (e: java.lang.Exception){
                    ThemeLog.d(processor.TAG, "getFaceRects: exception $e")
                }
            } else {
                ThemeLog.e(processor.TAG, "resultCode error")
            }
            // The countdown runs for both success and error result codes. The count check stops
            // the latch from being counted below zero.
            if (processor.mWatcher.count > 0) {
                processor.mWatcher.countDown()
            }
        }
    }
}
