package com.vivo.vcode.bean;

import java.util.HashMap;

// Stands in for com.vivo.vcode.bean.PublicEvent of the vendor SDK, which the build lacks.
public class PublicEvent {
    public PublicEvent() {
    }
    public PublicEvent(String p0, String p1, HashMap<String,String> p2) {
    }
    public String getModuleId() { return null; }
    public String getEventId() { return null; }
    public boolean getParams() { return false; }
    public boolean getControl() { return false; }
    public void setModuleId(String p0) {}
}
