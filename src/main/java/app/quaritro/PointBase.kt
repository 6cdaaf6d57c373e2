/*
 * Collects key/value parameters for one trace point and, on report(), posts a snapshot together
 * with pointCode to TraceHandler's handler for TraceReporter. report() leaves params in place, so
 * subclasses clear them before filling.
 */
package app.quaritro

import app.util2.LiveTextLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 点位基类：收集参数并投递上报
 */
abstract class PointBase {
    var pointCode: String = ""
    val params: ConcurrentHashMap<String?, String?> = ConcurrentHashMap<String?, String?>()

    /**
     * ConcurrentHashMap rejects nulls, so a null key or value throws NullPointerException; a
     * repeated key keeps the last value.
     */
    fun putParam(key: String?, value: String?) {
        this.params.put(key, value)
    }

    fun report() {
        val paramsCopy: MutableMap<String?, String?> = ConcurrentHashMap<String?, String?>(this.params)
        TraceHandler.handler.post(Runnable { TraceReporter.reportTrace(this.pointCode, paramsCopy) })
        LiveTextLog.error("PointBase", "clean")
    }
}
