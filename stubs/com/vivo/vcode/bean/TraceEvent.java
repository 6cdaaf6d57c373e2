package com.vivo.vcode.bean;

import java.util.Map;

// Stands in for com.vivo.vcode.bean.TraceEvent of the vendor SDK, which the build lacks.
public class TraceEvent {
    public TraceEvent() {
    }
    public TraceEvent(String p0, Map<String,String> p1) {
    }
    public void setModuleId(String p0) {}
    public void setPierceParams(Map<String,String> p0) {}
    public boolean isProcessed() { return false; }
    public String getModuleId() { return null; }
    public String getEventId() { return null; }
    public Map<String,String> getParams() { return null; }
    public Object getPierceParams() { return null; }
    public Object getStartTime() { return null; }
    public Object getRid() { return null; }
}
