package com.vivo.vcode.bean;

import java.util.Map;

// Stands in for com.vivo.vcode.bean.TraceEvent of the vendor SDK, which the build lacks: one
// trace event with its parameters and the pierce parameters passed along with it.
public class TraceEvent {
    private String moduleId;
    private String eventId;
    private Map<String, String> params;
    private Map<String, String> pierceParams;
    private final long startTime = System.currentTimeMillis();
    private String rid;
    private boolean processed;

    public TraceEvent() {
    }

    public TraceEvent(String eventId, Map<String, String> params) {
        this.eventId = eventId;
        this.params = params;
    }

    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getEventId() { return eventId; }
    public Map<String, String> getParams() { return params; }
    public Map<String, String> getPierceParams() { return pierceParams; }
    public void setPierceParams(Map<String, String> pierceParams) { this.pierceParams = pierceParams; }
    public long getStartTime() { return startTime; }
    public String getRid() { return rid; }
    public boolean isProcessed() { return processed; }

    @Override
    public String toString() {
        return "TraceEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", params=" + params + "}";
    }
}
