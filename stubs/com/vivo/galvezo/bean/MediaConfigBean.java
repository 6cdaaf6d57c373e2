package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.MediaConfigBean of the vendor SDK, which the build lacks.
public class MediaConfigBean {
    public Object getData() { return null; }
}
