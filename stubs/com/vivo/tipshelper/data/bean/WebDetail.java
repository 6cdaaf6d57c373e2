package com.vivo.tipshelper.data.bean;

// Stands in for com.vivo.tipshelper.data.bean.WebDetail of the vendor SDK, which the build lacks.
public class WebDetail {
    public Object getShareLink() { return null; }
    public Object getShareIconUri() { return null; }
    public Object getVideoUri() { return null; }
    public Object getJumpH5Url() { return null; }
    public Object getRichTextUrl() { return null; }
}
