package com.vivo.tipshelper.data.bean;

// Stands in for com.vivo.tipshelper.data.bean.BaseBody of the vendor SDK, which the build lacks.
public class BaseBody {
    public void setStat(String p0) {}
    public void setMsg(String p0) {}
    public void setBaseUrl(String p0) {}
}
