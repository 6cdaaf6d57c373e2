package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.vcode.bean.PublicEvent of the vendor SDK, which the build lacks: an
// event of the shared (public) statistics module, with its parameters and control values.
public class PublicEvent {
    private String moduleId;
    private String eventId;
    private Map<String, String> params;
    private Map<String, String> control;

    public PublicEvent() {
    }

    public PublicEvent(String moduleId, String eventId, HashMap<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.params = params;
    }

    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getEventId() { return eventId; }
    public Map<String, String> getParams() { return params; }
    public Map<String, String> getControl() { return control; }

    @Override
    public String toString() {
        return "PublicEvent{moduleId=" + moduleId + ", eventId=" + eventId + ", params=" + params + "}";
    }
}
