/*
 * Turns processing callbacks into task results for the owning RouteSelector. Each finishing
 * callback fills an OfflineOcrResultWrap with fixed index codes and the pending text and source
 * from ScenarioConfig. It then reports the wrap to owner.routeDatabase as result type 2, when a
 * database is set, and calls RouteSelector.postProcess to advance the owner. onProgress only hands
 * its data to a background IndexedRunnable and reports nothing, while onFinish and onData do
 * nothing.
 */
package app.session

import app.config5.ScenarioConfig
import app.dispatch3.IndexedRunnable
import app.geometry.OfflineOcrResultWrap
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import com.vivo.livetextsdk.process.ProcessCallback

internal class OcrResultListener(
    val owner: RouteSelector
) : ProcessCallback {

    override fun onFinish() {
    }

    override fun onStatus(resultCode: Int, wrapBean: OfflineOcrResultWrap) {
        val tag = owner.address
        LiveTextLog.debug(tag, "processNerFailed resultCode=${resultCode}")
        wrapBean.lineIndex = 200
        wrapBean.sectionText = ScenarioConfig.pendingText
        wrapBean.sectionIndex = 110
        wrapBean.label = ScenarioConfig.pendingSource
        val taskDatabase = owner.routeDatabase
        if (taskDatabase != null) {
            // The wrap's own sourceText serves as the id here, since this callback gets no bitmap
            // id.
            taskDatabase.onTaskResult(2, wrapBean, 200, wrapBean.sourceText)
        }
        RouteSelector.postProcess(owner)
    }

    override fun onResult(result: OfflineOcrResultWrap, bitmapId: String) {
        val tag = owner.address
        LiveTextLog.debug(tag, "processNerResult")
        val resultWrap = result
        // A sectionIndex of 200 is kept, and any other value is replaced, so 150 becomes 120.
        resultWrap.sectionIndex = if (result.sectionIndex == 200) 200 else 120
        resultWrap.lineIndex = 200
        resultWrap.sectionText = ScenarioConfig.pendingText
        resultWrap.label = ScenarioConfig.pendingSource
        val taskDatabase = owner.routeDatabase
        if (taskDatabase != null) {
            taskDatabase.onTaskResult(2, result, 200, bitmapId)
        }
        RouteSelector.postProcess(owner)
    }

    override fun onData(data: Any?) {
    }

    override fun onProgress(data: Any?) {
        val tag = owner.address
        LiveTextLog.debug(tag, "ocr processSuccess")
        // postProcess is not called here, so the owner does not advance on progress.
        val task = IndexedRunnable(13, owner, data)
        VWorkerManager.executeInBackground(task)
    }

    override fun onError(resultCode: Int, bitmapId: String?) {
        val tag = owner.address
        LiveTextLog.debug(tag, "ocr processFailed resultCode=${resultCode}")
        // A fresh wrap is built because an error brings no result object.
        val resultWrap = OfflineOcrResultWrap()
        if (bitmapId != null) {
            resultWrap.sourceText = bitmapId
        }
        // Code 120 is reported with status 200 and lineIndex 120, while any other code, such as
        // 500, gets lineIndex 110 and status 110.
        if (resultCode == 120) {
            resultWrap.lineIndex = 120
            resultWrap.sectionText = ScenarioConfig.pendingText
            resultWrap.label = ScenarioConfig.pendingSource
            val taskDatabase = owner.routeDatabase
            if (taskDatabase != null) {
                val id = bitmapId ?: ""
                taskDatabase.onTaskResult(2, resultWrap, 200, id)
            }
        } else {
            resultWrap.lineIndex = 110
            resultWrap.sectionText = ScenarioConfig.pendingText
            resultWrap.label = ScenarioConfig.pendingSource
            val taskDatabase = owner.routeDatabase
            if (taskDatabase != null) {
                val id = bitmapId ?: ""
                taskDatabase.onTaskResult(2, resultWrap, 110, id)
            }
        }
        RouteSelector.postProcess(owner)
    }
}
