package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.NotifyDetailBean of the vendor SDK, which the build lacks.
public class NotifyDetailBean {
    public Object getData() { return null; }
}
