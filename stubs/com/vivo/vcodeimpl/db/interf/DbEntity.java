package com.vivo.vcodeimpl.db.interf;

// Stands in for the tracker SDK's stored row: the fields that every stored event shares.
public class DbEntity {
    public long id;
    public String rid;
    public String eventId;
    public String moduleId;
    public long eventTime;
    public long delayTime;
    public String type;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getRid() { return rid; }
    public void setRid(String rid) { this.rid = rid; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public long getEventTime() { return eventTime; }
    public void setEventTime(long eventTime) { this.eventTime = eventTime; }
    public long getDelayTime() { return delayTime; }
    public void setDelayTime(long delayTime) { this.delayTime = delayTime; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    // A stored row belongs to a module's table, so one without a module id cannot be written.
    public void checkValid() {
        if (moduleId == null || moduleId.isEmpty()) {
            throw new IllegalArgumentException("entity without module id: " + eventId);
        }
    }
}
