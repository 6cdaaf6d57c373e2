package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.vcode.bean.SingleEvent of the vendor SDK, which the build lacks: one
// statistics event (module, event id, start time and duration in ms, parameters).
public class SingleEvent {
    private String moduleId;
    private String eventId;
    private long startTime;
    private long duration;
    private Map<String, String> params;
    private Map<String, String> pierceParams;
    private String rid;

    public SingleEvent() {
    }

    /** For the module set at start-up; times come as decimal text, a bad one counts as 0. */
    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        this(null, eventId, parse(startTime), parse(duration), params);
    }

    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.params = params;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getEventId() { return eventId; }
    public long getStartTime() { return startTime; }
    public long getDuration() { return duration; }
    public Map<String, String> getParams() { return params; }
    public void setPierceParams(Map<String, String> pierceParams) { this.pierceParams = pierceParams; }
    public String getRid() { return rid; }
    public void setRid(String rid) { this.rid = rid; }

    /** The parameters with the pierce parameters over them. */
    public Map<String, String> getAllParams() {
        Map<String, String> all = new HashMap<>();
        if (params != null) all.putAll(params);
        if (pierceParams != null) all.putAll(pierceParams);
        return all;
    }

    @Override
    public String toString() {
        return "SingleEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", startTime=" + startTime
                + ", duration=" + duration + ", params=" + params + "}";
    }
}
