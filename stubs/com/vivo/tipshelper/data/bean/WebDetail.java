package com.vivo.tipshelper.data.bean;

// Stands in for com.vivo.tipshelper.data.bean.WebDetail of the vendor SDK, which the build lacks.
public class WebDetail {
    public void getShareLink() {}
    public void getShareIconUri() {}
    public void getVideoUri() {}
    public Object getJumpH5Url() { return null; }
    public Object getRichTextUrl() { return null; }
}
