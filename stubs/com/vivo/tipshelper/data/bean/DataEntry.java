package com.vivo.tipshelper.data.bean;

// Stands in for com.vivo.tipshelper.data.bean.DataEntry of the vendor SDK, which the build lacks.
public class DataEntry {
    public void setId(int p0) {}
    public void setAppName(String p0) {}
    public void setAppPackage(String p0) {}
    public void setIndependentApp(int p0) {}
    public void setSpecialTag(int p0) {}
    public String getAppPackage() { return null; }
    public Object getIndependentApp() { return null; }
    public String getSpecialTag() { return null; }
}
