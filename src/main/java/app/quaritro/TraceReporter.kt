package app.quaritro

import app.util2.LiveTextLog

/**
 * Hands live-text statistics points to the statistics upload service. That service is not part of
 * this build, so a point is only logged.
 */
object TraceReporter {
    @JvmStatic
    fun reportTrace(eventId: String, params: Map<String?, String?>) {
        LiveTextLog.debug("TraceReporter", "reportTrace eventId=$eventId params=$params")
    }
}
