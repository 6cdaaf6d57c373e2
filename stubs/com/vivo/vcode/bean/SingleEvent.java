package com.vivo.vcode.bean;

import java.util.Map;

// Stands in for com.vivo.vcode.bean.SingleEvent of the vendor SDK, which the build lacks.
public class SingleEvent {
    public SingleEvent() {
    }
    public SingleEvent(String p0, String p1, String p2, Map<String,String> p3) {
    }
    public SingleEvent(String p0, String p1, long p2, Object p3, Object p4) {
    }
    public String getEventId() { return null; }
    public Object getRid() { return null; }
    public void setModuleId(String p0) {}
    public String getModuleId() { return null; }
    public Map<String,String> getParams() { return null; }
    public Object getStartTime() { return null; }
    public Object getDuration() { return null; }
    public Object getAllParams() { return null; }
}
