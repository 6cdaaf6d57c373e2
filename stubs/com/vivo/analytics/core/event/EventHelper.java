package com.vivo.analytics.core.event;

import com.vivo.analytics.monitor.MonitorEvent;
import com.vivo.analytics.single.SingleEvent;

// Stands in for com.vivo.analytics.core.event.EventHelper of the vendor SDK, which the build lacks:
// turns a single event into a monitor event with the same id, name and params.
public class EventHelper {
    public static MonitorEvent toMonitorEvent(SingleEvent event) {
        if (event == null) {
            return null;
        }
        return new MonitorEvent(event.getEventId(), event.getName(), event.getParamsStr(), event.getParams());
    }
}
