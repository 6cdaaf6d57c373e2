package app.session

import android.os.SystemClock
import android.text.TextUtils
import app.geometry.CutoutBean
import app.geometry.LTTask
import app.geometry.OfflineOcrResultWrap
import app.geometry.ScanResultBean
import com.vivo.livetextsdk.presenter.ProcessTaskDispatcher
import com.vivo.livetextsdk.process.CodeProcessor
import com.vivo.livetextsdk.process.CutoutProcessor
import com.vivo.livetextsdk.process.OfflineOcrProcessor
import com.vivo.livetextsdk.process.ProcessConstants
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import sdk.LiveTextSdk
import app.config5.ScenarioConfig
import app.threading.VWorkerManager
import java.util.ArrayList
import java.util.UUID

/**
 * The LiveText task queue: OCR, cutout, code and NER tasks run one at a time through the SDK's
 * processors. (The route selection that the shrinker merged into this class is in
 * RouteSelectorLibraryCopy, out of the build.)
 */
class RouteSelector {
    companion object {
        @JvmStatic
        fun postProcess(selector: RouteSelector) {
            VWorkerManager.executeInBackground(ClearTaskRunnable(selector, 2))
        }
    }

    /**
     * address is the log tag and proxies holds queued LTTask objects. shortTimeout and longTimeout
     * are the fast and normal timeouts in milliseconds.
     */
    val address: String
    var proxies: MutableList<Any?>
    var shortTimeout: Int
    var longTimeout: Int
    /** The lazily created CutoutProcessor. */
    var socketAddresses: Any? = null
    /** The CodeProcessor. */
    var failedRoutes: Any? = null
    /**
     * reportTaskError casts it to ProcessTaskDispatcher, and a null value means no error callback.
     */
    var routeDatabase: ProcessTaskDispatcher? = null
    /** The most recently processed task. */
    var lastTask: LTTask? = null
    /** The OfflineOcrProcessor. */
    var eventListener: Any? = null

    /** Task queue: tasks time out after 5 s in fast mode, otherwise after 15 s. */
    constructor() {
        // processNextTask casts address to String for logging, so it must stay a String.
        address = "TaskManager"
        proxies = ArrayList()
        shortTimeout = 5000
        longTimeout = 15000
    }

    /** 添加任务，超过 5 个时丢弃最早的任务 */
    fun addTask(newTask: LTTask) {
        // The new task is appended at the end. processNextTask takes from the end, so the newest
        // task runs first.
        proxies.add(newTask)
        removeExpiredTasks()
        // Only one task is dropped per call, so the limit of 5 holds only while tasks are added
        // through this method. The dropped task is the oldest one, at index 0, and its listener
        // still gets error 110.
        if (proxies.size > 5) {
            reportTaskError(proxies[0] as LTTask)
            proxies.removeAt(0)
        }
    }

    fun initCodeProcessor() {
        val codeProcessor = CodeProcessor()
        failedRoutes = codeProcessor
        LiveTextSdk.getConfig()
        // The processor is bound only in the sidebar or browser scenario. In other scenarios the
        // CodeProcessor is created without binding.
        if (ScenarioConfig.isSidebarOrBrowser()) {
            ProcessConstants.processor.bind()
            LiveTextLog.debug("CodeProcessor", "init Context.BIND_IMPORTANT Context.BIND_AUTO_CREATE")
        }
        (failedRoutes as CodeProcessor?)?.callback = OcrResultListener(this)
    }

    fun initOcrProcessor() {
        val offlineOcrProcessor = OfflineOcrProcessor().also { eventListener = it }
        offlineOcrProcessor.init()
        (eventListener as OfflineOcrProcessor?)?.callback = OcrResultListener(this)
    }

