package com.vivo.push.model;

// Stands in for com.vivo.push.model.UPSNotificationMessage of the vendor SDK, which the build lacks.
public class UPSNotificationMessage {
    public String getSkipContent() { return null; }
    public Long getMsgId() { return null; }
    public String getTitle() { return null; }
    public String getContent() { return null; }
}
