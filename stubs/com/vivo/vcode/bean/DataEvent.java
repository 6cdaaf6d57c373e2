package com.vivo.vcode.bean;

import java.util.Map;

// Stands in for com.vivo.vcode.bean.DataEvent of the vendor SDK, which the build lacks: a file
// of bytes reported under a module and event id.
public class DataEvent {
    private String moduleId;
    private String eventId;
    private String fileName;
    private byte[] data;
    private Map<String, String> params;
    private final long startTime = System.currentTimeMillis();
    private String rid;

    public DataEvent() {
    }

    public DataEvent(String moduleId, String eventId, String fileName, byte[] data) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.fileName = fileName;
        this.data = data;
    }

    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getEventId() { return eventId; }
    public String getFileName() { return fileName; }
    public byte[] getData() { return data; }
    public Map<String, String> getParams() { return params; }
    public long getStartTime() { return startTime; }
    public String getRid() { return rid; }
}
