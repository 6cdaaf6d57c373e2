package com.vivo.pointsdk.bean;

// Stands in for com.vivo.pointsdk.bean.NotifyConfigBean of the vendor SDK, which the build lacks.
public class NotifyConfigBean {
    public boolean getData() { return false; }
}
