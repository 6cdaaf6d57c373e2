package com.vivo.analytics.core.dispatch;

// Stands in for com.vivo.analytics.core.dispatch.EventDispatcher of the vendor SDK, which the build lacks.
public class EventDispatcher {
    public static EventDispatcher getInstance() { return null; }
}
