package com.vivo.analytics.core.event;

import java.util.Map;

// Stands in for com.vivo.analytics.core.event.Event of the vendor SDK, which the build lacks.
public class Event {
    public Event() {
    }
    public Event(String p0, Map<String,String> p1, int p2) {
    }
    public boolean getEventType() { return false; }
    public String getEventId() { return null; }
}
