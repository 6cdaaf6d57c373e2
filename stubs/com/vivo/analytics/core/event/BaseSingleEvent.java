package com.vivo.analytics.core.event;

import java.util.Map;

// Stands in for com.vivo.analytics.core.event.BaseSingleEvent of the vendor SDK, which the build lacks.
public class BaseSingleEvent {
    public BaseSingleEvent() {
    }
    public BaseSingleEvent(String p0, String p1, String p2, Map<String,String> p3, int p4) {
    }
}
