package com.vivo.adsdk.ads.info;

// Stands in for com.vivo.adsdk.ads.info.InfoAdSettings of the vendor SDK, which the build lacks.
public class InfoAdSettings {
    public InfoAdSettings() {
    }
    public InfoAdSettings(String p0, Object p1) {
    }
    public int getAdType() { return 0; }
    public boolean isCheck() { return false; }
    public Object getExt() { return null; }
    public Object getPositionID() { return null; }
    public boolean isNeedAppStoreVersionCode() { return false; }
}
