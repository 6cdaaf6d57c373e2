package com.vivo.analytics.core.event;

import java.util.Map;

// Stands in for com.vivo.analytics.core.event.Event of the vendor SDK, which the build lacks: one
// statistics event, its id, params and type (101 trace, 102 single, 103 monitor).
public class Event {
    private String mEventId;
    private Map<String, String> mParams;
    private int mEventType;
    private boolean mProcessed;

    public Event() {
    }

    public Event(String eventId, Map<String, String> params, int eventType) {
        mEventId = eventId;
        mParams = params;
        mEventType = eventType;
    }

    public int getEventType() { return mEventType; }
    public String getEventId() { return mEventId; }
    public Map<String, String> getParams() { return mParams; }

    /** True once the event has gone through the tracker's pipeline. */
    public boolean isProcessed() { return mProcessed; }
    public void setProcessed(boolean processed) { mProcessed = processed; }

    @Override
    public String toString() {
        return "{id=" + mEventId + ", type=" + mEventType + ", params=" + mParams + "}";
    }
}
