package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AdInfo of the vendor SDK, which the build lacks.
public class AdInfo {
    public void setAdStyle(int adStyle) {}
    public void setUuid(Object p0) {}
    public void setPositionId(Object p0) {}
    public void setToken(Object p0) {}
    public void setMaterialids(String p0) {}
}
