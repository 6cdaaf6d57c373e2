/*
 * Callback for analytics responses. Events of type 101, 102 and 103 are logged as dropped trace,
 * single and monitor events, and other types are skipped. One error-level line is always logged,
 * even for an empty list.
 */
package com.vivo.livetextsdk.point

import com.vivo.analytics.Callback
import com.vivo.analytics.core.event.Event
import app.util2.LiveTextLog

internal class TraceEventCallback : Callback {
    override fun onRespond(appId: Int, action: String, events: MutableList<Event>, msg: String) {
        events.forEach {
            when (it.eventType) {
                101 -> LiveTextLog.info("TraceManager", "onDroppedTraceEvent: " + it.eventId)
                102 -> LiveTextLog.info("TraceManager", "onDroppedSingleEvent: " + it.eventId)
                103 -> LiveTextLog.info("TraceManager", "onDroppedMonitorEvent: " + it.eventId)
            }
        }
        LiveTextLog.error("TraceManager", "appId 244 onRespond: $appId , action: $action , msg: $msg")
    }
}
