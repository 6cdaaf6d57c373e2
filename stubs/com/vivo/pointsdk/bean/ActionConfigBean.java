package com.vivo.pointsdk.bean;

// Stands in for com.vivo.pointsdk.bean.ActionConfigBean of the vendor SDK, which the build lacks.
public class ActionConfigBean {
    public Object getData() { return null; }
}
