package com.vivo.vcode.bean;

// Stands in for com.vivo.vcode.bean.DataEvent of the vendor SDK, which the build lacks.
public class DataEvent {
    public DataEvent() {
    }
    public DataEvent(String p0, String p1, String p2, byte[] p3) {
    }
    public Object getData() { return null; }
    public boolean getFileName() { return false; }
    public String getModuleId() { return null; }
    public String getEventId() { return null; }
    public boolean getParams() { return false; }
    public FileEvent getRid() { return null; }
    public Object getStartTime() { return null; }
    public void setModuleId(String p0) {}
    public static class FileEvent {
    }

}