    fun processNextTask() {
        // An empty queue is a no-op.
        if (proxies.size <= 0) {
            return
        }
        // The last element is the most recent task, which makes the queue last-in, first-out.
        val task: LTTask = proxies.last() as LTTask
        val bitmapId = task.bitmapId
        val rotate = task.picAngle
        // A task without an id gets a random UUID so results can be matched to it. The bitmapId
        // local keeps the value read before this assignment.
        if (TextUtils.isEmpty(bitmapId)) {
            task.bitmapId = UUID.randomUUID().toString()
        }
        val bitmap = task.bitmap
        val tag = address
        // The bitmap is loaded from task.filePath only when it is missing. isNeedRecycled records that
        // this method loaded it.
        if (bitmap == null) {
            task.bitmap = LiveTextUtils2.decodeSampledBitmap(task.filePath)
            LiveTextLog.debug(tag, "requestData task.bitmap:" + task.bitmap)
            task.isNeedRecycled = true
        }
        try {
            task.isRunning = true
            // 任务类型：2 OCR+NER，8 抠图，4 识别码，16 NER
            when (task.type) {
                2 -> {
                    LiveTextLog.debug(tag as String, "REQUEST_OCR_NER requestData bitmapId=$bitmapId")
                    // Each processor is created on first use and then reused for later tasks of
                    // the same kind.
                    if ((eventListener as OfflineOcrProcessor?) == null) {
                        initOcrProcessor()
                    }
                    (eventListener as OfflineOcrProcessor?)
                        ?.recognize(task.bitmap, bitmapId, !task.isBackGround)
                }

                8 -> {
                    LiveTextLog.debug(tag as String, "REQUEST_CUTOUT requestData bitmapId=$bitmapId picAngle = $rotate")
                    if ((socketAddresses as CutoutProcessor?) == null) {
                        CutoutProcessor().also { socketAddresses = it }.init()
                        (socketAddresses as CutoutProcessor?)?.callback = OcrResultListener(this)
                    }
                    (socketAddresses as CutoutProcessor?)?.cutout(task.bitmap, bitmapId, rotate)
                }

                4 -> {
                    LiveTextLog.debug(tag as String, "REQUEST_CODE  requestData bitmapId=$bitmapId")
                    if ((failedRoutes as CodeProcessor?) == null) {
                        initCodeProcessor()
                    }
                    (failedRoutes as CodeProcessor?)?.detectCode(task.bitmap, bitmapId)
                }

                // NER reuses the OCR processor and needs task.formerResult to hold an
                // OfflineOcrResultWrap, otherwise the cast throws and error 110 is reported.
                16 -> {
                    LiveTextLog.debug(tag as String, "REQUEST_NER requestData bitmapId=$bitmapId")
                    if ((eventListener as OfflineOcrProcessor?) == null) {
                        initOcrProcessor()
                    }
                    (eventListener as OfflineOcrProcessor?)
                        ?.recognizeEntities(task.formerResult as OfflineOcrResultWrap)
                }
            }
        } catch (e: Exception) {
            LiveTextLog.error(tag as String, "requestData process e=$e")
            // Any exception from loading, casting or processing is turned into an error-110
            // callback. The task is still removed afterwards.
            reportTaskError(task)
        }
        lastTask = task
        // The task leaves the queue whether processing succeeded or not.
        proxies.remove(task)
        removeExpiredTasks()
    }

    // 以错误码 110 回调失败结果
    fun reportTaskError(task: LTTask) {
        // A task type not listed below gets no callback.
        when (task.type) {
            2 -> {
                val result = OfflineOcrResultWrap()
                result.sourceText = task.bitmapId
                result.lineIndex = 110
                (routeDatabase as ProcessTaskDispatcher?)?.onTaskResult(task.type, result, 110, task.bitmapId)
            }

            8 -> {
                val result = CutoutBean(task.bitmapId, 110)
                (routeDatabase as ProcessTaskDispatcher?)?.onTaskResult(task.type, result, 110, task.bitmapId)
            }

            4 -> {
                val qrCodeBean = ScanResultBean(task.bitmapId, 110)
                (routeDatabase as ProcessTaskDispatcher?)?.onTaskResult(task.type, qrCodeBean, 110, task.bitmapId)
            }

            // NER failures are reported under type 2, with sectionIndex set instead of lineIndex.
            16 -> {
                val result = OfflineOcrResultWrap()
                result.sourceText = task.bitmapId
                result.sectionIndex = 110
                (routeDatabase as ProcessTaskDispatcher?)?.onTaskResult(2, result, 110, task.bitmapId)
            }
        }
    }

    fun removeExpiredTasks() {
        // Task startTime is compared against uptimeMillis, so the two must share the same time
        // base.
        val currentTS = SystemClock.uptimeMillis()
        val needRemoveTask: MutableList<LTTask> = ArrayList()
        for (task in proxies as List<LTTask>) {
            // The timeouts are read from the two timeout fields, which hold 5000 and 15000 only in
            // task mode. For example, a fast task created at 1000 is expired at 6100, because 5100
            // is more than 5000.
            val timeout = if (!task.isBackGround) shortTimeout
            else longTimeout
            if ((currentTS - task.startTime) > timeout) {
                needRemoveTask.add(task)
                // Every expired task receives an error-110 callback before it is removed.
                reportTaskError(task)
            }
        }
        // Removal happens after the loop, so the list is not changed while it is being iterated.
        if (needRemoveTask.size > 0) {
            proxies.removeAll(needRemoveTask)
        }
    }
}
