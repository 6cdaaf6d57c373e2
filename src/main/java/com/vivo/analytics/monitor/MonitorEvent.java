/*
 * Event wrapper for monitor records that keeps no state of its own and hands every field to
 * BaseSingleEvent.
 */
package com.vivo.analytics.monitor;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.event.BaseSingleEvent;

import java.util.Map;

@NoPorGuard
public final class MonitorEvent extends BaseSingleEvent {

    public MonitorEvent(String id, String name, String paramsStr, Map<String, String> paramsMap) {
        // Passes the fixed type code 103, which differs from SingleEvent's 102 and TraceEvent's
        // 101.
        super(id, name, paramsStr, paramsMap, 103);
    }

    @Override
    public final String toString() {
        return "MonitorEvent:{"
                + super.toString()
                + "}";
    }
}
