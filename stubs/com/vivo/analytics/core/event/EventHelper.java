package com.vivo.analytics.core.event;

import com.vivo.analytics.single.SingleEvent;

// Stands in for com.vivo.analytics.core.event.EventHelper of the vendor SDK, which the build lacks.
public class EventHelper {
    public static Object toMonitorEvent(SingleEvent p0) { return null; }
}
