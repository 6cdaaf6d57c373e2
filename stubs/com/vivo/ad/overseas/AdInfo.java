package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdInfo of the vendor SDK, which the build lacks.
public class AdInfo {
    public String status;
    public String count;
    public String adUnitId;
    public String adnType;
    public String materialType;
    public AdInfo() {
    }
    public AdInfo(Object p0) {
    }
}
